package com.cyvodex.ad

/**
 * The settings screen's view, as SettingsActivity and its module use it.
 */
interface SettingsView {
    val binding: SettingsBinding

    fun markReady()

    fun showMeasurementSystem(unitSystem: UnitSystem)

    fun setPremiumToggle(isPremium: Boolean)

    fun premiumMenuItemChange()
}

/**
 * The reset-data dialog's view: its binding and the wiring of its buttons.
 */
interface ResetDialogView {
    val binding: WaterDrinkingBinding

    fun bindViews()
}
