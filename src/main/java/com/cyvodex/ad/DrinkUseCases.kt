/*
 * Turns each app action on cups, drink types, drink history, daily targets and manual reminders
 * into a repository or store call. Reads return the stream as it is, or after turning dates into
 * whole-day bounds. Writes are queued with writeOnDisc and return at once, without reporting when
 * or whether they finished. Drinking a cup writes two rows in one queued task, so the history row
 * is written before the cup's drunk time changes. startOfDay and endOfDay at the end give the day
 * bounds that the date queries use.
 */
package com.cyvodex.ad

import com.cyvodex.domain.model.Drink
import com.cyvodex.domain.model.DrinkType
import com.cyvodex.domain.model.DrinkWithType
import com.cyvodex.domain.model.NextDrinkNotificationData
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlin.Unit

// Use cases of the cups, drink types, drink history, daily target history and manual reminders.
// Writes run off the main thread on the one disc executor, in the order they are started (a
// delete-all then inserts must not overtake each other); a test's io handler still takes them over.

internal val discExecutor: Executor = Executors.newSingleThreadExecutor()
/**
 * One thread sits behind this scheduler, so queued writes run one at a time in the order
 * writeOnDisc was called.
 */
private val discScheduler = Schedulers.from(discExecutor)

/**
 * Queues the write and returns at once; the Disposable is dropped, so a started write can't be
 * cancelled and the caller never learns whether it succeeded.
 */
internal fun writeOnDisc(write: () -> Unit) {
    Completable.fromAction(write).subscribeOn(RxJavaPlugins.onIoScheduler(discScheduler)).subscribe()
}

class InsertDrinkTypeUseCase @Inject constructor(private val drinkTypeRepository: DrinkTypeRepository) {
    fun execute(drinkType: DrinkType) = writeOnDisc { drinkTypeRepository.insert(drinkType) }
}

class DeleteDrinkTypeUseCase @Inject constructor(private val drinkTypeRepository: DrinkTypeRepository) {
    fun execute(drinkTypes: List<DrinkType>) = writeOnDisc { drinkTypeRepository.delete(drinkTypes) }
}

class GetAllDrinkTypesUseCase @Inject constructor(private val drinkTypeRepository: DrinkTypeRepository) {
    fun execute(): Observable<List<DrinkType>> = drinkTypeRepository.observeAll()
}

class InsertDrinkUseCase @Inject constructor(private val drinkRepository: DrinkRepository) {
    fun execute(drink: Drink) = writeOnDisc { drinkRepository.insert(drink) }
}

class UpdateDrinkUseCase @Inject constructor(private val drinkRepository: DrinkRepository) {
    fun execute(drink: Drink) = writeOnDisc { drinkRepository.update(drink) }
}

class DeleteDrinkUseCase @Inject constructor(private val drinkRepository: DrinkRepository) {
    fun execute(drink: Drink) = writeOnDisc { drinkRepository.delete(drink) }
}

class GetAllDrinksUseCase @Inject constructor(private val drinkRepository: DrinkRepository) {
    fun execute(): Flowable<List<Drink>> = drinkRepository.observeAll()
}

/** The cups drunk last, newest first. */
class GetLatestDrinksUseCase @Inject constructor(private val drinkRepository: DrinkRepository) {
    fun execute(): Flowable<List<DrinkWithType>> = drinkRepository.observeRecentWithType()
}

/**
 * Drinks a cup now: the history gets a row with the cup's size (fl oz, as stored) and its type's
 * hydration, colour and name, and the cup is marked as drunk now, which makes it a latest drink.
 */
class DrinkADrinkUseCase @Inject constructor(
    private val drinkHistoryRepository: DrinkHistoryRepository,
    private val drinkRepository: DrinkRepository
) {
    /**
     * The shown capacity depends on the unit string: "OZ" takes sizeOZ, and any other string takes
     * sizeML as a Double. With "ML" and a 250 ml cup, capacity is 250.0, while the stored size is
     * still the cup's sizeOZ.
     */
    fun execute(drinkWithType: DrinkWithType, unitOfDrinks: String) {
        // Read once, so the history row's date and the cup's lastDrinkingDate are the same
        // instant, even though the write runs later.
        val now = GregorianCalendar()
        val drink = drinkWithType.drink
        val type = drinkWithType.drinkType
        val capacity = if (unitOfDrinks == "OZ") drink.sizeOZ else drink.sizeML.toDouble()
        // Both writes share one task, so they run back to back on the disc thread with no other
        // queued write between them.
        writeOnDisc {
            drinkHistoryRepository.insert(
                DrinkRecord(0, drink.sizeOZ, capacity, unitOfDrinks, type.hydration, drink.icon, type.color, now, type.originalName, type.typeId)
            )
            // copy keeps every other field of the cup and changes only its last drinking time.
            drinkRepository.update(drink.copy(lastDrinkingDate = now.timeInMillis))
        }
    }
}

/** Drinks the cup a reminder proposed, now. */
class DrinkADrinkFromNotificationUseCase @Inject constructor(private val drinkHistoryRepository: DrinkHistoryRepository) {
    fun execute(nextDrinkNotificationData: NextDrinkNotificationData) {
        val data = nextDrinkNotificationData.drinkNotificationData
        // Every system other than METRIC is recorded as "OZ".
        val unitOfDrinks = if (data.userMeasurementSystem == UnitSystem.METRIC) "ML" else "OZ"
        // The record's time is taken now, at the call, and not when the queued write runs.
        val record = DrinkRecord(
            0, data.drinkVolume, data.drinkVolumeToShow, unitOfDrinks, data.drinkHydration, data.drinkIcon,
            data.drinkColor, GregorianCalendar(), data.drinkType, data.drinkTypeId
        )
        writeOnDisc { drinkHistoryRepository.insert(record) }
    }
}

class InsertDrinkHistoryUseCase @Inject constructor(private val drinkHistoryRepository: DrinkHistoryRepository) {
    fun execute(drinkRecord: DrinkRecord) = writeOnDisc { drinkHistoryRepository.insert(drinkRecord) }

    fun execute(drinkEntry: DrinkEntry) = writeOnDisc { drinkHistoryRepository.insert(drinkEntry) }
}

class UpdateDrinkHistoryItemUseCase @Inject constructor(private val drinkHistoryRepository: DrinkHistoryRepository) {
    fun execute(drinkRecord: DrinkRecord) = writeOnDisc { drinkHistoryRepository.update(drinkRecord) }
}

class DeleteDrinkHistoryUseCase @Inject constructor(private val drinkHistoryRepository: DrinkHistoryRepository) {
    fun execute(drinkHistoryId: Long) = writeOnDisc { drinkHistoryRepository.deleteById(drinkHistoryId) }
}

class ClearAllDrinkHistoryUseCase @Inject constructor(private val drinkHistoryRepository: DrinkHistoryRepository) {
    fun execute() = writeOnDisc { drinkHistoryRepository.deleteAll() }
}

class InsertManualNotificationUseCase @Inject constructor(private val manualNotificationRepository: ManualNotificationRepository) {
    fun execute(notification: ManualNotification) = writeOnDisc { manualNotificationRepository.insert(notification) }
}

class UpdateManualNotificationUseCase @Inject constructor(private val manualNotificationRepository: ManualNotificationRepository) {
    fun execute(notification: ManualNotification) = writeOnDisc { manualNotificationRepository.update(notification) }
}

class DeleteManualNotificationUseCase @Inject constructor(private val manualNotificationRepository: ManualNotificationRepository) {
    fun execute(notification: ManualNotification) = writeOnDisc { manualNotificationRepository.delete(notification) }
}

class DeleteAllManualNotificationsUseCase @Inject constructor(private val manualNotificationRepository: ManualNotificationRepository) {
    fun execute() = writeOnDisc { manualNotificationRepository.deleteAll() }
}

class GetAllManualNotificationUseCase @Inject constructor(private val manualNotificationRepository: ManualNotificationRepository) {
    fun execute(): Observable<List<ManualNotification>> = manualNotificationRepository.observeAll()
}

class GetManualNotificationByIdUseCase @Inject constructor(private val manualNotificationRepository: ManualNotificationRepository) {
    fun execute(notificationId: Long): Observable<ManualNotification> = manualNotificationRepository.observeById(notificationId)
}

class GetAllDailyTargetsHistoryUseCase @Inject constructor(private val dailyTargetHistoryStore: DailyTargetHistoryStore) {
    fun execute(): Flowable<List<DailyTargetHistory>> = dailyTargetHistoryStore.observeAll()
}

/** The target stored for the day of the given date. */
class GetDailyTargetHistoryByDateUseCase @Inject constructor(private val dailyTargetHistoryStore: DailyTargetHistoryStore) {
    /**
     * A date of 15 March at 14:30 asks for 15 March 00:00:00.000 to 23:59:59.999.
     */
    fun execute(date: GregorianCalendar): Flowable<List<DailyTargetHistory>> =
        dailyTargetHistoryStore.observeBetween(startOfDay(date), endOfDay(date))
}

/** The targets stored from the first day to the last day, both whole. */
class GetDailyTargetHistoryFromPeriodUseCase @Inject constructor(private val dailyTargetHistoryStore: DailyTargetHistoryStore) {
    /**
     * A from of the 10th at 18:00 and a to of the 12th at 08:00 ask for the 10th at 00:00:00.000
     * to the 12th at 23:59:59.999.
     */
    fun execute(from: GregorianCalendar, to: GregorianCalendar): Flowable<List<DailyTargetHistory>> =
        dailyTargetHistoryStore.observeBetween(startOfDay(from), endOfDay(to))
}

class UpdateDailyTargetHistoryUseCase @Inject constructor(private val dailyTargetHistoryStore: DailyTargetHistoryStore) {
    fun execute(dailyTargetHistory: DailyTargetHistory) = writeOnDisc { dailyTargetHistoryStore.update(dailyTargetHistory) }
}

/**
 * Builds a new calendar from the instant, so the caller's calendar is left untouched. The day is
 * cut in the default time zone, whatever zone the given calendar carries.
 */
internal fun startOfDay(date: GregorianCalendar) = GregorianCalendar().apply {
    timeInMillis = date.timeInMillis
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * Adds one day to midnight and then takes off one millisecond, giving 23:59:59.999. Since a day is
 * added and not a fixed 24 hours, a 23- or 25-hour day still ends just before the next midnight.
 */
internal fun endOfDay(date: GregorianCalendar) = startOfDay(date).apply {
    add(Calendar.DAY_OF_YEAR, 1)
    add(Calendar.MILLISECOND, -1)
}
