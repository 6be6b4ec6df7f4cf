/*
 * Exposes the lifestyle setting as a Flowable by passing straight through to the injected
 * repository's observeLifestyle; it keeps no state of its own and transforms nothing.
 */
package com.cyvodex.ad;

import io.reactivex.Flowable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.cyvodex.domain.utils.enums.LifestyleType;

import javax.inject.Inject;

/**
 * Provides the lifestyle type from the daily target preferences.
 */

public final class DailyTargetLifestyleSource {

    @NotNull
    public final DailyTargetPrefRepository dailyTargetPrefRepository;

    @Inject
    public DailyTargetLifestyleSource(@NotNull DailyTargetPrefRepository dailyTargetPrefRepository) {
        // Throws at construction if the repository is null, so observeLifestyleType can use it
        // without a check.
        Intrinsics.checkNotNullParameter(dailyTargetPrefRepository, "dailyTargetPrefRepository");
        this.dailyTargetPrefRepository = dailyTargetPrefRepository;
    }

    @NotNull
    public final Flowable<LifestyleType> observeLifestyleType() {
        return dailyTargetPrefRepository.observeLifestyle();
    }

}
