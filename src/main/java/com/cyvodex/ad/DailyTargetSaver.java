package com.cyvodex.ad;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.GregorianCalendar;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Saves daily targets to the daily target history.
 */
public final class DailyTargetSaver {

    @NotNull
    public final DailyTargetHistoryStore dailyTargetHistoryRepository;

    @NotNull
    public final Executor executor;

    /**
     * Disk writes go through the executor named DISC_EXECUTOR_NAME, not the caller's thread.
     */
    @Inject
    public DailyTargetSaver(@NotNull DailyTargetHistoryStore dailyTargetHistoryRepository, @NotNull @Named("DISC_EXECUTOR_NAME") Executor discExecutor) {
        Intrinsics.checkNotNullParameter(dailyTargetHistoryRepository, "dailyTargetHistoryRepository");
        Intrinsics.checkNotNullParameter(discExecutor, "discExecutor");
        this.dailyTargetHistoryRepository = dailyTargetHistoryRepository;
        this.executor = discExecutor;
    }

    /**
     * Stores the daily target in the history on the disc executor.
     *
     * @param dailyTarget - daily target details
     * @param date - date stored with the target
     */
    public final void saveDailyTarget(@NotNull DailyTargetWithModificators dailyTarget, @NotNull GregorianCalendar date) {
        // Returns before the insert runs; the calendar is captured by reference, so changing it
        // after the call can alter the stored date.
        Intrinsics.checkNotNullParameter(dailyTarget, "dailyTarget");
        Intrinsics.checkNotNullParameter(date, "date");
        executor.execute(() -> dailyTargetHistoryRepository.insert(new DailyTargetHistory(0L, dailyTarget.getValue(), dailyTarget.getUnitSystem(), date, dailyTarget.getWeatherType(), dailyTarget.getLifestyleType())));
    }
}
