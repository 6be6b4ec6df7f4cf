/*
 * Wraps the DAOs of drink types, cups, drink history and manual reminders so that callers work
 * with domain models. Reads hand back the DAO's stream or list, and writes first turn each model
 * into its row, using the extension functions and DrinkHistoryMapper below, then make one DAO
 * call. Reading cups with their types pairs each cup with its type and drops any cup whose type
 * list is empty. Every write method runs on the thread that calls it.
 */
package com.cyvodex.ad

import com.cyvodex.domain.model.Drink
import com.cyvodex.domain.model.DrinkType
import com.cyvodex.domain.model.DrinkWithType
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import java.util.GregorianCalendar
import javax.inject.Inject

// Repositories of the cups, drink types, drink history and manual reminders over their DAOs, and
// the mappers between their entities and the domain models.

class DrinkTypeRepository @Inject constructor(private val drinkTypeDao: DrinkTypeDao) {
    /**
     * Hands on the DAO's stream unchanged; drink types come as an Observable, while the cup and
     * history reads here are Flowables.
     */
    fun observeAll(): Observable<List<DrinkType>> = drinkTypeDao.observeAll()

    fun getAll(): List<DrinkType> = drinkTypeDao.getAll()

    fun insert(drinkType: DrinkType): Long = drinkTypeDao.insertDrinkType(drinkType.toEntity())

    /**
     * The DAO gets the whole converted list in one call, and the ids it returns are passed back as
     * they are.
     */
    fun insertAll(drinkTypes: List<DrinkType>): List<Long> = drinkTypeDao.insertList(drinkTypes.map { it.toEntity() })

    fun delete(drinkTypes: List<DrinkType>) = drinkTypeDao.deleteList(drinkTypes.map { it.toEntity() })
}

/**
 * The injected DrinkMapper builds the cup row for every write, while reads come straight from the
 * DAO already as domain Drinks.
 */
class DrinkRepository @Inject constructor(private val drinkDao: DrinkDao, private val drinkMapper: DrinkMapper) {
    fun observeAll(): Flowable<List<Drink>> = drinkDao.observeAllDrinks()

    fun getAll(): List<Drink> = drinkDao.getAllDrinks()

    /** The cups most recently drunk, each with its drink type. */
    fun observeRecentWithType(): Flowable<List<DrinkWithType>> =
        drinkDao.observeRecentDrinksWithTypes().map { drinks -> drinks.mapNotNull { it.toDrinkWithType() } }

    fun insert(drink: Drink): Long = drinkDao.insert(drinkMapper.mapDrink(drink))

    fun insertAll(drinks: List<Drink>): List<Long> = drinkDao.insertAll(drinks.map { drinkMapper.mapDrink(it) })

    fun update(drink: Drink) = drinkDao.update(drinkMapper.mapDrink(drink))

    fun delete(drink: Drink) = drinkDao.delete(drinkMapper.mapDrink(drink))
}

/**
 * History rows are read as DrinkEntry streams; a write takes either a DrinkRecord, converted by
 * DrinkHistoryMapper, or a DrinkEntry, converted inline.
 */
class DrinkHistoryRepository @Inject constructor(
    private val drinkHistoryDao: DrinkHistoryDao,
    private val drinkHistoryMapper: DrinkHistoryMapper
) {
    fun observeAll(): Flowable<List<DrinkEntry>> = drinkHistoryDao.observeAll()

    fun observeBetween(from: GregorianCalendar, to: GregorianCalendar): Flowable<List<DrinkEntry>> =
        drinkHistoryDao.observeBetween(from, to)

    /** Today's drinks; the day is taken when the stream is subscribed to. */
    fun observeDailyDrinks(): Flowable<List<DrinkEntry>> = Flowable.defer {
        // Runs inside defer, so each subscription reads the clock again, and a subscription kept
        // open past midnight keeps the day it began with. A call at 14:30 asks for 00:00:00.000 to
        // 23:59:59.999 of that day.
        GregorianCalendar().let { now -> drinkHistoryDao.observeBetween(startOfDay(now), endOfDay(now)) }
    }

    /**
     * The same stream as observeAll.
     */
    fun observeDrinkHistory(): Flowable<List<DrinkEntry>> = observeAll()

    /**
     * A Maybe, so it gives one entry or none and then ends, with no later updates.
     */
    fun observeEarliest(): Maybe<DrinkEntry> = drinkHistoryDao.observeEarliest()

    fun observeById(localId: Long): Flowable<DrinkEntry> = drinkHistoryDao.getById(localId)

    fun insert(drinkRecord: DrinkRecord): Long = drinkHistoryDao.insertItem(drinkHistoryMapper.toEntity(drinkRecord))

    /**
     * The entry's localId is left out of the row built here, unlike the record path, which passes
     * recordId.
     */
    fun insert(entry: DrinkEntry): Long = with(entry) {
        drinkHistoryDao.insertItem(DrinkHistoryEntity(size, hydration, icon, color, date, typeName, typeId))
    }

    fun update(drinkRecord: DrinkRecord) = drinkHistoryDao.updateItem(drinkHistoryMapper.toEntity(drinkRecord))

    fun deleteById(localId: Long) = drinkHistoryDao.deleteById(localId)

    fun deleteAll() = drinkHistoryDao.deleteAll()
}

class ManualNotificationRepository @Inject constructor(private val manualNotificationDao: ManualNotificationDaoApi) {
    fun observeAll(): Observable<List<ManualNotification>> = manualNotificationDao.observeAll()

    fun observeById(notificationId: Long): Observable<ManualNotification> = manualNotificationDao.observeById(notificationId)

    fun insert(notification: ManualNotification): Long = manualNotificationDao.insertItem(notification.toEntity())

    fun update(notification: ManualNotification) = manualNotificationDao.updateItem(notification.toEntity())

    fun delete(notification: ManualNotification) = manualNotificationDao.deleteItem(notification.toEntity())

    fun deleteAll() = manualNotificationDao.deleteAllRows()
}

/**
 * Arguments go by position with localId last, so their order has to follow DrinkTypeEntity's
 * constructor.
 */
fun DrinkType.toEntity() = DrinkTypeEntity(typeId, originalName, resourceKey, color, hydration, custom, localId)

/** A cup goes with the first type of its type id; a cup whose type is gone is left out. */
fun DrinkWithTypes.toDrinkWithType(): DrinkWithType? = drinkTypes.firstOrNull()?.let { DrinkWithType(drink, it) }

/**
 * The day flags go Monday to Sunday, then the id last.
 */
fun ManualNotification.toEntity() = ManualNotificationEntity(
    timeInMillis, isEnabled, monday, tuesday, wednesday, thursday, friday, saturday, sunday, id
)

/** A history record as its row: the size in fl oz, the hydration factor, icon, colour, time and type. */
class DrinkHistoryMapper @Inject constructor() {
    // Every field goes by position, so this order has to match DrinkHistoryEntity's constructor;
    // swapping two arguments of the same type would still compile.
    fun toEntity(drinkRecord: DrinkRecord) = DrinkHistoryEntity(
        drinkRecord.volume,
        drinkRecord.units,
        drinkRecord.quantity,
        drinkRecord.color,
        drinkRecord.date,
        drinkRecord.typeName,
        drinkRecord.userId,
        drinkRecord.recordId
    )
}
