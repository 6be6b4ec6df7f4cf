/*
 * Room entity classes, one per table, whose fields are the table's columns. Drink rows point at a
 * DrinkType by its typeId rather than its localId, and they follow that type on update and delete.
 * BadgesProgress rows point at a badge's badgeId with no such action. DrinkHistory copies the
 * type's name, colour and icon instead of referencing the type, so its rows outlive a deleted
 * type. GregorianCalendar fields can be stored only through a type converter registered with the
 * database.
 */
package com.cyvodex.ad

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import java.util.GregorianCalendar

// The Room entities of WaterDatabase. Their tables, columns and indices are the ones that
// WaterDatabase_Impl creates; each keeps an auto-generated localId that the DAOs bind as nullif(?, 0).

@Entity(
    tableName = "Drink",
    foreignKeys = [ForeignKey(entity = DrinkTypeEntity::class, parentColumns = ["typeId"], childColumns = ["type"],
        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)],
    indices = [Index("type")]
)
/**
 * localId sits in the class body, so equals, hashCode and copy ignore it. Two cups with the same
 * fields but different ids compare equal.
 */
data class DrinkEntity(
    val icon: Int,
    val type: Long,
    val sizeML: Int,
    val sizeOZ: Double,
    val isCustom: Boolean,
    val lastDrinkingDate: Long
) {
    /**
     * This is a var so Room can set it when it reads a row. The value 0 tells Room to generate a
     * key.
     */
    @PrimaryKey(autoGenerate = true)
    var localId: Long = 0
}

/**
 * The unique index on typeId lets Drink.type reference it as a foreign-key parent. SQLite allows
 * several rows with a null typeId, and Drink rows cannot point at those.
 */
@Entity(tableName = "DrinkType", indices = [Index(value = ["typeId"], unique = true)])
data class DrinkTypeEntity(
    val typeId: Long?,
    val originalName: String,
    val resourceKey: String?,
    val color: String,
    val hydration: Double,
    val isCustom: Boolean,
    @PrimaryKey(autoGenerate = true)
    val localId: Long = 0
)

@Entity(tableName = "DrinkHistory")
data class DrinkHistoryEntity(
    val size: Double,
    val hydration: Double,
    val icon: Int,
    val color: String,
    val date: GregorianCalendar,
    val typeName: String,
    val typeId: Long?,
    @PrimaryKey(autoGenerate = true)
    val localId: Long = 0
)

/**
 * The unique index allows at most one target row per daysSinceEpoch value.
 */
@Entity(tableName = "DailyTargetHistory", indices = [Index(value = ["daysSinceEpoch"], unique = true)])
data class DailyTargetHistory2(
    val dailyTarget: Double,
    val userMeasurementSystem: UnitSystem,
    val date: GregorianCalendar,
    val daysSinceEpoch: Int,
    val weatherType: WeatherType,
    val lifestyleType: LifestyleType
) {
    @PrimaryKey(autoGenerate = true)
    var localId: Long = 0
}

@Entity(tableName = "ManualNotification")
data class ManualNotificationEntity(
    val minutesInMillis: Long,
    val isOn: Boolean,
    val isMonday: Boolean,
    val isTuesday: Boolean,
    val isWednesday: Boolean,
    val isThursday: Boolean,
    val isFriday: Boolean,
    val isSaturday: Boolean,
    val isSunday: Boolean,
    @PrimaryKey(autoGenerate = true)
    val localId: Long = 0
)

/**
 * With no onDelete action, deleting a badge that still has progress rows fails while foreign keys
 * are enforced. A null relatedBadgeId is not checked.
 */
@Entity(
    tableName = "BadgesProgress",
    foreignKeys = [ForeignKey(entity = BadgeEntity::class, parentColumns = ["badgeId"], childColumns = ["relatedBadgeId"])],
    indices = [Index("relatedBadgeId")]
)
data class BadgeProgress2(
    val relatedBadgeId: Long?,
    val currentPoints: Int,
    val previousPoints: Int,
    val lastCheck: GregorianCalendar,
    val isAcquired: Boolean,
    val isWasShown: Boolean,
    @PrimaryKey(autoGenerate = true)
    val localId: Long = 0
)

@Entity(tableName = "Challenge", indices = [Index(value = ["challengeId"], unique = true)])
data class ChallengeEntity(
    val challengeId: Long,
    val originalName: String,
    val resourceKey: String,
    val daysToAcquire: Int,
    val startDate: GregorianCalendar,
    val wasShown: Boolean,
    val state: ChallengeStatus,
    @PrimaryKey(autoGenerate = true)
    val localId: Long = 0
)
