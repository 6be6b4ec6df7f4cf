package com.cyvodex.ad

import com.cyvodex.domain.model.DrinkWithType
import com.cyvodex.waterdrinking.InMemoryDatabaseFixture
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HydratingVolumeTest : InMemoryDatabaseFixture("hydrating_volume_test") {
    private val drinks = DrinkRepository(db.drinkDao(), DrinkMapper())
    private val hydratingVolume = GetActualHydratingVolumeByDateUseCase(GetDrinkHistoryByDateUseCase(history, prefs), prefs)

    @Test
    fun aDrinkChangesItsDaysHydratingVolumeByItsTypesHydration() {
        prefs.setMeasurementSystem(UnitSystem.IMPERIAL)
        InsertDefaultDataFromCSVUseCase(db.drinkTypeDao(), db.drinkDao())
            .execute(context.assets.open("drinkTypes.csv"), context.assets.open("drinks.csv"))
        val tea = db.drinkTypeDao().getAll().single { it.originalName == "TEA" }
        val teaCup = drinks.getAll().first { it.type == tea.typeId }
        val yesterday = GregorianCalendar().apply { add(Calendar.DAY_OF_YEAR, -1) }

        val today = hydratingVolume.observe(GregorianCalendar()).test()
        val dayBefore = hydratingVolume.observe(yesterday).test()
        today.awaitCount(1)
        assertEquals(0.0, today.values().last().value, 0.0)

        DrinkADrinkUseCase(history, drinks).execute(DrinkWithType(teaCup, tea), "OZ")

        today.awaitCount(2).awaitDone(0, TimeUnit.MILLISECONDS)
        assertEquals(teaCup.sizeOZ * tea.hydration, today.values().last().value, 1e-9)
        assertEquals(0.0, dayBefore.awaitCount(1).values().last().value, 0.0)

        prefs.setMeasurementSystem(UnitSystem.METRIC)
        val metric = hydratingVolume.observe(GregorianCalendar()).blockingFirst()
        assertEquals(Math.round(UnitConverter.toMetric(teaCup.sizeOZ * tea.hydration)).toDouble(), metric.displayValue, 0.0)
    }
}
