package com.cyvodex.ad

import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import javax.inject.Inject

/** Computes the daily target, in fluid ounces, from the user's data (used by [DailyTargetRepositoryImpl]). */
interface DailyTargetStrategy {
    /** The water the body needs from gender, height and weight alone. */
    fun calculateWaterTarget(userBioData: DailyTargetRepositoryImpl.UserBioData): Float

    fun calculateDailyTarget(
        userPreferencesData: DailyTargetRepositoryImpl.UserPreferencesData,
        userBioData: DailyTargetRepositoryImpl.UserBioData,
        unitSystem: UnitSystem
    ): Double
}

/**
 * The target is the water target from the weight (kept in kg: 33 ml per kg, held between 21 and
 * 271 fl oz as observeWaterTarget does), or the manual target when the user set one; to it come
 * the custom volume, for a user who is not male 750 ml while pregnant and 700 ml while
 * breastfeeding (the onboarding's "+750ml" / "+700ml"), and the weather and lifestyle amounts.
 */
class DefaultDailyTargetStrategy @Inject constructor() : DailyTargetStrategy {

    override fun calculateWaterTarget(userBioData: DailyTargetRepositoryImpl.UserBioData): Float =
        UnitConverter.mlToFlOz(userBioData.weight * ML_PER_KG)

    override fun calculateDailyTarget(
        userPreferencesData: DailyTargetRepositoryImpl.UserPreferencesData,
        userBioData: DailyTargetRepositoryImpl.UserBioData,
        unitSystem: UnitSystem
    ): Double {
        val base = if (userPreferencesData.manualDailyTarget > 0f) {
            userPreferencesData.manualDailyTarget.toDouble()
        } else {
            calculateWaterTarget(userBioData).coerceIn(MIN_WATER_TARGET, MAX_WATER_TARGET).toDouble()
        }
        var target = base + userPreferencesData.customVolume
        if (userBioData.gender != GENDER_MALE) {
            if (userPreferencesData.isPregnant) target += UnitConverter.mlToFlOz(PREGNANT_ML)
            if (userPreferencesData.isBreastfeeding) target += UnitConverter.mlToFlOz(BREASTFEEDING_ML)
        }
        return target +
            WeatherTargets.amountFor(userPreferencesData.weatherType, UnitSystem.IMPERIAL) +
            LifestyleTargets.amountFor(userPreferencesData.lifestyleType, UnitSystem.IMPERIAL)
    }

    companion object {
        const val GENDER_MALE = 1
        const val ML_PER_KG = 33f
        const val MIN_WATER_TARGET = 21f
        const val MAX_WATER_TARGET = 271f
        const val PREGNANT_ML = 750f
        const val BREASTFEEDING_ML = 700f
    }
}

/** What the weather adds to the target, in fluid ounces (converted by the caller for METRIC). */
object WeatherTargets {
    @JvmStatic
    fun amountFor(weatherType: WeatherType, unitSystem: UnitSystem): Double = when (weatherType) {
        WeatherType.WARM -> 8.0
        WeatherType.HOT -> 16.0
        WeatherType.OLD_VALUE, WeatherType.NORMAL, WeatherType.COLD -> 0.0
    }
}

/** What the lifestyle adds to the target, in fluid ounces (converted by the caller for METRIC). */
object LifestyleTargets {
    @JvmStatic
    fun amountFor(lifestyleType: LifestyleType, unitSystem: UnitSystem): Double = when (lifestyleType) {
        LifestyleType.ACTIVE -> 16.0
        LifestyleType.VERY_ACTIVE -> 32.0
        LifestyleType.OLD_VALUE, LifestyleType.SEDENTARY, LifestyleType.NORMAL -> 0.0
    }
}
