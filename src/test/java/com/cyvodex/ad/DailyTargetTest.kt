package com.cyvodex.ad

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class DailyTargetTest {
    private val sharedPreferences = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("daily_target_test", Context.MODE_PRIVATE)
    private val prefs: PreferenceStore = UserSettingsRepository(RxSharedPreferences.create(sharedPreferences))
    private val repository = DailyTargetRepositoryImpl(prefs, DefaultDailyTargetStrategy())
    private val getDailyTarget = GetDailyTargetUseCase(DailyTargetUseCase(repository, prefs))
    private val getWithoutModifications = GetDailyTargetWithoutModificationsUseCase(repository, prefs)

    private fun target() = getDailyTarget.execute().blockingFirst()

    /** Millilitres of [ml] as the target shows them in METRIC (rounded through fluid ounces). */
    private fun ml(ml: Float) = UnitConverter.toMetric(UnitConverter.mlToFlOz(ml).toDouble())

    @Test
    fun dailyTargetFollowsWeightGenderLifestyleAndWeather() {
        SetUserMeasurementSystemUseCase(prefs).execute(UnitSystem.METRIC)
        SetUserWeightUseCase(prefs).execute(70f, UnitSystem.METRIC)
        SetGenderUseCase(prefs).execute(DefaultDailyTargetStrategy.GENDER_MALE)

        // weight alone: 33 ml per kg, shown in whole millilitres
        assertEquals(2310.0, target().displayValue, 1.0)
        assertEquals(UnitConverter.mlToFlOz(2310f).toDouble(), target().value, 0.01)

        // pregnancy and breastfeeding add 750 and 700 ml, but not for a male user
        SetUserPregnantUseCase(prefs).execute(true)
        assertEquals(2310.0, target().displayValue, 1.0)
        SetGenderUseCase(prefs).execute(2)
        assertEquals(2310.0 + ml(750f), target().displayValue, 1.0)
        SetUserBreastfeedingUseCase(prefs).execute(true)
        assertEquals(2310.0 + ml(750f) + ml(700f), target().displayValue, 1.0)
        SetUserPregnantUseCase(prefs).execute(false)
        SetUserBreastfeedingUseCase(prefs).execute(false)

        // hot weather and a very active lifestyle add their amounts; without modifications they count as NORMAL
        SetWeatherTypeUseCase(repository).execute(WeatherType.HOT)
        SetLifestyleTypeUseCase(repository).execute(LifestyleType.VERY_ACTIVE)
        val modified = target()
        assertEquals(WeatherType.HOT, modified.weatherType)
        assertEquals(LifestyleType.VERY_ACTIVE, modified.lifestyleType)
        assertEquals(
            (UnitConverter.toMetric(UnitConverter.mlToFlOz(2310f) + 16.0 + 32.0)).roundToInt().toDouble(),
            modified.displayValue, 1.0
        )
        assertEquals(2310.0, getWithoutModifications.execute().blockingFirst().displayValue, 1.0)
        ResetAllDailyTargetModifiersUseCase(repository).execute()
        assertEquals(2310.0, target().displayValue, 1.0)

        // a very low weight is held at 21 fl oz; IMPERIAL shows the ounces themselves
        SetUserWeightUseCase(prefs).execute(5f, UnitSystem.METRIC)
        SetUserMeasurementSystemUseCase(prefs).execute(UnitSystem.IMPERIAL)
        assertEquals(21.0, target().displayValue, 0.01)

        // a manual target replaces the one from the weight; 0 clears it
        SetManualDailyTargetUseCase(prefs).execute(100.0, "OZ")
        assertEquals(100.0, target().displayValue, 0.01)
        SetManualDailyTargetUseCase(prefs).execute(0.0, "OZ")
        assertEquals(21.0, target().displayValue, 0.01)
    }
}
