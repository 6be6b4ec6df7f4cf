/*
 * Interfaces over the app's stored drink types, cups, drink history, daily target history, badges
 * with their progress, manual notifications and challenges. Reads come as one-off values or as
 * Flowable, Observable, Maybe or Single streams, and writes come in single, vararg and list forms.
 * The only method with a body is insertDrinkType, which reads the smallest type id and inserts
 * within one transaction.
 */
package com.cyvodex.ad

import androidx.room.Dao
import androidx.room.Transaction
import com.cyvodex.domain.model.Challenge
import com.cyvodex.domain.model.Drink
import com.cyvodex.domain.model.DrinkType
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.GregorianCalendar

// The DAOs of WaterDatabase; their SQL is in the *Impl classes beside them.

@Dao
interface DrinkTypeDao {
    /** A type without a typeId (a custom one) gets the next id below every existing one. */
    @Transaction
    fun insertDrinkType(drinkType: DrinkTypeEntity): Long =
        insertSingle(if (drinkType.typeId == null) drinkType.copy(typeId = minOf(getMinTypeId(), 0) - 1) else drinkType)

    fun deleteItem(item: DrinkTypeEntity)
    fun updateItem(item: DrinkTypeEntity)
    /**
     * DeleteDrinkTypesByTypeIdUseCase calls this once per id inside writeOnDisc.
     */
    fun deleteByTypeId(typeId: Long)
    fun getAll(): List<DrinkType>
    /**
     * insertDrinkType reads this for a new custom id. When the smallest id is 1, it gives minOf(1,
     * 0) - 1 = -1, and when the smallest is -3, it gives -4. Custom ids are therefore negative and
     * below every id present at the time of the insert.
     */
    fun getMinTypeId(): Long
    /**
     * insertDrinkType returns this method's result, and a drink type that already has a typeId is
     * passed here unchanged.
     */
    fun insertSingle(item: DrinkTypeEntity): Long
    fun insertItems(vararg item: DrinkTypeEntity): List<Long>
    fun updateItems(vararg item: DrinkTypeEntity)
    fun deleteItems(vararg item: DrinkTypeEntity)
    fun observeByTypeId(typeId: Long): Flowable<List<DrinkType>>
    fun observeAll(): Observable<List<DrinkType>>
    fun insertList(list: List<@JvmWildcard DrinkTypeEntity>): List<Long>
    fun updateList(list: List<@JvmWildcard DrinkTypeEntity>)
    fun deleteList(list: List<@JvmWildcard DrinkTypeEntity>)
}

@Dao
interface DrinkDao {
    fun insert(item: DrinkEntity): Long
    fun insertItems(vararg items: DrinkEntity): List<Long>
    fun insertAll(items: List<@JvmWildcard DrinkEntity>): List<Long>
    fun delete(item: DrinkEntity)
    fun deleteItems(vararg items: DrinkEntity)
    fun deleteAll(items: List<@JvmWildcard DrinkEntity>)
    fun update(item: DrinkEntity)
    fun updateItems(vararg items: DrinkEntity)
    fun updateAll(items: List<@JvmWildcard DrinkEntity>)
    fun deleteByType(typeId: Long)
    fun getAllDrinksWithTypes(): List<DrinkWithTypes>
    fun getAllDrinks(): List<Drink>
    fun getRecentDrinksWithTypes(): List<DrinkWithTypes>
    /**
     * Feeds the choose-cup grid. GetAllDrinksWithTypeAndHeadersUseCase drops rows whose
     * toDrinkWithType gives null and splits the rest on isCustom, rebuilding the whole list on
     * each emission.
     */
    fun observeAllDrinksWithTypes(): Flowable<List<DrinkWithTypes>>
    fun observeAllDrinks(): Flowable<List<Drink>>
    fun observeRecentDrinksWithTypes(): Flowable<List<DrinkWithTypes>>
}

@Dao
interface DrinkHistoryDao {
    fun insertItem(drinkHistoryEntity: DrinkHistoryEntity): Long
    fun insertItems(vararg drinkHistoryEntities: DrinkHistoryEntity): List<Long>
    fun insertItems(drinkHistoryEntities: List<@JvmWildcard DrinkHistoryEntity>): List<Long>
    fun deleteItem(drinkHistoryEntity: DrinkHistoryEntity)
    fun deleteItems(vararg drinkHistoryEntities: DrinkHistoryEntity)
    fun deleteItems(drinkHistoryEntities: List<@JvmWildcard DrinkHistoryEntity>)
    fun updateItem(drinkHistoryEntity: DrinkHistoryEntity)
    fun updateItems(vararg drinkHistoryEntities: DrinkHistoryEntity)
    fun updateItems(drinkHistoryEntities: List<@JvmWildcard DrinkHistoryEntity>)
    /**
     * Takes no rows, unlike the vararg and list deletes above it.
     */
    fun deleteAll()
    fun deleteById(drinkHistoryId: Long)
    /**
     * This is nullable, while observeEarliest below gives a Maybe, which can complete without an
     * entry.
     */
    fun getEarliest(): DrinkEntry?
    fun observeEarliest(): Maybe<DrinkEntry>
    fun observeBetween(from: GregorianCalendar, to: GregorianCalendar): Flowable<List<DrinkEntry>>
    fun getBetween(from: GregorianCalendar, to: GregorianCalendar): List<DrinkEntry>
    fun observeAll(): Flowable<List<DrinkEntry>>
    fun getAll(): List<DrinkEntry>
    fun observeTotalAmount(start: GregorianCalendar, end: GregorianCalendar): Flowable<TotalAmount>
    fun getTotalAmount(start: GregorianCalendar, end: GregorianCalendar): TotalAmount
    fun observeFirst(): Flowable<List<DrinkEntry>>
    /**
     * Streams the entry for localId rather than returning it once.
     */
    fun getById(localId: Long): Flowable<DrinkEntry>
}

@Dao
interface DailyTargetHistoryDao {
    /**
     * Rows come from DailyTargetHistoryMapper.insert with the local day number. In a UTC+2
     * calendar, 23:30 local is 21:30 UTC, and adding 2 h gives day N, while 00:30 on the next
     * local day gives N + 1.
     */
    fun insertItem(item: DailyTargetHistory2): Long
    fun insertItems(items: List<@JvmWildcard DailyTargetHistory2>): List<Long>
    fun insertItems(vararg items: DailyTargetHistory2): List<Long>
    fun deleteItem(item: DailyTargetHistory2)
    fun deleteItems(items: List<@JvmWildcard DailyTargetHistory2>)
    fun deleteItems(vararg items: DailyTargetHistory2)
    fun updateItem(item: DailyTargetHistory2)
    fun updateItems(items: List<@JvmWildcard DailyTargetHistory2>)
    fun updateItems(vararg items: DailyTargetHistory2)
    /**
     * Reads give DailyTargetHistory while writes take the DailyTargetHistory2 row, and this read
     * may return null.
     */
    fun getItemBetween(beginOfDay: GregorianCalendar, endOfDay: GregorianCalendar): DailyTargetHistory?
    fun deleteBefore(beginOfDay: GregorianCalendar)
    /**
     * This is the only read in this DAO that returns the row type itself, with its day number.
     */
    fun getAllWithDaysSinceEpoch(): List<DailyTargetHistory2>
    fun getAll(): Flowable<List<DailyTargetHistory>>
    fun countDailyTargets(): Flowable<Int>
    fun getLatest(): Flowable<List<DailyTargetHistory>>
    fun getHistoryBetween(beginOfDay: GregorianCalendar, endOfDay: GregorianCalendar): Flowable<List<DailyTargetHistory>>
}

@Dao
interface BadgeDao {
    fun insertAndReturnId(badge: BadgeEntity): Long
    fun insertAndReturnIds(badges: List<@JvmWildcard BadgeEntity>): List<Long>
    fun insertArrayAndReturnIds(vararg badges: BadgeEntity): List<Long>
    fun delete(badge: BadgeEntity)
    fun deleteAll(badges: List<@JvmWildcard BadgeEntity>)
    fun deleteArray(vararg badges: BadgeEntity)
    fun update(badge: BadgeEntity)
    fun updateAll(badges: List<@JvmWildcard BadgeEntity>)
    fun updateArray(vararg badges: BadgeEntity)
    fun deleteAllBadges()
    fun getAllBadgesWithProgress(): Flowable<List<BadgeWithProgress2>>
    fun getAllBadges(): Flowable<List<BadgeEntity>>
    /**
     * This may return null, while observeBadgeWithProgress streams by the same badge id.
     */
    fun getBadgeWithProgress(badgeId: Long): BadgeWithProgress2?
    fun observeBadgeWithProgress(badgeId: Long): Flowable<BadgeWithProgress2>
    fun observeBadge(badgeId: Long): Single<List<BadgeEntity>>
}

@Dao
interface BadgeProgressDao {
    fun insertAndGetId(item: BadgeProgress2): Long
    fun insertAllAndGetIds(vararg list: BadgeProgress2): List<Long>
    fun insertListAndGetIds(list: List<@JvmWildcard BadgeProgress2>): List<Long>
    fun delete(item: BadgeProgress2)
    fun deleteList(list: List<@JvmWildcard BadgeProgress2>)
    fun deleteItems(vararg list: BadgeProgress2)
    fun update(item: BadgeProgress2)
    fun updateList(list: List<@JvmWildcard BadgeProgress2>)
    fun updateItems(vararg list: BadgeProgress2)
    /**
     * Each of these five takes relatedBadgeId and a single new value rather than a BadgeProgress2
     * row.
     */
    fun updatePreviousPoints(relatedBadgeId: Long, previousPoints: Int)
    fun updateWasShown(relatedBadgeId: Long, wasShown: Boolean)
    fun updateAcquired(relatedBadgeId: Long, value: Boolean)
    fun updateCurrentPoints(relatedBadgeId: Long, currentPoints: Int)
    fun updateLastCheck(relatedBadgeId: Long, value: GregorianCalendar)
}

@Dao
interface ManualNotificationDaoApi {
    fun insertItem(item: ManualNotificationEntity): Long
    fun insertItems(vararg items: ManualNotificationEntity): List<Long>
    fun insertList(items: List<@JvmWildcard ManualNotificationEntity>): List<Long>
    fun deleteItem(item: ManualNotificationEntity)
    fun deleteItems(vararg items: ManualNotificationEntity)
    fun deleteList(items: List<@JvmWildcard ManualNotificationEntity>)
    fun updateItem(item: ManualNotificationEntity)
    fun updateItems(vararg items: ManualNotificationEntity)
    fun updateList(items: List<@JvmWildcard ManualNotificationEntity>)
    fun deleteAllRows()
    fun observeById(notificationId: Long): Observable<ManualNotification>
    fun observeAll(): Observable<List<ManualNotification>>
    fun findAll(): List<ManualNotification>
}

@Dao
interface ChallengeDao {
    fun insert(challenge: ChallengeEntity): Long
    fun update(challenge: ChallengeEntity)
    fun observeAll(): Flowable<List<Challenge>>
    fun observeById(challengeId: Long): Flowable<List<Challenge>>
    fun countByStates(states: List<ChallengeStatus>): Flowable<Int>
    fun updateState(challengeId: Long, state: ChallengeStatus)
    fun updateStartDate(challengeId: Long, startDate: GregorianCalendar)
    /**
     * Takes the state, the start date and the cheated flag in a single call, and updatePostponed
     * takes the flag too.
     */
    fun updateStateAndStartDate(challengeId: Long, startDate: GregorianCalendar, state: ChallengeStatus, cheated: Boolean)
    fun updatePostponed(challengeId: Long, cheated: Boolean)
}
