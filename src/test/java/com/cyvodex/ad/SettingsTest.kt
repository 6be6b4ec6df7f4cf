/*
 * Builds SettingsViewModel, UserProfileViewModel and SetWeightDialogViewModel over the preferences
 * and drink history of InMemoryDatabaseFixture. It checks three flows. Switching the unit system
 * is stored and changes the profile's target units. Resetting data empties the drink history. A
 * weight saved through the dialog shows up in the profile. profile() builds a fresh view model on
 * each call, so each read starts from the preferences as they stand at that moment.
 */
package com.cyvodex.ad

import com.cyvodex.waterdrinking.InMemoryDatabaseFixture
import com.cyvodex.waterdrinking.ui.components.settings.SettingsViewModel
import com.cyvodex.waterdrinking.ui.components.userprofile.UserProfileViewModel
import com.cyvodex.waterdrinking.ui.components.valuepicker.impl.weight.SetWeightDialogViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class SettingsTest : InMemoryDatabaseFixture("settings_test") {
    private val targets = DailyTargetRepositoryImpl(prefs, DefaultDailyTargetStrategy())
    private val eventLogger = EventLoggerImpl(AnalyticsTracker(context))
    private val premium = PremiumLibraryInitializer.create(context, "")

    private val settings = SettingsViewModel(
        SetUserMeasurementSystemUseCase(prefs), GetUserMeasurementSystemUseCase(prefs),
        ClearAllDrinkHistoryUseCase(history), GetInformationalPushStateUseCase(prefs),
        SetInformationalPushStateUseCase(prefs), eventLogger, premium, PremiumWatcher(premium)
    )

    private fun profile() = UserProfileViewModel(
        GetUserHeightUseCase(prefs), GetUserWeightUseCase(prefs), GetUserMeasurementSystemUseCase(prefs),
        GetCustomValueUseCase(prefs), GetDailyTargetWithoutModificationsUseCase(targets, prefs),
        ObserveLifestyleTypeUseCase(targets), IsUserPregnantUseCase(prefs), IsUserBreastfeedingUseCase(prefs),
        SetLifestyleTypeUseCase(targets), SetUserPregnantUseCase(prefs), SetUserBreastfeedingUseCase(prefs),
        SetGenderUseCase(prefs), GetUserGenderUseCase(prefs), eventLogger
    )

    @Test
    fun switchingToImperialIsStoredAndTheProfileShowsOunces() {
        SetUserWeightUseCase(prefs).execute(70f, UnitSystem.METRIC)
        settings.setUserMeasurementSystem(UnitSystem.METRIC)
        // dailyTargetFlow emits a pair: the target first and the unit system second.
        val metricTarget = profile().dailyTargetFlow.blockingFirst()
        assertEquals("ml", UnitLabels.forSystem(metricTarget.second))

        settings.setUserMeasurementSystem(UnitSystem.IMPERIAL)

        assertEquals(UnitSystem.IMPERIAL, settings.getUserMeasurementSystem().blockingFirst())
        val (target, unitSystem) = profile().dailyTargetFlow.blockingFirst()
        assertEquals("oz", UnitLabels.forSystem(unitSystem))
        // the same target, now in fluid ounces
        assertEquals(UnitConverter.mlToFlOz(metricTarget.first.displayValue.toFloat()).toDouble(), target.displayValue, 1.0)
    }

    @Test
    fun resetDataClearsTheDrinkHistory() {
        repeat(2) {
            // The rows go straight through the DAO, and the history repository reads the same
            // table.
            db.drinkHistoryDao().insertItem(DrinkHistoryEntity(8.0, 1.0, 0, "#2196F3", GregorianCalendar(), "WATER", null))
        }
        assertEquals(2, history.observeAll().blockingFirst().size)

        // blockingGet waits for the clearing to finish before the table is checked.
        settings.clearAllDrinkHistory().blockingGet()

        assertTrue(history.observeAll().blockingFirst().isEmpty())
    }

    @Test
    fun theProfileSavesAChangedWeightThroughTheWeightDialog() {
        settings.setUserMeasurementSystem(UnitSystem.METRIC)
        SetUserWeightUseCase(prefs).execute(70f, UnitSystem.METRIC)
        val weightDialog = SetWeightDialogViewModel(
            GetUserWeightUseCase(prefs), GetUserMeasurementSystemUseCase(prefs),
            SetUserWeightUseCase(prefs), ValidateUserWeightUseCase()
        )
        // A null weight is rejected, while 82 kg in metric passes validation.
        assertFalse(weightDialog.isValid(null, UnitSystem.METRIC))
        assertTrue(weightDialog.isValid(82f, UnitSystem.METRIC))

        weightDialog.saveValue(82f, UnitSystem.METRIC)

        val (weight, unitSystem) = profile().weightFlow.blockingFirst()
        // The 0.5 kg tolerance absorbs rounding in the stored weight.
        assertEquals(82f, weight, 0.5f)
        assertEquals("kg", UnitMapper.weightUnit(unitSystem))
        // The dialog's first emission is skipped, and the one after it must be the saved pair of
        // 82 and "kg".
        assertEquals(82f to "kg", weightDialog.valueFlow.skip(1).blockingFirst())
    }
}
