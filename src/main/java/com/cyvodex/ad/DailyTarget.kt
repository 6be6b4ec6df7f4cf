package com.cyvodex.ad

import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType

/**
 * The day's drinking target: [value] in fluid ounces, [displayValue] in the user's unit (rounded
 * millilitres for METRIC), with the weather and lifestyle it was computed for.
 */
data class DailyTarget(
    val value: Double,
    val displayValue: Double,
    val weatherType: WeatherType,
    val lifestyleType: LifestyleType
)

/** What the weather, the lifestyle and the other additions add to the target, in the same two units. */
data class DailyModificators(val value: Double, val displayValue: Double)

/** A target as the daily target history keeps it: the value in [unitSystem]. */
data class DailyTargetWithModificators(
    val value: Double,
    val unitSystem: UnitSystem,
    val weatherType: WeatherType,
    val lifestyleType: LifestyleType
)
