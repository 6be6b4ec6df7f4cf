/*
 * Backs a screen where a manual daily target is picked as a whole-number position on a stepped
 * scale. observeDailyTargets merges the unit, the default target, the manual target and the target
 * history for the current date into DailyTargets. On each emission it also rewrites the scale
 * fields (base, max, step, reminder offset), either for OZ or for every other unit. amountToIndex
 * and indexToAmount read those fields, so their results follow the last emission. saveManualTarget
 * needs setPreviousActiveDailyTarget to have been called first, because it compares the new amount
 * with that target before storing it and calling the reset use case.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;
import io.reactivex.Flowable;
import io.reactivex.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.math.MathKt;

import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

@SourceDebugExtension({"SMAP\nManualDailyTargetViewModel.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ManualDailyTargetViewModel.kt\ncom/cyvodex/waterdrinking/ui/components/manualdailytarget/ManualDailyTargetViewModel\n+ 2 Flowables.kt\nio/reactivex/rxkotlin/Flowables\n*L\n1#1,122:1\n36#2,2:123\n*S KotlinDebug\n*F\n+ 1 ManualDailyTargetViewModel.kt\ncom/cyvodex/waterdrinking/ui/components/manualdailytarget/ManualDailyTargetViewModel\n*L\n44#1:123,2\n*E\n"})
@HiltViewModel
public final class ManualDailyTargetViewModel extends ViewModel {
    // Amount at index 0 for units other than OZ; the constructor and the non-OZ branch of
    // observeDailyTargets both use it.
    public static final int DEFAULT_BASE_TARGET = 650;
    // Holds 50, the same number the constructor and the non-OZ branch pass directly as the step
    // size.
    public static final int DEFAULT_REMINDER_OFFSET = 50;
    // Holds 147, which the constructor and the non-OZ branch store as reminderOffset. It equals
    // the index of MAX_TARGET on the non-OZ scale: (8000 − 650) / 50 = 147.
    public static final int DEFAULT_STEP_SIZE = 147;
    public static final int MAX_TARGET = 8000;
    // These four hold the numbers 21, 271, 1 and 250, which the OZ branch writes as base, max,
    // step and reminder offset. 250 is the top OZ index: (271 − 21) / 1.
    public static final int PRESET_CHOICE = 21;
    public static final int PRESET_LIMIT = 250;
    public static final int PRESET_MAX = 271;
    public static final int PRESET_MIN = 1;
    @NonNull
    public static final Companion Companion;
    @NonNull
    public final ObserveManualDailyTargetUseCase observeManualDailyTargetUseCase;
    @NonNull
    public final ObserveDefaultDailyTargetUseCase observeDefaultDailyTargetUseCase;
    @NonNull
    public final SetManualDailyTargetUseCase setManualDailyTargetUseCase;
    @NonNull
    public final GetUnitOfDrinkUseCase getUnitOfDrinkUseCase;
    @NonNull
    public final GetDailyTargetHistoryByDateUseCase getDailyTargetHistoryByDateUseCase;
    @NonNull
    public final ResetAllDailyTargetModifiersUseCase resetAllDailyTargetModifiersUseCase;
    @NonNull
    public final UpdateEventBadgeProgressUseCase updateEventBadgeProgressUseCase;
    @NonNull
    public final EventLogger eventLogger;
    // Scale state read by the conversion methods and rewritten by the stream callback. It starts
    // at the non-OZ values, so conversions made before the first emission use that scale.
    public int maxTarget;
    public int baseTarget;
    public int stepSize;
    public int reminderOffset;
    // Target that the next save is compared with. It is null until setPreviousActiveDailyTarget
    // runs, and reading it through the getter before then throws.
    public DailyTargetHistory previousActiveDailyTarget;
    // Stays null until a save differs from the previous target. Each call to
    // updateTargetChangeEvent clears it first, so an equal amount sends nothing.
    @Nullable
    public UpdateEventBadgeProgressUseCase.BadgeProgressType pendingChange;

    static {
        Companion = new Companion(null);
    }

    // Hilt injects the use cases and the logger; each one is null-checked before any field is set.
    @Inject
    public ManualDailyTargetViewModel(@NonNull GetUnitOfDrinkUseCase getUnitOfDrinkUseCase, @NonNull ObserveDefaultDailyTargetUseCase observeDefaultDailyTargetUseCase, @NonNull SetManualDailyTargetUseCase setManualDailyTargetUseCase, @NonNull GetDailyTargetHistoryByDateUseCase getDailyTargetHistoryByDateUseCase, @NonNull ObserveManualDailyTargetUseCase observeManualDailyTargetUseCase, @NonNull ResetAllDailyTargetModifiersUseCase resetAllDailyTargetModifiersUseCase, @NonNull UpdateEventBadgeProgressUseCase updateEventBadgeProgressUseCase, @NonNull EventLogger eventLogger) {
        Intrinsics.checkNotNullParameter(getUnitOfDrinkUseCase, "getUnitOfDrinkUseCase");
        Intrinsics.checkNotNullParameter(observeDefaultDailyTargetUseCase, "observeDefaultDailyTargetUseCase");
        Intrinsics.checkNotNullParameter(setManualDailyTargetUseCase, "setManualDailyTargetUseCase");
        Intrinsics.checkNotNullParameter(getDailyTargetHistoryByDateUseCase, "getDailyTargetHistoryByDateUseCase");
        Intrinsics.checkNotNullParameter(observeManualDailyTargetUseCase, "observeManualDailyTargetUseCase");
        Intrinsics.checkNotNullParameter(resetAllDailyTargetModifiersUseCase, "resetAllDailyTargetModifiersUseCase");
        Intrinsics.checkNotNullParameter(updateEventBadgeProgressUseCase, "updateEventBadgeProgressUseCase");
        Intrinsics.checkNotNullParameter(eventLogger, "eventLogger");
        this.getUnitOfDrinkUseCase = getUnitOfDrinkUseCase;
        this.observeDefaultDailyTargetUseCase = observeDefaultDailyTargetUseCase;
        this.setManualDailyTargetUseCase = setManualDailyTargetUseCase;
        this.getDailyTargetHistoryByDateUseCase = getDailyTargetHistoryByDateUseCase;
        this.observeManualDailyTargetUseCase = observeManualDailyTargetUseCase;
        this.resetAllDailyTargetModifiersUseCase = resetAllDailyTargetModifiersUseCase;
        this.updateEventBadgeProgressUseCase = updateEventBadgeProgressUseCase;
        this.eventLogger = eventLogger;
        this.baseTarget = ManualDailyTargetViewModel.DEFAULT_BASE_TARGET;
        this.maxTarget = ManualDailyTargetViewModel.MAX_TARGET;
        // stepSize = 50 and reminderOffset = 147 match the non-OZ branch, so the first emission
        // for a non-OZ unit leaves the scale as it is.
        this.stepSize = 50;
        this.reminderOffset = ManualDailyTargetViewModel.DEFAULT_STEP_SIZE;
    }

    // Finds the nearest step index for an amount: (d − base) / step in floating point, then
    // roundToInt, which rounds halves up. On the non-OZ scale, 1000 gives 350 / 50 = 7, and 1030
    // gives 7.6, which rounds to 8. Amounts under the base give negative indices, and nothing is
    // clamped to maxTarget.
    public final int amountToIndex(double d) {
        return MathKt.roundToInt((d - baseTarget) / stepSize);
    }

    // Reverse of amountToIndex for whole steps. Index 7 gives 7 × 50 + 650 = 1000 on the non-OZ
    // scale, and index 10 gives 10 × 1 + 21 = 31 on the OZ scale.
    public final int indexToAmount(int n) {
        return n * this.stepSize + this.baseTarget;
    }

    // Picks the badge change by comparing d with the previous target's daily amount, which must
    // already be set or the getter throws. A higher d gives INCREASE_DAILY_GOAL and a lower one
    // gives DECREASE_DAILY_GOAL; both tests can't pass at once, and NaN passes neither. The badge
    // update is dated with the current time.
    public final void updateTargetChangeEvent(double d) {
        pendingChange = null;
        if (d > getPreviousActiveDailyTarget().getDailyTarget()) {
            pendingChange = UpdateEventBadgeProgressUseCase.BadgeProgressType.INCREASE_DAILY_GOAL;
        }
        if (d < getPreviousActiveDailyTarget().getDailyTarget()) {
            pendingChange = UpdateEventBadgeProgressUseCase.BadgeProgressType.DECREASE_DAILY_GOAL;
        }
        // This reads the field, which an equal amount leaves null. If the field is null, no badge
        // update is sent.
        UpdateEventBadgeProgressUseCase.BadgeProgressType changeType = this.pendingChange;
        if (changeType != null) {
            updateEventBadgeProgressUseCase.execute(new GregorianCalendar(), changeType);
        }
    }

    @NonNull
    public final Flowable<DailyTargets> observeDailyTargets() {
        // combineLatest emits only after all four sources have emitted once, then again whenever
        // any of them emits, pairing that value with the latest of the others. The history date is
        // fixed when this method is called, not when values arrive.
        Flowable combined = Flowable.combineLatest(getUnitOfDrinkUseCase.execute(), observeDefaultDailyTargetUseCase.execute(), observeManualDailyTargetUseCase.execute(), getDailyTargetHistoryByDateUseCase.execute(new GregorianCalendar()), new Function4() {
            @Override
            public final Object apply(Object unitOfDrinks, Object defaultDailyTarget, Object activeDailyTarget, Object history) {
                // Arguments arrive in the order of the sources above: unit, default target, manual
                // target, history.
                List list = (List) history;
                DailyTarget manualTarget = (DailyTarget) activeDailyTarget;
                DailyTarget defaultTarget = (DailyTarget) defaultDailyTarget;
                String unit = (String) unitOfDrinks;
                // The match is exact and case-sensitive. The OZ values are written on every
                // emission, and the defaults are restored for any other unit.
                if (Intrinsics.areEqual(unit, "OZ")) {
                    ManualDailyTargetViewModel.this.setBaseTarget(21);
                    ManualDailyTargetViewModel.this.setMaxTarget(271);
                    ManualDailyTargetViewModel.this.setStepSize(1);
                    ManualDailyTargetViewModel.this.setReminderOffset(250);
                } else {
                    ManualDailyTargetViewModel.this.setBaseTarget(ManualDailyTargetViewModel.DEFAULT_BASE_TARGET);
                    ManualDailyTargetViewModel.this.setMaxTarget(ManualDailyTargetViewModel.MAX_TARGET);
                    ManualDailyTargetViewModel.this.setStepSize(50);
                    ManualDailyTargetViewModel.this.setReminderOffset(ManualDailyTargetViewModel.DEFAULT_STEP_SIZE);
                }
                // A manual value above zero makes the manual target active. A zero value, which
                // saveManualTarget stores when the chosen amount equals the base amount, or a
                // negative value uses the default for both fields. Only the first history entry is
                // used, and an empty history list makes get(0) throw.
                return manualTarget.getValue() > 0.0 ? new ManualDailyTargetViewModel.DailyTargets(manualTarget, defaultTarget, unit, (DailyTargetHistory) list.get(0)) : new ManualDailyTargetViewModel.DailyTargets(defaultTarget, defaultTarget, unit, (DailyTargetHistory) list.get(0));
            }
        });
        if (combined == null) {
            Intrinsics.throwNpe();
        }
        return combined;
    }

    // The change event runs first, so it compares against the target that was active before this
    // save. An amount exactly equal to baseAmount is stored as 0.0, which observeDailyTargets
    // reads as no manual target; any other amount is stored as is. The reset use case runs after
    // either store.
    public final void saveManualTarget(double amount, double baseAmount, @NonNull String unitOfDrinks) {
        Intrinsics.checkNotNullParameter(unitOfDrinks, "unitOfDrinks");
        updateTargetChangeEvent(amount);
        if (baseAmount == amount) {
            setManualDailyTargetUseCase.execute(0.0, unitOfDrinks);
        } else {
            setManualDailyTargetUseCase.execute(amount, unitOfDrinks);
        }
        resetAllDailyTargetModifiersUseCase.execute();
    }

    public final void logEvent(int eventId) {
        eventLogger.logLifestyleGoalCustom(eventId);
    }

    // Returns the stored target, or throws UninitializedPropertyAccessException if
    // setPreviousActiveDailyTarget hasn't been called.
    @NonNull
    public final DailyTargetHistory getPreviousActiveDailyTarget() {
        DailyTargetHistory previousActiveDailyTarget = this.previousActiveDailyTarget;
        if (previousActiveDailyTarget != null) {
            return previousActiveDailyTarget;
        }
        Intrinsics.throwUninitializedPropertyAccessException("previousActiveDailyTarget");
        return null;
    }

    // Must run before saveManualTarget or updateTargetChangeEvent; a null argument throws.
    public final void setPreviousActiveDailyTarget(@NonNull DailyTargetHistory previousActiveDailyTarget) {
        Intrinsics.checkNotNullParameter(previousActiveDailyTarget, "<set-?>");
        this.previousActiveDailyTarget = previousActiveDailyTarget;
    }

    // These scale accessors are public, and the stream callback overwrites whatever a setter wrote
    // on its next emission.
    public final int getMaxTarget() {
        return this.maxTarget;
    }

    public final void setMaxTarget(int n) {
        this.maxTarget = n;
    }

    public final int getBaseTarget() {
        return this.baseTarget;
    }

    public final void setBaseTarget(int n) {
        this.baseTarget = n;
    }

    public final int getStepSize() {
        return this.stepSize;
    }

    public final void setStepSize(int n) {
        this.stepSize = n;
    }

    public final int getReminderOffset() {
        return this.reminderOffset;
    }

    public final void setReminderOffset(int n) {
        this.reminderOffset = n;
    }

    // Has no members; the public constructor that takes a marker only delegates to the private
    // one.
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    // Mutable value emitted by observeDailyTargets. equals and hashCode cover all four fields, so
    // changing one through a setter changes both results; don't do that while an instance is in a
    // hash-based collection.
    public static final class DailyTargets {
        @NonNull
        public DailyTarget activeDailyTarget;
        @NonNull
        public DailyTarget defaultDailyTarget;
        @NonNull
        public String unitOfDrinks;
        @NonNull
        public DailyTargetHistory dailyTargetHistory;

        public DailyTargets(@NonNull DailyTarget activeDailyTarget, @NonNull DailyTarget defaultDailyTarget, @NonNull String unitOfDrinks, @NonNull DailyTargetHistory dailyTargetHistory) {
            Intrinsics.checkNotNullParameter(activeDailyTarget, "activeDailyTarget");
            Intrinsics.checkNotNullParameter(defaultDailyTarget, "defaultDailyTarget");
            Intrinsics.checkNotNullParameter(unitOfDrinks, "unitOfDrinks");
            Intrinsics.checkNotNullParameter(dailyTargetHistory, "dailyTargetHistory");
            this.activeDailyTarget = activeDailyTarget;
            this.defaultDailyTarget = defaultDailyTarget;
            this.unitOfDrinks = unitOfDrinks;
            this.dailyTargetHistory = dailyTargetHistory;
        }

        @NonNull
        public final DailyTarget getActiveDailyTarget() {
            return this.activeDailyTarget;
        }

        @NonNull
        public final DailyTarget getDefaultDailyTarget() {
            return this.defaultDailyTarget;
        }

        @NonNull
        public final String getUnitOfDrinks() {
            return this.unitOfDrinks;
        }

        @NonNull
        public final DailyTargetHistory getDailyTargetHistory() {
            return this.dailyTargetHistory;
        }

        public final void setActiveDailyTarget(@NonNull DailyTarget activeDailyTarget) {
            Intrinsics.checkNotNullParameter(activeDailyTarget, "<set-?>");
            this.activeDailyTarget = activeDailyTarget;
        }

        public final void setDefaultDailyTarget(@NonNull DailyTarget defaultDailyTarget) {
            Intrinsics.checkNotNullParameter(defaultDailyTarget, "<set-?>");
            this.defaultDailyTarget = defaultDailyTarget;
        }

        public final void setUnitOfDrinks(@NonNull String unitOfDrinks) {
            Intrinsics.checkNotNullParameter(unitOfDrinks, "<set-?>");
            this.unitOfDrinks = unitOfDrinks;
        }

        public final void setDailyTargetHistory(@NonNull DailyTargetHistory dailyTargetHistory) {
            Intrinsics.checkNotNullParameter(dailyTargetHistory, "<set-?>");
            this.dailyTargetHistory = dailyTargetHistory;
        }

        /**
         * component1 to component4 return the fields in constructor order, for destructuring.
         */
        @NonNull
        public final DailyTarget component1() {
            return this.activeDailyTarget;
        }

        @NonNull
        public final DailyTarget component2() {
            return this.defaultDailyTarget;
        }

        @NonNull
        public final String component3() {
            return this.unitOfDrinks;
        }

        @NonNull
        public final DailyTargetHistory component4() {
            return this.dailyTargetHistory;
        }

        /**
         * Builds a new instance from the given values with the same null checks; this instance
         * stays unchanged.
         */
        @NonNull
        public final DailyTargets copy(@NonNull DailyTarget activeDailyTarget, @NonNull DailyTarget defaultDailyTarget, @NonNull String unitOfDrinks, @NonNull DailyTargetHistory dailyTargetHistory) {
            Intrinsics.checkNotNullParameter(activeDailyTarget, "activeDailyTarget");
            Intrinsics.checkNotNullParameter(defaultDailyTarget, "defaultDailyTarget");
            Intrinsics.checkNotNullParameter(unitOfDrinks, "unitOfDrinks");
            Intrinsics.checkNotNullParameter(dailyTargetHistory, "dailyTargetHistory");
            return new DailyTargets(activeDailyTarget, defaultDailyTarget, unitOfDrinks, dailyTargetHistory);
        }

        /**
         * Each set bit of n keeps the current field instead of the argument: 1 is active, 2 is
         * default, 4 is unit and 8 is history. For example, n = 5 keeps active and unit and takes
         * the given default and history.
         */
        public static DailyTargets copyWithDefaults(DailyTargets dailyTargets, DailyTarget activeDailyTarget, DailyTarget defaultDailyTarget, String unitOfDrinks, DailyTargetHistory dailyTargetHistory, int n, Object object) {
            return dailyTargets.copy((n & 1) != 0 ? dailyTargets.activeDailyTarget : activeDailyTarget, (n & 2) != 0 ? dailyTargets.defaultDailyTarget : defaultDailyTarget, (n & 4) != 0 ? dailyTargets.unitOfDrinks : unitOfDrinks, (n & 8) != 0 ? dailyTargets.dailyTargetHistory : dailyTargetHistory);
        }

        @Override
        @NonNull
        public String toString() {
            DailyTarget activeDailyTarget = this.activeDailyTarget;
            DailyTarget defaultDailyTarget = this.defaultDailyTarget;
            String unitOfDrinks = this.unitOfDrinks;
            DailyTargetHistory dailyTargetHistory = this.dailyTargetHistory;
            return "DailyTargets(activeDailyTarget=" + activeDailyTarget + ", defaultDailyTarget=" + defaultDailyTarget + ", unitOfDrinks=" + unitOfDrinks + ", dailyTargetHistory=" + dailyTargetHistory + ")";
        }

        @Override
        public int hashCode() {
            // Folds the four field hashes with multiplier 31 in field order, as ((a × 31 + b) × 31
            // + c) × 31 + d, wrapping on int overflow.
            return ((this.activeDailyTarget.hashCode() * 0x1F + this.defaultDailyTarget.hashCode()) * 0x1F + this.unitOfDrinks.hashCode()) * 0x1F + this.dailyTargetHistory.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof DailyTargets)) {
                return false;
            }
            DailyTargets other = (DailyTargets) object;
            if (!Intrinsics.areEqual(this.activeDailyTarget, other.activeDailyTarget)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.defaultDailyTarget, other.defaultDailyTarget)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.unitOfDrinks, other.unitOfDrinks)) {
                return false;
            }
            return Intrinsics.areEqual(this.dailyTargetHistory, other.dailyTargetHistory);
        }
    }

}
