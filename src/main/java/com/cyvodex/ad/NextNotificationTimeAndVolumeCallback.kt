package com.cyvodex.ad

import android.content.Context
import com.cyvodex.domain.model.DrinkNotificationData
import com.cyvodex.domain.model.NextDrinkNotificationData
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject

/**
 * The next drink reminder: when it is due and how much to drink then. Every change of the reminder
 * settings, the manual reminders or the target emits a new value.
 */
interface NextNotificationTimeAndVolumeCallback {
    fun observe(): Observable<NextDrinkNotificationData>

    /** Sets the alarm of the reminder that follows now (after one has fired). */
    fun scheduleNext()

    /** The next reminder with today's target, for the home screen. */
    fun observeNextNotificationTimeAndVolume(): Observable<NotificationTimeAndVolume>
}

/** Bound to [NextNotificationTimeAndVolumeCallback]. */
class NextNotificationTimeAndVolumeCallbackImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val notificationRepository: NotificationRepository,
    private val getAllManualNotificationUseCase: GetAllManualNotificationUseCase,
    private val getDailyTargetUseCase: GetDailyTargetUseCase,
    private val getUserMeasurementSystemUseCase: GetUserMeasurementSystemUseCase
) : NextNotificationTimeAndVolumeCallback {

    override fun observe(): Observable<NextDrinkNotificationData> {
        val settings = Observables.combineLatest(
            notificationRepository.getSettingsPage(),
            notificationRepository.getWakeTime(),
            notificationRepository.getSleepTime(),
            notificationRepository.getReminderInterval(),
            notificationRepository.observeOffUntil()
        ) { page, wake, sleep, interval, offUntil -> ReminderSettings(page == MANUAL_PAGE, wake, sleep, interval, offUntil) }
        return Observables.combineLatest(
            settings,
            getAllManualNotificationUseCase.execute(),
            getDailyTargetUseCase.execute().toObservable(),
            getUserMeasurementSystemUseCase.execute().toObservable()
        ) { reminderSettings, manualNotifications, target, unitSystem ->
            NextReminderTime.nextNotification(
                System.currentTimeMillis(), reminderSettings, manualNotifications, target, unitSystem
            )
        }
    }

    override fun observeNextNotificationTimeAndVolume(): Observable<NotificationTimeAndVolume> =
        Observables.combineLatest(observe(), getDailyTargetUseCase.execute().toObservable()) { data, target ->
            NotificationTimeAndVolume.of(data, target.displayValue)
        }

    override fun scheduleNext() {
        observe().firstElement().subscribe { data ->
            if (data.isValid) {
                DrinkNotificationScheduler.schedule(context, data)
            } else {
                DrinkNotificationScheduler.cancel(context)
            }
        }
    }

    companion object {
        /** The advanced settings' second page (manual reminders); the first is the automatic one. */
        const val MANUAL_PAGE = 1
    }
}

/** Times of day are milliseconds since midnight; [offUntil] is epoch ms (0 when reminders are on). */
data class ReminderSettings(
    val isManual: Boolean,
    val wakeTime: Long,
    val sleepTime: Long,
    val interval: Long,
    val offUntil: Long
)

object NextReminderTime {
    private const val MILLIS_PER_DAY = 86_400_000L

    /**
     * Automatic reminders: from the wake-up time every [interval] up to the sleep time (included);
     * a range that passes midnight carries the step over it.
     */
    fun automaticTimes(wakeTime: Long, sleepTime: Long, interval: Long): List<Long> {
        val times = mutableListOf<Long>()
        if (interval <= 0L) return times
        var time = wakeTime
        if (wakeTime > sleepTime) {
            while (time < MILLIS_PER_DAY) {
                times.add(time)
                time += interval
            }
            time -= MILLIS_PER_DAY
        }
        while (time <= sleepTime) {
            times.add(time)
            time += interval
        }
        return times.sorted()
    }

    /** Manual reminders that ring on the weekday of [day]. */
    fun manualTimes(manualNotifications: List<ManualNotification>, day: Calendar): List<Long> =
        manualNotifications.filter { it.isEnabled && it.ringsOn(day.get(Calendar.DAY_OF_WEEK)) }
            .map { it.timeInMillis }
            .sorted()

    private fun ManualNotification.ringsOn(dayOfWeek: Int) = when (dayOfWeek) {
        Calendar.MONDAY -> monday
        Calendar.TUESDAY -> tuesday
        Calendar.WEDNESDAY -> wednesday
        Calendar.THURSDAY -> thursday
        Calendar.FRIDAY -> friday
        Calendar.SATURDAY -> saturday
        else -> sunday
    }

    /**
     * The first reminder time after [now] that is not before [ReminderSettings.offUntil], looked for
     * today and the following seven days, as epoch ms; null when there is none.
     */
    fun nextTime(
        now: Long,
        settings: ReminderSettings,
        manualNotifications: List<ManualNotification>
    ): Long? {
        val day = GregorianCalendar().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        repeat(8) {
            val startOfDay = day.timeInMillis
            val time = timesOfDay(settings, manualNotifications, day)
                .map { startOfDay + it }
                .firstOrNull { it > now && it >= settings.offUntil }
            if (time != null) return time
            day.add(Calendar.DAY_OF_YEAR, 1)
        }
        return null
    }

    private fun timesOfDay(settings: ReminderSettings, manualNotifications: List<ManualNotification>, day: Calendar) =
        if (settings.isManual) {
            manualTimes(manualNotifications, day)
        } else {
            automaticTimes(settings.wakeTime, settings.sleepTime, settings.interval)
        }

    /**
     * The next reminder with its amount: the day's target shared out over that day's reminders.
     * No reminder gives [NextDrinkNotificationData.EMPTY].
     */
    fun nextNotification(
        now: Long,
        settings: ReminderSettings,
        manualNotifications: List<ManualNotification>,
        target: DailyTarget,
        unitSystem: UnitSystem
    ): NextDrinkNotificationData {
        val time = nextTime(now, settings, manualNotifications) ?: return NextDrinkNotificationData.EMPTY
        val day = GregorianCalendar().apply { timeInMillis = time }
        val remindersThatDay = timesOfDay(settings, manualNotifications, day).size.coerceAtLeast(1)
        val today = GregorianCalendar().apply { timeInMillis = now }
        val isToday = today.get(Calendar.YEAR) == day.get(Calendar.YEAR) &&
            today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
        return NextDrinkNotificationData(
            time - now,
            isToday,
            DrinkNotificationData(
                target.value / remindersThatDay,
                target.displayValue / remindersThatDay,
                DrinkNotificationData.DEFAULT_ICON,
                unitSystem,
                DrinkNotificationData.DEFAULT_TYPE,
                DrinkNotificationData.DEFAULT_COLOR,
                // water hydrates fully
                1.0,
                DrinkNotificationData.DEFAULT_TYPE_ID
            )
        )
    }
}
