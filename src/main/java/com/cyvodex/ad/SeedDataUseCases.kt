/*
 * Fills the drink-type, cup, badge and challenge tables from CSV streams. readCsv maps each CSV
 * row onto a row class by header name. Each use case converts those rows into entities inside
 * writeOnDisc and then closes the streams it was given, also when the table already had rows.
 */
package com.cyvodex.ad

import com.cyvodex.domain.model.BadgePoints
import com.cyvodex.domain.model.DrinkTrigger
import com.cyvodex.domain.model.SingleTriggerGoal
import com.cyvodex.domain.model.TimeTriggerGoal
import com.cyvodex.domain.model.Trigger
import com.cyvodex.domain.model.UserDataTrigger
import com.opencsv.CSVReader
import com.opencsv.bean.HeaderColumnNameMappingStrategy
import java.io.InputStream
import java.io.InputStreamReader
import java.util.GregorianCalendar
import javax.inject.Inject

// The default rows, read from the CSV files in assets by their header names. A table is filled
// only while it is empty, so the rows are inserted once.

internal inline fun <reified T> readCsv(inputStream: InputStream): List<T> =
    CSVReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { reader ->
        val strategy = HeaderColumnNameMappingStrategy<T>().apply { type = T::class.java }
        // Because columns are matched by header name, column order does not matter but each header
        // must match a row property. use closes the CSVReader and, with it, the underlying stream.
        CsvBeanReader(reader, strategy, null).toList()
    }

/**
 * Row classes have a no-argument constructor and mutable properties, so the mapping strategy can
 * create an instance and then set each column into it.
 */
class DrinkTypeRow {
    var typeId: Long = 0
    var originalName: String = ""
    var resourceKey: String = ""
    var color: String = ""
    var hydration: Double = 1.0
    /**
     * Kotlin would otherwise name these accessors isCustom() and setCustom(). The JvmNames give
     * getIsCustom and setIsCustom, the getter/setter pair of a bean property called isCustom.
     */
    @get:JvmName("getIsCustom") @set:JvmName("setIsCustom")
    var isCustom: Boolean = false
}

class DrinkRow {
    var icon: Int = 0
    var type: Long = 0
    var sizeML: Int = 0
    var sizeOZ: Double = 0.0
    @get:JvmName("getIsCustom") @set:JvmName("setIsCustom")
    var isCustom: Boolean = false
    var lastDrinkingDate: Long = 0
}

class BadgeRow {
    var badgeId: Long = 0
    var originalName: String = ""
    var resourceKey: String = ""
    var simplePoints: Int = 0
    var metricPoints: Int = 0
    var metricUnit: String = ""
    var imperialPoints: Int = 0
    var imperialUnit: String = ""
    @get:JvmName("getIsSingleProgress") @set:JvmName("setIsSingleProgress")
    var isSingleProgress: Boolean = false
    var drinkType: Int = 0
    @get:JvmName("getIsAmount") @set:JvmName("setIsAmount")
    var isAmount: Boolean = false
    @get:JvmName("getIsStreak") @set:JvmName("setIsStreak")
    var isStreak: Boolean = false
    /** Empty for a drink trigger, else the user-data trigger's type, with its goal and hours. */
    var triggerType: String = ""
    var goal: String = ""
    var minHour: Int = 0
    var maxHour: Int = 0

    /**
     * A row with an empty triggerType becomes DrinkTrigger(drinkType, isAmount, isStreak). A row
     * whose type equals TIME's value gets a TimeTriggerGoal with minHour and maxHour. Any other
     * type gets a SingleTriggerGoal, and its hours are ignored. drinkType stays an Int for drink
     * triggers and is widened to Long for user-data triggers.
     */
    fun trigger(): Trigger = when {
        triggerType.isEmpty() -> DrinkTrigger(drinkType, isAmount, isStreak)
        triggerType == MonitorUserDataBadgesUseCase.TriggerType.TIME.value ->
            UserDataTrigger(triggerType, TimeTriggerGoal(goal, minHour, maxHour), drinkType.toLong(), isStreak)
        else -> UserDataTrigger(triggerType, SingleTriggerGoal(goal), drinkType.toLong(), isStreak)
    }
}

class ChallengeRow {
    var challengeId: Long = 0
    var originalName: String = ""
    var resourceKey: String = ""
    var daysToAcquire: Int = 0
}

/** The drink types, then the cups of those types. */
class InsertDefaultDataFromCSVUseCase @Inject constructor(
    private val drinkTypeDao: DrinkTypeDao,
    private val drinkDao: DrinkDao
) {
    fun execute(drinkTypes: InputStream, drinks: InputStream) = writeOnDisc {
        // Only the drink-type table is checked: if it already has rows, the cups are skipped too,
        // even when the cup table is empty.
        if (drinkTypeDao.getAll().isEmpty()) {
            drinkTypeDao.insertList(readCsv<DrinkTypeRow>(drinkTypes).map {
                DrinkTypeEntity(it.typeId, it.originalName, it.resourceKey, it.color, it.hydration, it.isCustom)
            })
            drinkDao.insertAll(readCsv<DrinkRow>(drinks).map {
                DrinkEntity(it.icon, it.type, it.sizeML, it.sizeOZ, it.isCustom, it.lastDrinkingDate)
            })
        }
        // The streams belong to this call: they are closed inside the write block whether or not
        // anything was inserted.
        drinkTypes.close()
        drinks.close()
    }
}

/** The badges, each with its progress row at zero points. */
class InsertDefaultBadgesDataFromCSVUseCase @Inject constructor(
    private val badgeDao: BadgeDao,
    private val badgeProgressDao: BadgeProgressDao
) {
    fun execute(badges: InputStream) = writeOnDisc {
        // blockingFirst blocks the calling thread until the DAO's stream emits for the first time.
        if (badgeDao.getAllBadges().blockingFirst().isEmpty()) {
            // The rows are parsed once and used for both inserts, so each badge and its progress
            // row share the same badgeId.
            val rows = readCsv<BadgeRow>(badges)
            badgeDao.insertAndReturnIds(rows.map {
                BadgeEntity(
                    it.badgeId, it.originalName, it.resourceKey,
                    BadgePoints(it.simplePoints, it.metricPoints, it.metricUnit, it.imperialPoints, it.imperialUnit),
                    it.isSingleProgress, it.trigger()
                )
            })
            // Each progress row takes the present time as its calendar value. The ids returned by
            // both inserts are not used here.
            badgeProgressDao.insertListAndGetIds(rows.map { BadgeProgress2(it.badgeId, 0, 0, GregorianCalendar(), false, false) })
        }
        badges.close()
    }
}

/** The challenges, not started. */
class InsertDefaultChallengesDataFromCSVUseCase @Inject constructor(private val challengeDao: ChallengeDao) {
    fun execute(challenges: InputStream) = writeOnDisc {
        if (challengeDao.observeAll().blockingFirst().isEmpty()) {
            // Challenges are inserted one call per row rather than as a list, each with the
            // present time and the NOT_STARTED status.
            readCsv<ChallengeRow>(challenges).forEach {
                challengeDao.insert(
                    ChallengeEntity(it.challengeId, it.originalName, it.resourceKey, it.daysToAcquire, GregorianCalendar(), false, ChallengeStatus.NOT_STARTED)
                )
            }
        }
        challenges.close()
    }
}
