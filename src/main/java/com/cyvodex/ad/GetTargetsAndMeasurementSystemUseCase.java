/*
 * Merges three reactive sources into one stream of DailyTargetState: the adjusted daily target,
 * the target without modifications, and the user's unit system from PreferenceStore.
 * observeTargets passes the sources to Flowable.combineLatest. CombineLatestFunction casts the
 * three latest values back to their types and packs them, keeping only the numeric value of the
 * first target. Nothing is emitted until every source has produced an item; after that, each new
 * item from any source emits a state built with the other two latest values.
 */
package com.cyvodex.ad;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function3;
import io.reactivex.rxkotlin.Flowables;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;

import javax.inject.Inject;

@SourceDebugExtension({"SMAP\nGetTargetsAndMeasurementSystemUseCase.kt\nKotlin\n*S Kotlin\n*F\n+ 1 GetTargetsAndMeasurementSystemUseCase.kt\ncom/cyvodex/domain/features/notification/GetTargetsAndMeasurementSystemUseCase\n+ 2 Flowables.kt\nio/reactivex/rxkotlin/Flowables\n*L\n1#1,38:1\n23#2,2:39\n*S KotlinDebug\n*F\n+ 1 GetTargetsAndMeasurementSystemUseCase.kt\ncom/cyvodex/domain/features/notification/GetTargetsAndMeasurementSystemUseCase\n*L\n19#1:39,2\n*E\n"})
public final class GetTargetsAndMeasurementSystemUseCase {
    @NotNull
    public final GetDailyTargetUseCase getDailyTargetUseCase;
    @NotNull
    public final GetDailyTargetWithoutModificationsUseCase getDailyTargetWithoutModificationsUseCase;
    @NotNull
    public final PreferenceStore userDataRepository;

    // Each dependency is checked for null at construction, so a missing one fails here with its
    // parameter name rather than later inside a stream.
    @Inject
    public GetTargetsAndMeasurementSystemUseCase(
            @NotNull final GetDailyTargetUseCase getDailyTargetUseCase,
            @NotNull final GetDailyTargetWithoutModificationsUseCase getDailyTargetWithoutModificationsUseCase,
            @NotNull final PreferenceStore userDataRepository) {
        Intrinsics.checkNotNullParameter(getDailyTargetUseCase, "getDailyTargetUseCase");
        Intrinsics.checkNotNullParameter(getDailyTargetWithoutModificationsUseCase, "getDailyTargetWithoutModificationsUseCase");
        Intrinsics.checkNotNullParameter(userDataRepository, "userDataRepository");

        this.getDailyTargetUseCase = getDailyTargetUseCase;
        this.getDailyTargetWithoutModificationsUseCase = getDailyTargetWithoutModificationsUseCase;
        this.userDataRepository = userDataRepository;
    }

    @NotNull
    public final Flowable<DailyTargetState> observeTargets() {
        Flowables flowables = Flowables.INSTANCE;
        Flowable dailyTarget = getDailyTargetUseCase.execute();
        Flowable dailyTargetWithoutModification = getDailyTargetWithoutModificationsUseCase.execute();
        // The preference stream becomes a Flowable that buffers items when downstream lags, so no
        // unit-system change is dropped.
        Flowable userMeasurementSystem = userDataRepository.observeMeasurementSystem().toFlowable(BackpressureStrategy.BUFFER);
        // Argument order matters. CombineLatestFunction casts the first and second values to
        // DailyTarget and the third to UnitSystem, so reordering the sources here would fail with
        // a ClassCastException at runtime.
        Flowable combined = Flowable.combineLatest(dailyTarget, dailyTargetWithoutModification, userMeasurementSystem, new GetTargetsAndMeasurementSystemUseCase.CombineLatestFunction());
        if (combined == null) {
            Intrinsics.throwNpe();
        }

        return combined;
    }

    // Snapshot emitted by observeTargets. dailyTarget holds only the number taken from the
    // modified target, while the unmodified target is kept as the whole DailyTarget object.
    public static final class DailyTargetState {
        public final double dailyTarget;
        @NotNull
        public final DailyTarget dailyTargetWithoutModifications;
        @NotNull
        public final UnitSystem userMeasurementSystem;

        @NotNull
        public final DailyTarget getDailyTargetWithoutModifications() {
            return this.dailyTargetWithoutModifications;
        }

        @NotNull
        public final UnitSystem getUserMeasurementSystem() {
            return this.userMeasurementSystem;
        }

        /**
         * Only the two object parameters are checked, because a double cannot be null.
         */
        public DailyTargetState(final double dailyTarget, @NotNull final DailyTarget dailyTargetWithoutModifications, @NotNull final UnitSystem userMeasurementSystem) {
            Intrinsics.checkNotNullParameter(dailyTargetWithoutModifications, "dailyTargetWithoutModifications");
            Intrinsics.checkNotNullParameter(userMeasurementSystem, "userMeasurementSystem");
            this.dailyTarget = dailyTarget;
            this.dailyTargetWithoutModifications = dailyTargetWithoutModifications;
            this.userMeasurementSystem = userMeasurementSystem;
        }

        public final double getDailyTarget() {
            return this.dailyTarget;
        }
    }

    // Builds a DailyTargetState from the latest three values. Example: if the first source last
    // emitted a DailyTarget whose getValue is 2.5, the state holds dailyTarget 2.5, the second
    // source's DailyTarget as given, and the third source's UnitSystem.
    @SourceDebugExtension({"SMAP\nFlowables.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Flowables.kt\nio/reactivex/rxkotlin/Flowables$combineLatest$3\n+ 2 GetTargetsAndMeasurementSystemUseCase.kt\ncom/cyvodex/domain/features/notification/GetTargetsAndMeasurementSystemUseCase\n*L\n1#1,188:1\n24#2,5:189\n*E\n"})
    public static final class CombineLatestFunction<T1, T2, T3, R> implements Function3<T1, T2, T3, R> {
        @Override
        public final R apply(T1 t1, T2 t2, T3 t3) {
            UnitSystem userMeasurementSystem = (UnitSystem) t3;
            DailyTarget dailyTargetWithoutModifications = (DailyTarget) t2;
            DailyTarget dailyTarget = (DailyTarget) t1;
            return (R) (new DailyTargetState(dailyTarget.getValue(), dailyTargetWithoutModifications, userMeasurementSystem));
        }
    }
}
