package com.cyvodex.data.database

import com.cyvodex.ad.BadgeDao
import com.cyvodex.ad.BadgeEntity
import com.cyvodex.ad.BadgePointsConverter
import com.cyvodex.ad.BadgeProgress2
import com.cyvodex.ad.BadgeProgress2Dao
import com.cyvodex.ad.BadgeProgressDao
import com.cyvodex.ad.CalendarConverter
import com.cyvodex.ad.ColorConverter
import com.cyvodex.ad.Database
import com.cyvodex.ad.DailyTargetHistory2
import com.cyvodex.ad.DailyTargetHistoryDao
import com.cyvodex.ad.DrinkDao
import com.cyvodex.ad.DrinkEntity
import com.cyvodex.ad.DrinkHistoryDao
import com.cyvodex.ad.DrinkHistoryEntity
import com.cyvodex.ad.DrinkTypeDao
import com.cyvodex.ad.DrinkTypeEntity
import com.cyvodex.ad.EnumConverter
import com.cyvodex.ad.ListConverter
import com.cyvodex.ad.RoomDatabase
import com.cyvodex.ad.TriggerConverter
import com.cyvodex.ad.TypeConverters
import com.cyvodex.ad.UriConverter
import com.cyvodex.ad.WaterDao
import com.cyvodex.ad.WaterEntity
import com.cyvodex.ad.WaterSettingsEntity

/**
 * Any change to this entity list or to an entity's columns needs the version raised, with a
 * matching migration, or opening an existing database fails.
 */
@Database(
    entities = [
        DrinkEntity::class,
        DrinkTypeEntity::class,
        DrinkHistoryEntity::class,
        WaterEntity::class,
        DailyTargetHistory2::class,
        BadgeEntity::class,
        BadgeProgress2::class,
        WaterSettingsEntity::class
    ],
    version = 5
)
/**
 * These converters let entity fields of non-primitive types be stored as column values. Removing
 * one breaks every entity field of its type.
 */
@TypeConverters(
    CalendarConverter::class,
    TriggerConverter::class,
    BadgePointsConverter::class,
    ListConverter::class,
    UriConverter::class,
    EnumConverter::class,
    ColorConverter::class
)
/**
 * The DAO accessors below are abstract and are implemented by the database library, not here.
 */
abstract class WaterDatabase : RoomDatabase() {

    abstract fun drinkTypeDao(): DrinkTypeDao
    abstract fun drinkDao(): DrinkDao
    abstract fun drinkHistoryDao(): DrinkHistoryDao
    abstract fun waterDao(): WaterDao
    abstract fun dailyTargetHistoryDao(): DailyTargetHistoryDao
    abstract fun badgeProgressDao(): BadgeProgressDao
    abstract fun badgeProgress2Dao(): BadgeProgress2Dao
    abstract fun badgeDao(): BadgeDao

    companion object {
        const val DATABASE_NAME = "water_database"
    }
}
