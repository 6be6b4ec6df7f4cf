package com.cyvodex.ad

import io.reactivex.Single

/**
 * What the reset-data dialog asks of the settings screen's view model.
 */
interface DrinkHistoryActions {
    fun clearAllDrinkHistory(): Single<Any>
}

/**
 * Receives the unit chosen on the settings screen's spinner.
 */
interface MeasurementSystemActions {
    fun setUserMeasurementSystem(measurementSystem: MeasurementSystem)
}

/** The settings view's callback for the unit spinner is the view model's MeasurementSystemActions. */
typealias SettingsViewModelCallback = MeasurementSystemActions
