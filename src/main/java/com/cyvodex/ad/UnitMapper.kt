package com.cyvodex.ad

/**
 * The weight unit label the profile and the weight dialog show (volumes: UnitLabels).
 */
object UnitMapper {
    fun weightUnit(unitSystem: UnitSystem): String = if (unitSystem == UnitSystem.METRIC) "kg" else "lb"
}
