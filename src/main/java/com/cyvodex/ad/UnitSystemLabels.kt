package com.cyvodex.ad

/** The volume unit shown for a measurement system. */
object UnitSystemLabels {
    operator fun get(unitSystem: UnitSystem): String = if (unitSystem == UnitSystem.IMPERIAL) "OZ" else "ML"
}
