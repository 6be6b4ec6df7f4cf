package com.cyvodex.ad

/**
 * The unit labels the profile shows beside weights and volumes.
 */
object UnitMapper {
    fun weightUnit(unitSystem: UnitSystem): String = if (unitSystem == UnitSystem.METRIC) "kg" else "lb"

    fun volumeUnit(unitSystem: UnitSystem): String = if (unitSystem == UnitSystem.METRIC) "ml" else "oz"
}
