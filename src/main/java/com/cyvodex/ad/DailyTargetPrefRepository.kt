package com.cyvodex.ad

import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import io.reactivex.Flowable

/** The daily target and what it is computed from, as streams over the preferences ([DailyTargetRepositoryImpl]). */
interface DailyTargetPrefRepository {
    fun observeLifestyle(): Flowable<LifestyleType>

    /** What weather and lifestyle add, in the user's unit. */
    fun observeTargetForLifestyle(): Flowable<Double>
    fun observeDrinks(): Flowable<List<DrinkEntry>>

    /** The target in fluid ounces; without [useSelections] weather and lifestyle count as NORMAL. */
    fun observeDailyTarget(useSelections: Boolean): Flowable<Double>
    fun observeManualDailyTarget(): Flowable<Float>
    fun observeCustomVolume(): Flowable<Float>
    fun observeWeather(): Flowable<WeatherType>
    fun observeWaterTarget(): Flowable<Double>
    fun setBreastfeeding(z: Boolean)
    fun setCustomVolume(f: Float)
    fun setHeight(f: Float)
    fun setLifestyle(lifestyleType: LifestyleType)
    fun setPregnant(z: Boolean)
    fun setWeather(weatherType: WeatherType)
}
