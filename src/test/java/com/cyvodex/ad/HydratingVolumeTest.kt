package com.cyvodex.ad

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.data.database.WaterDatabase
import com.cyvodex.domain.model.DrinkWithType
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HydratingVolumeTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = Room.inMemoryDatabaseBuilder(context, WaterDatabase::class.java).allowMainThreadQueries().build()
    private val prefs: PreferenceStore =
        UserSettingsRepository(RxSharedPreferences.create(context.getSharedPreferences("hydrating_volume_test", Context.MODE_PRIVATE)))
    private val history = DrinkHistoryRepository(db.drinkHistoryDao(), DrinkHistoryMapper())
    private val drinks = DrinkRepository(db.drinkDao(), DrinkMapper())
    private val hydratingVolume = GetActualHydratingVolumeByDateUseCase(GetDrinkHistoryByDateUseCase(history, prefs), prefs)

    @Before
    fun writeAtOnce() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun close() {
        RxJavaPlugins.reset()
        db.close()
    }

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
