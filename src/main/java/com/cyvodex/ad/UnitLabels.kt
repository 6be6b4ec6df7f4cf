package com.cyvodex.ad

import com.cyvodex.domain.utils.enums.LifestyleType
import kotlin.math.roundToInt

/** The short volume unit shown after an amount: "ml" or "oz". */
object UnitLabels {
    fun forSystem(unitSystem: UnitSystem): String = if (unitSystem == UnitSystem.METRIC) "ml" else "oz"
}

/** What the lifestyle adds to the daily target, in the user's unit, e.g. "+473ml". */
fun LifestyleType.format(unitSystem: UnitSystem): String {
    val ounces = LifestyleTargets.amountFor(this, UnitSystem.IMPERIAL)
    val amount = if (unitSystem == UnitSystem.METRIC) UnitConverter.toMetric(ounces) else ounces
    return "+" + amount.roundToInt() + UnitLabels.forSystem(unitSystem)
}
