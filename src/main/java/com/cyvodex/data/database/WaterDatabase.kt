/*
 * Declares the Room database that holds drinks, drink types, drink history, manual notifications,
 * daily target history, badges, badge progress and challenges. Room generates the concrete
 * subclass and the bodies of the DAO accessors, and those accessors are how callers reach each
 * table. The listed type converters let entity fields of calendar, trigger, badge points,
 * measurement system, weather and lifestyle types be stored in columns.
 */
package com.cyvodex.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.cyvodex.ad.BadgeDao
import com.cyvodex.ad.BadgeEntity
import com.cyvodex.ad.BadgePointsConverter
import com.cyvodex.ad.BadgeProgress2
import com.cyvodex.ad.BadgeProgressDao
import com.cyvodex.ad.CalendarConverter
import com.cyvodex.ad.ChallengeDao
import com.cyvodex.ad.ChallengeEntity
import com.cyvodex.ad.DailyTargetHistory2
import com.cyvodex.ad.DailyTargetHistoryDao
import com.cyvodex.ad.DrinkDao
import com.cyvodex.ad.DrinkEntity
import com.cyvodex.ad.DrinkHistoryDao
import com.cyvodex.ad.DrinkHistoryEntity
import com.cyvodex.ad.DrinkTypeDao
import com.cyvodex.ad.DrinkTypeEntity
import com.cyvodex.ad.LifestyleTypeConverter
import com.cyvodex.ad.ManualNotificationDao
import com.cyvodex.ad.ManualNotificationEntity
import com.cyvodex.ad.MeasurementSystemConverter
import com.cyvodex.ad.TriggerConverter
import com.cyvodex.ad.WeatherTypeConverter

/**
 * Any change to these entities' schema needs the version raised above 5 together with a migration
 * or a destructive fallback, or Room rejects the existing file when it opens.
 */
@Database(
    entities = [
        DrinkEntity::class,
        DrinkTypeEntity::class,
        DrinkHistoryEntity::class,
        ManualNotificationEntity::class,
        DailyTargetHistory2::class,
        BadgeEntity::class,
        BadgeProgress2::class,
        ChallengeEntity::class
    ],
    version = 5
)
@TypeConverters(
    CalendarConverter::class,
    TriggerConverter::class,
    BadgePointsConverter::class,
    MeasurementSystemConverter::class,
    WeatherTypeConverter::class,
    LifestyleTypeConverter::class
)
abstract class WaterDatabase : RoomDatabase() {

    abstract fun drinkTypeDao(): DrinkTypeDao
    abstract fun drinkDao(): DrinkDao
    abstract fun drinkHistoryDao(): DrinkHistoryDao
    abstract fun manualNotificationDao(): ManualNotificationDao
    abstract fun dailyTargetHistoryDao(): DailyTargetHistoryDao
    abstract fun badgeProgressDao(): BadgeProgressDao
    abstract fun badgeDao(): BadgeDao
    abstract fun challengeDao(): ChallengeDao

    companion object {
        const val DATABASE_NAME = "water_database"
    }
}
