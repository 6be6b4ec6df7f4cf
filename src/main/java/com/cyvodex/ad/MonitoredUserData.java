/*
 * Holds one snapshot of a user's streak and completion summary, drink list, drink history, sleep
 * and wake times and custom notification sound in final fields. The constructor and copy reject
 * null for the four reference values via Kotlin's checkNotNullParameter, while the two long times
 * take any value. equals and hashCode cover all six fields, and copy$default lets callers override
 * only some of them by bitmask.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvodex.domain.model.Drink;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MonitoredUserData {
    @NonNull
    public final ObserveTargetStreakAndCompletionUseCase.TargetStreakAndCompletion streaksAndTotalCompletion;
    /**
     * Stored as passed, not copied, so later edits to the caller's list show up here and in equals
     * and hashCode.
     */
    @NonNull
    public final List<Drink> drinksWithType;
    @NonNull
    public final List<DrinkEntry> drinkHistory;
    /**
     * No range or order check ties sleepTime to wakeTime, so any long is accepted.
     */
    public final long sleepTime;
    public final long wakeTime;
    @NonNull
    public final NotificationRepository.NotificationType2 customSound;

    public MonitoredUserData(@NonNull ObserveTargetStreakAndCompletionUseCase.TargetStreakAndCompletion streaksAndTotalCompletion,
            @NonNull List<Drink> drinksWithType, @NonNull List<DrinkEntry> drinkHistory,
            long sleepTime, long wakeTime, @NonNull NotificationRepository.NotificationType2 customSound) {
        // Each check throws NullPointerException naming the parameter before any field is
        // assigned.
        Intrinsics.checkNotNullParameter(streaksAndTotalCompletion, "streaksAndTotalCompletion");
        Intrinsics.checkNotNullParameter(drinksWithType, "drinksWithType");
        Intrinsics.checkNotNullParameter(drinkHistory, "drinkHistory");
        Intrinsics.checkNotNullParameter(customSound, "customSound");
        this.streaksAndTotalCompletion = streaksAndTotalCompletion;
        this.drinksWithType = drinksWithType;
        this.drinkHistory = drinkHistory;
        this.sleepTime = sleepTime;
        this.wakeTime = wakeTime;
        this.customSound = customSound;
    }

    // Copies the data, taking each value whose bit is set in mask from the source instead of the arguments.
    public static MonitoredUserData copy$default(MonitoredUserData source,
            ObserveTargetStreakAndCompletionUseCase.TargetStreakAndCompletion streaksAndTotalCompletion, List<Drink> drinksWithType,
            List<DrinkEntry> drinkHistory, long sleepTime, long wakeTime,
            NotificationRepository.NotificationType2 customSound, int mask, Object unused) {
        // Example: mask 0x09 sets bits 1 and 8, so the result keeps
        // source.streaksAndTotalCompletion and source.sleepTime and takes the other four values
        // from the arguments. Arguments in kept slots are ignored and may be null, since copy only
        // checks the values chosen.
        return source.copy((mask & 1) != 0 ? source.streaksAndTotalCompletion : streaksAndTotalCompletion,
                (mask & 2) != 0 ? source.drinksWithType : drinksWithType,
                (mask & 4) != 0 ? source.drinkHistory : drinkHistory,
                (mask & 8) != 0 ? source.sleepTime : sleepTime,
                (mask & 0x10) != 0 ? source.wakeTime : wakeTime,
                (mask & 0x20) != 0 ? source.customSound : customSound);
    }

    /**
     * component1 to component6 return the fields in constructor order.
     */
    @NonNull
    public final ObserveTargetStreakAndCompletionUseCase.TargetStreakAndCompletion component1() {
        return streaksAndTotalCompletion;
    }

    @NonNull
    public final List<Drink> component2() {
        return drinksWithType;
    }

    @NonNull
    public final List<DrinkEntry> component3() {
        return drinkHistory;
    }

    public final long component4() {
        return sleepTime;
    }

    public final long component5() {
        return wakeTime;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof MonitoredUserData)) {
            return false;
        }
        MonitoredUserData that = (MonitoredUserData) other;
        // areEqual is null-safe and delegates to equals, so the lists match when their elements
        // match in order.
        if (!Intrinsics.areEqual(streaksAndTotalCompletion, that.streaksAndTotalCompletion)) {
            return false;
        }
        if (!Intrinsics.areEqual(drinksWithType, that.drinksWithType)) {
            return false;
        }
        if (!Intrinsics.areEqual(drinkHistory, that.drinkHistory)) {
            return false;
        }
        if (sleepTime != that.sleepTime) {
            return false;
        }
        if (wakeTime != that.wakeTime) {
            return false;
        }
        // customSound is compared with ==, by identity, unlike the three reference fields above.
        return customSound == that.customSound;
    }

    @NonNull
    public final NotificationRepository.NotificationType2 component6() {
        return customSound;
    }

    /**
     * Repeats the constructor's null checks, and the new instance shares the same list objects
     * rather than copies.
     */
    @NonNull
    public final MonitoredUserData copy(@NonNull ObserveTargetStreakAndCompletionUseCase.TargetStreakAndCompletion streaksAndTotalCompletion,
            @NonNull List<Drink> drinksWithType, @NonNull List<DrinkEntry> drinkHistory, long sleepTime,
            long wakeTime, @NonNull NotificationRepository.NotificationType2 customSound) {
        Intrinsics.checkNotNullParameter(streaksAndTotalCompletion, "streaksAndTotalCompletion");
        Intrinsics.checkNotNullParameter(drinksWithType, "drinksWithType");
        Intrinsics.checkNotNullParameter(drinkHistory, "drinkHistory");
        Intrinsics.checkNotNullParameter(customSound, "customSound");
        return new MonitoredUserData(streaksAndTotalCompletion, drinksWithType, drinkHistory, sleepTime, wakeTime,
                customSound);
    }

    @Override
    public int hashCode() {
        // Folds the six field hashes with multiplier 31 in declaration order. Long.hashCode gives
        // (int)(v ^ (v >>> 32)), so a sleepTime of 1 contributes 1.
        return ((((streaksAndTotalCompletion.hashCode() * 31 + drinksWithType.hashCode()) * 31
                + drinkHistory.hashCode()) * 31 + Long.hashCode(sleepTime)) * 31
                + Long.hashCode(wakeTime)) * 31 + customSound.hashCode();
    }

    @NonNull
    public final NotificationRepository.NotificationType2 getCustomSound() {
        return customSound;
    }

    @NonNull
    public final List<DrinkEntry> getDrinkHistory() {
        return drinkHistory;
    }

    @NonNull
    public final List<Drink> getDrinksWithType() {
        return drinksWithType;
    }

    public final long getSleepTime() {
        return sleepTime;
    }

    @NonNull
    public final ObserveTargetStreakAndCompletionUseCase.TargetStreakAndCompletion getStreaksAndTotalCompletion() {
        return streaksAndTotalCompletion;
    }

    public final long getWakeTime() {
        return wakeTime;
    }

    @Override
    @NonNull
    public String toString() {
        // Each field prints through its own toString, so lists are written out element by element.
        return "MonitoredUserData(streaksAndTotalCompletion=" + streaksAndTotalCompletion + ", drinksWithType="
                + drinksWithType + ", drinkHistory=" + drinkHistory + ", sleepTime=" + sleepTime + ", wakeTime="
                + wakeTime + ", customSound=" + customSound + ")";
    }
}
