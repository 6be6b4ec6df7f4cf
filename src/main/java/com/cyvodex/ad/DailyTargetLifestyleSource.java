package com.cyvodex.ad;

import com.cyvodex.domain.utils.enums.LifestyleType;

import javax.inject.Inject;

/**
 * Provides the lifestyle type from the daily target preferences.
 */

public final class DailyTargetLifestyleSource {

    @Fs2
    public final DailyTargetPrefRepository dailyTargetPrefRepository;

    @Inject
    public DailyTargetLifestyleSource(@Fs2 DailyTargetPrefRepository dailyTargetPrefRepository) {
        cF1.p(dailyTargetPrefRepository, "dailyTargetPrefRepository");
        this.dailyTargetPrefRepository = dailyTargetPrefRepository;
    }

    /**
     * Passes the repository stream straight through; each call returns whatever
     * observeLifestyleType gives, with no caching here.
     */
    @Fs2
    public final S11<LifestyleType> observeLifestyleType() {
        return dailyTargetPrefRepository.observeLifestyleType();
    }

}
