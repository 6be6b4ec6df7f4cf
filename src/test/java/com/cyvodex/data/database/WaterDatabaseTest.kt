/*
 * Checks WaterDatabase's DAOs on an in-memory Room database. Drink history is read back by time
 * range, by total amount and by earliest entry. A second daily-target row for the same day
 * replaces the first. Deleting a drink type removes the drinks tied to it. at builds calendars
 * relative to today so the day boundaries hold on any run date.
 */
package com.cyvodex.data.database

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.ad.DailyTargetHistory2
import com.cyvodex.ad.DrinkEntity
import com.cyvodex.ad.DrinkHistoryEntity
import com.cyvodex.ad.DrinkTypeEntity
import com.cyvodex.ad.UnitSystem
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class WaterDatabaseTest {
    /**
     * Main-thread queries are allowed because every DAO call here runs on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), WaterDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Builds a calendar daysAgo days back at hour:00; seconds and milliseconds keep the values
     * from now.
     */
    private fun at(daysAgo: Int, hour: Int) = GregorianCalendar().apply {
        add(Calendar.DAY_OF_YEAR, -daysAgo); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0)
    }

    private fun drink(size: Double, date: GregorianCalendar) = DrinkHistoryEntity(size, 1.0, 0, "#2196F5", date, "WATER", 1L)

    @Test
    fun historyStoresDrinksAndReadsBackTheDay() {
        val history = db.drinkHistoryDao()
        history.insertItem(drink(250.0, at(0, 9)))
        history.insertItem(drink(300.0, at(0, 13)))
        history.insertItem(drink(500.0, at(1, 13)))

        // The range runs from 00:00 to 23:00 today, so the 9:00 and 13:00 drinks fall inside and
        // yesterday's drink falls outside.
        val today = history.getBetween(at(0, 0), at(0, 23))
        assertEquals(listOf(250.0, 300.0), today.map { it.size })
        // 250 plus 300 gives a total of 550.
        assertEquals(550.0, history.getTotalAmount(at(0, 0), at(0, 23)).amount!!, 0.0)
        // The earliest entry is yesterday's 500 drink.
        assertEquals(500.0, history.getEarliest()!!.size, 0.0)
    }

    @Test
    fun oneDailyTargetRowADayAndCupsGoWithTheirDrinkType() {
        val targets = db.dailyTargetHistoryDao()
        targets.insertItem(DailyTargetHistory2(2000.0, UnitSystem.METRIC, at(0, 8), 20000, WeatherType.NORMAL, LifestyleType.NORMAL))
        targets.insertItem(DailyTargetHistory2(2500.0, UnitSystem.METRIC, at(0, 12), 20000, WeatherType.HOT, LifestyleType.NORMAL))
        // Both rows carry day 20000, and only the later 2500 target is left for that day.
        assertEquals(listOf(2500.0), targets.getAllWithDaysSinceEpoch().filter { it.daysSinceEpoch == 20000 }.map { it.dailyTarget })

        db.drinkTypeDao().insertSingle(DrinkTypeEntity(7L, "TEA", null, "#795548", 0.9, false))
        // Drink 3 belongs to drink type 7.
        db.drinkDao().insert(DrinkEntity(3, 7L, 200, 6.8, false, 0))
        assertEquals(1, db.drinkDao().getAllDrinks().size)
        db.drinkTypeDao().deleteByTypeId(7L)
        // Deleting type 7 also removes the drink that belongs to it.
        assertEquals(0, db.drinkDao().getAllDrinks().size)
    }
}
