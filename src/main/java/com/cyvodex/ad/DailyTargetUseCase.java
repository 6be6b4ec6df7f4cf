/*
 * Builds a stream of DailyTarget values from four repository streams: the stored target, the
 * measurement system, the weather and the lifestyle. Each emission of the target stream is paired
 * with the latest value of the other three, and target emissions that arrive before all three have
 * produced a value are dropped. The pairing goes through a Function4 lambda into
 * createDailyTarget. createDailyTarget keeps the raw target and adds a converted, rounded copy
 * when the system is METRIC.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import com.cyvodex.domain.utils.enums.LifestyleType;
import com.cyvodex.domain.utils.enums.WeatherType;

import javax.inject.Inject;

/**
 * Used for getting daily target stream. Takes current user target, weather type and lifestyle type
 * into account.
 *
 * @see DailyTargetPrefRepository
 * @see PreferenceStore
 * @see WeatherType
 * @see LifestyleType
 */
public final class DailyTargetUseCase {

    @NonNull
    public final DailyTargetPrefRepository dailyTargetRepository;
    @NonNull
    public final PreferenceStore userDataRepository;

    @Inject
    public DailyTargetUseCase(
            @NonNull final DailyTargetPrefRepository dailyTargetRepository,
            @NonNull final PreferenceStore userDataRepository) {
        Intrinsics.checkNotNullParameter(dailyTargetRepository, "dailyTargetRepository");
        Intrinsics.checkNotNullParameter(userDataRepository, "userDataRepository");
        this.dailyTargetRepository = dailyTargetRepository;
        this.userDataRepository = userDataRepository;
    }

    @NonNull
    public final Flowable<DailyTarget> getDailyTargetStream() {
        Flowable dailyTargetStream = this.dailyTargetRepository.observeDailyTarget(true);
        // The measurement system arrives as an Observable and is turned into a Flowable with
        // BUFFER, so its values are queued rather than dropped when downstream lags.
        Flowable unitSystemStream = this.userDataRepository.observeMeasurementSystem().toFlowable(BackpressureStrategy.BUFFER);
        Flowable weatherTypeStream = this.dailyTargetRepository.observeWeather();
        Flowable lifestyleTypeStream = this.dailyTargetRepository.observeLifestyle();
        final Function4 combiner = (Function4<Double, UnitSystem, WeatherType, LifestyleType, DailyTarget>)
                (dailyTarget, unitSystem, weatherType, lifestyleType) ->
                        createDailyTarget(dailyTarget, unitSystem, weatherType, lifestyleType);
        // Only dailyTargetStream drives output. A change to the unit system, weather or lifestyle
        // alone emits nothing until the target stream emits again.
        Flowable result = dailyTargetStream.withLatestFrom(unitSystemStream, weatherTypeStream, lifestyleTypeStream,
                (first, second, third, fourth) -> invokeDailyTargetCombiner(combiner, first, second, third, fourth));
        Intrinsics.checkNotNullExpressionValue(result, "withLatestFrom(...)");
        return result;
    }

    /**
     * Unwraps the untyped Function4 call: any null argument makes checkNotNullParameter throw, and
     * the combiner's result is cast to DailyTarget.
     */
    public static final DailyTarget invokeDailyTargetCombiner(Function4 combiner, Object first, Object second, Object third, Object fourth) {
        Intrinsics.checkNotNullParameter(combiner, "$tmp0");
        Intrinsics.checkNotNullParameter(first, "p0");
        Intrinsics.checkNotNullParameter(second, "p1");
        Intrinsics.checkNotNullParameter(third, "p2");
        Intrinsics.checkNotNullParameter(fourth, "p3");
        return (DailyTarget) combiner.invoke(first, second, third, fourth);
    }

    /**
     * A METRIC target of 16.91 gives a second value of 16.91 × 29.574 ≈ 500.1, which rounds to
     * 500. A null argument throws before any conversion.
     */
    public static final DailyTarget createDailyTarget(Double dailyTarget, UnitSystem measurementSystem, WeatherType weatherType, LifestyleType lifestyleType) {
        Intrinsics.checkNotNullParameter(dailyTarget, "dailyTarget");
        Intrinsics.checkNotNullParameter(measurementSystem, "measurementSystem");
        Intrinsics.checkNotNullParameter(weatherType, "weatherType");
        Intrinsics.checkNotNullParameter(lifestyleType, "lifestyleType");
        // The first field keeps the raw target; the second is converted to millilitres and
        // rounded only for METRIC, and any other unit system keeps the raw value.
        return new DailyTarget(dailyTarget.doubleValue(), measurementSystem == UnitSystem.METRIC ? (double) MathKt.roundToInt(UnitConverter.toMetric(dailyTarget.doubleValue())) : dailyTarget.doubleValue(), weatherType, lifestyleType);
    }
}
