/*
 * Passes a lifestyle choice to the injected daily-target preference repository and keeps no state
 * of its own besides that repository.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import com.cyvodex.domain.utils.enums.LifestyleType;

import javax.inject.Inject;

public final class LifestylePrefUpdater {

    @NonNull
    public final DailyTargetPrefRepository repository;

    @Inject
    public LifestylePrefUpdater(@NonNull DailyTargetPrefRepository dailyTargetPrefRepository) {
        Intrinsics.checkNotNullParameter(dailyTargetPrefRepository, "dailyTargetPrefRepository");
        this.repository = dailyTargetPrefRepository;
    }

    public final void setLifestyle(@NonNull LifestyleType lifestyleType) {
        Intrinsics.checkNotNullParameter(lifestyleType, "lifestyleType");
        // The null check runs before delegating; how the value is stored is left to the
        // repository.
        this.repository.setLifestyle(lifestyleType);
    }
}
