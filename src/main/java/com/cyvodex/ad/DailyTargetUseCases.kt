package com.cyvodex.ad

import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.rxkotlin.Flowables
import javax.inject.Inject

// The use cases over the daily target ([DailyTargetPrefRepository], [DailyTargetUseCase]).

private fun PreferenceStore.unitSystem(): Flowable<UnitSystem> =
    observeMeasurementSystem().toFlowable(BackpressureStrategy.LATEST)

/** The target with the weather and lifestyle the user chose. */
class GetDailyTargetUseCase @Inject constructor(private val dailyTargetUseCase: DailyTargetUseCase) {
    fun execute(): Flowable<DailyTarget> = dailyTargetUseCase.getDailyTargetStream()
}

/** The target with weather and lifestyle taken as NORMAL. */
class GetDailyTargetWithoutModificationsUseCase @Inject constructor(
    private val repository: DailyTargetPrefRepository,
    private val prefs: PreferenceStore
) {
    fun execute(): Flowable<DailyTarget> =
        Flowables.combineLatest(repository.observeDailyTarget(false), prefs.unitSystem()) { target, system ->
            DailyTargetUseCase.createDailyTarget(target, system, WeatherType.NORMAL, LifestyleType.NORMAL)
        }

    operator fun invoke(): Flowable<DailyTarget> = execute()
}

/** What the chosen weather and lifestyle add: the target less the target without them. */
class GetDailyModificatorsUseCase @Inject constructor(
    private val getDailyTargetUseCase: GetDailyTargetUseCase,
    private val getDailyTargetWithoutModificationsUseCase: GetDailyTargetWithoutModificationsUseCase
) {
    fun execute(): Flowable<DailyModificators> = Flowables.combineLatest(
        getDailyTargetUseCase.execute(), getDailyTargetWithoutModificationsUseCase.execute()
    ) { target, withoutModifications ->
        DailyModificators(
            target.value - withoutModifications.value,
            target.displayValue - withoutModifications.displayValue
        )
    }

    operator fun invoke(): Flowable<DailyModificators> = execute()
}

/** The target the user's body data alone gives (gender, height, weight). */
class ObserveDefaultDailyTargetUseCase @Inject constructor(
    private val repository: DailyTargetPrefRepository,
    private val prefs: PreferenceStore
) {
    fun execute(): Flowable<DailyTarget> =
        Flowables.combineLatest(repository.observeWaterTarget(), prefs.unitSystem()) { target, system ->
            DailyTargetUseCase.createDailyTarget(target, system, WeatherType.NORMAL, LifestyleType.NORMAL)
        }
}

/** The target the user set by hand; 0 when none is set. */
class ObserveManualDailyTargetUseCase @Inject constructor(
    private val repository: DailyTargetPrefRepository,
    private val prefs: PreferenceStore
) {
    fun execute(): Flowable<DailyTarget> =
        Flowables.combineLatest(repository.observeManualDailyTarget(), prefs.unitSystem()) { target, system ->
            DailyTargetUseCase.createDailyTarget(target.toDouble(), system, WeatherType.NORMAL, LifestyleType.NORMAL)
        }

    fun observe(): Flowable<DailyTarget> = execute()
}

/** Stores a manual target given in [unitOfDrinks] ("OZ" or "ML"); 0 clears it. */
class SetManualDailyTargetUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(amount: Double, unitOfDrinks: String) =
        prefs.setManualDailyTarget((if (unitOfDrinks == "OZ") amount else UnitConverter.toOz(amount)).toFloat())
}

/** Sets the weather and the lifestyle back to NORMAL. */
class ResetAllDailyTargetModifiersUseCase @Inject constructor(private val repository: DailyTargetPrefRepository) {
    fun execute() {
        repository.setWeather(WeatherType.NORMAL)
        repository.setLifestyle(LifestyleType.NORMAL)
    }
}
