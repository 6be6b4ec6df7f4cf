/*
 * Wraps the user-settings stores in small injectable use cases. Getters turn PreferenceStore
 * observables into Flowables and, for stored quantities, convert them into the user's current
 * measurement system. Setters convert the screen's input back before storing it. Readers that
 * depend on the unit combine the value stream with the measurement-system stream, so a change to
 * either one re-emits the converted value. Lifestyle and weather go through
 * DailyTargetPrefRepository instead of the store, and the two onboarding use cases write several
 * settings in one call.
 */
package com.cyvodex.ad

import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.rxkotlin.Flowables
import javax.inject.Inject

// The use cases over the user's settings. Weight is kept in kg, height in cm and the custom volume
// in fluid ounces; the screens read and write them in the user's measurement system.

/** The measurement system under the name some screens use. */
typealias MeasurementSystem = UnitSystem

/**
 * Another name for the getter, so both spellings inject the same class.
 */
typealias UserMeasurementSystemUseCase = GetUserMeasurementSystemUseCase

typealias WeatherTypeUseCase = SetWeatherTypeUseCase

/** What the onboarding asked the user. */
data class UserOnboardingData(
    val gender: Int,
    val lifestyleType: LifestyleType,
    val isPregnant: Boolean,
    val isBreastfeeding: Boolean,
    val measurementSystem: UnitSystem
)

/**
 * Converts with LATEST backpressure, so a slow subscriber skips ahead to the newest settings value
 * instead of buffering every change in between.
 */
private fun <T : Any> io.reactivex.Observable<T>.flowable(): Flowable<T> = toFlowable(BackpressureStrategy.LATEST)

class GetUserMeasurementSystemUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(): Flowable<UnitSystem> = prefs.observeMeasurementSystem().flowable()
    /**
     * Same stream as execute, under the name some callers use.
     */
    fun observe(): Flowable<UnitSystem> = execute()
}

class SetUserMeasurementSystemUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(unitSystem: UnitSystem) = prefs.setMeasurementSystem(unitSystem)
}

/** "OZ" for IMPERIAL, "ML" for METRIC. */
class GetUnitOfDrinkUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(): Flowable<String> =
        prefs.observeMeasurementSystem().map { if (it == UnitSystem.IMPERIAL) "OZ" else "ML" }.flowable()
    operator fun invoke(): Flowable<String> = execute()
}

class GetUserWeightUseCase @Inject constructor(private val prefs: PreferenceStore) {
    /**
     * combineLatest waits until both the weight and the system have emitted once, then re-emits on
     * either. For example, a stored 70 kg with METRIC gives 70, and switching to IMPERIAL re-emits
     * the pound value.
     */
    fun execute(): Flowable<Float> = Flowables.combineLatest(
        prefs.observeWeight().flowable(), prefs.observeMeasurementSystem().flowable()
    ) { kg, system -> if (system == UnitSystem.IMPERIAL) UnitConverter.kgToPounds(kg) else kg }
}

class SetUserWeightUseCase @Inject constructor(private val prefs: PreferenceStore) {
    /**
     * The weight arrives in the unit the user typed and is stored in kg, so pounds are converted
     * first; a METRIC value is stored as given.
     */
    fun execute(weight: Float, unitSystem: UnitSystem) =
        prefs.setWeight(if (unitSystem == UnitSystem.IMPERIAL) UnitConverter.poundsToKg(weight) else weight)
}

/** A weight counts when it lies between 20 and 300 kg, read in the given system. */
class ValidateUserWeightUseCase @Inject constructor() {
    fun execute(weight: Float, unitSystem: UnitSystem): Boolean {
        val kg = if (unitSystem == UnitSystem.IMPERIAL) UnitConverter.poundsToKg(weight) else weight
        // The range is closed and checked on the kg value: 20 and 300 pass, while 19.9 and 300.1
        // fail. Imperial input is converted first and then checked against the same bounds.
        return kg in MIN_KG..MAX_KG
    }

    companion object {
        const val MIN_KG = 20f
        const val MAX_KG = 300f
    }
}

class GetUserHeightUseCase @Inject constructor(private val prefs: PreferenceStore) {
    /**
     * Height is stored in cm and is converted to feet only for IMPERIAL.
     */
    fun execute(): Flowable<Float> = Flowables.combineLatest(
        prefs.observeHeight().flowable(), prefs.observeMeasurementSystem().flowable()
    ) { cm, system -> if (system == UnitSystem.IMPERIAL) UnitConverter.cmToFeet(cm) else cm }
}

class GetUserGenderUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(): Flowable<Int> = prefs.observeGender().flowable()
}

class SetGenderUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(gender: Int) = prefs.setGender(gender)
}

class IsUserPregnantUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(): Flowable<Boolean> = prefs.observePregnant().flowable()
}

class SetUserPregnantUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(pregnant: Boolean) = prefs.setPregnant(pregnant)
}

class IsUserBreastfeedingUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(): Flowable<Boolean> = prefs.observeBreastfeeding().flowable()
}

class SetUserBreastfeedingUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(breastfeeding: Boolean) = prefs.setBreastfeeding(breastfeeding)
}

class ObserveLifestyleTypeUseCase @Inject constructor(private val repository: DailyTargetPrefRepository) {
    fun execute(): Flowable<LifestyleType> = repository.observeLifestyle()
}

class SetLifestyleTypeUseCase @Inject constructor(private val repository: DailyTargetPrefRepository) {
    fun execute(lifestyleType: LifestyleType) = repository.setLifestyle(lifestyleType)
}

class SetWeatherTypeUseCase @Inject constructor(private val repository: DailyTargetPrefRepository) {
    fun execute(weatherType: WeatherType) = repository.setWeather(weatherType)
}

/** Injected by the home screen, which calls none of its members. */
class SwitchAutoWeatherUseCase @Inject constructor()

/** The custom volume added to the target, in the user's measurement system. */
class GetCustomValueUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(): Flowable<Double> = Flowables.combineLatest(
        prefs.observeCustomVolume().flowable(), prefs.observeMeasurementSystem().flowable()
    ) { oz, system -> if (system == UnitSystem.METRIC) UnitConverter.toMetric(oz.toDouble()) else oz.toDouble() }
}

class SetCustomValueUseCase @Inject constructor(private val prefs: PreferenceStore) {
    /**
     * Mirrors the reader: METRIC input in ml is turned into fluid ounces before storing, and
     * IMPERIAL input is stored as given.
     */
    fun execute(value: Float, unitSystem: UnitSystem) =
        prefs.setCustomVolume(if (unitSystem == UnitSystem.METRIC) UnitConverter.mlToFlOz(value) else value)
}

class IsOnboardingNeededUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(): Flowable<Boolean> = prefs.observeOnboarding().flowable()
}

class SetIsOnboardingNeededUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(isNeeded: Boolean) = prefs.setOnboarding(isNeeded)
    /**
     * Lets callers write useCase(true) instead of calling execute.
     */
    operator fun invoke(isNeeded: Boolean) = execute(isNeeded)
}

class ObserveAppOpenCountUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(): Flowable<Int> = prefs.observeAppOpenCount().flowable()
}

class GetInformationalPushStateUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(): Flowable<Boolean> = prefs.observeInformationalPushState().flowable()
}

class SetInformationalPushStateUseCase @Inject constructor(private val prefs: PreferenceStore) {
    fun execute(state: Boolean) = prefs.setInformationalPushState(state)
}

/** Stores the onboarding answers; the measurement system is read from the store, so it is not written back. */
class SetUserOnboardingDataUseCase @Inject constructor(private val prefs: PreferenceStore) {
    /**
     * The lifestyle is written to the store's daily physical effort here, not through the
     * repository that SetLifestyleTypeUseCase uses.
     */
    fun execute(userOnboardingData: UserOnboardingData) {
        prefs.setGender(userOnboardingData.gender)
        prefs.setDailyPhysicalEffort(userOnboardingData.lifestyleType)
        prefs.setPregnant(userOnboardingData.isPregnant)
        prefs.setBreastfeeding(userOnboardingData.isBreastfeeding)
    }
}

/** Clears what the onboarding asks again: the target's additions and the manual target. */
class ResetValuesForOnboardingUseCase @Inject constructor(private val prefs: PreferenceStore) {
    /**
     * Returns the target's additions to neutral values: normal weather and effort, both flags off,
     * and zero for the custom volume and the manual target. Gender, weight and the measurement
     * system are left as they are.
     */
    fun execute() {
        prefs.setDailyWeather(WeatherType.NORMAL)
        prefs.setDailyPhysicalEffort(LifestyleType.NORMAL)
        prefs.setPregnant(false)
        prefs.setBreastfeeding(false)
        prefs.setCustomVolume(0f)
        prefs.setManualDailyTarget(0f)
    }
}
