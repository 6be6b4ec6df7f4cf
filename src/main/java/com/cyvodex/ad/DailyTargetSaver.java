package com.cyvodex.ad;

import java.util.GregorianCalendar;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Saves daily targets to the daily target history.
 */
public final class DailyTargetSaver {

    @Fs2
    public final DailyTargetHistoryStore dailyTargetHistoryRepository;

    @Fs2
    public final Executor executor;

    /**
     * Disk writes go through the executor named DISC_EXECUTOR_NAME, not the caller's thread.
     */
    @Inject
    public DailyTargetSaver(@Fs2 DailyTargetHistoryStore dailyTargetHistoryRepository, @Fs2 @Named("DISC_EXECUTOR_NAME") Executor discExecutor) {
        cF1.p(dailyTargetHistoryRepository, "dailyTargetHistoryRepository");
        cF1.p(discExecutor, "discExecutor");
        this.dailyTargetHistoryRepository = dailyTargetHistoryRepository;
        this.executor = discExecutor;
    }

    /**
     * Stores the daily target in the history on the disc executor.
     *
     * @param dailyTarget - daily target details
     * @param date - date stored with the target
     */
    public final void saveDailyTarget(@Fs2 DailyTarget dailyTarget, @Fs2 GregorianCalendar date) {
        // Returns before the insert runs; the calendar is captured by reference, so changing it
        // after the call can alter the stored date.
        cF1.p(dailyTarget, "dailyTarget");
        cF1.p(date, "date");
        // the trailing 1 and null leave the first constructor argument at its default
        executor.execute(() -> dailyTargetHistoryRepository.insert(new DailyTargetHistory(0L, dailyTarget.getAmount(), dailyTarget.getUnit(), date, dailyTarget.getWeatherType(), dailyTarget.getLifestyleType(), 1, null)));
    }
}
