package com.cyvodex.ad

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject

// The use cases over the notification settings ([NotificationRepository]).

private fun <T : Any> Observable<T>.flowable(): Flowable<T> = toFlowable(BackpressureStrategy.LATEST)

/** 0 default, 1 enabled, 2 disabled (see NotificationSettings.MODE_*); mode 1 reads 0 once its off-until has passed. */
class GetNotificationModeUseCase @Inject constructor(private val repository: NotificationRepository) {
    fun execute(): Flowable<Int> = Observables.combineLatest(repository.getNotificationMode(), repository.getSnoozeUntil()) { mode, until ->
        if (mode == 1 && until in 1..System.currentTimeMillis()) 0 else mode
    }.flowable()
}

class SetNotificationModeUseCase @Inject constructor(private val repository: NotificationRepository) {
    fun execute(mode: Int) = repository.setNotificationMode(mode)
}

class GetNotificationSnoozeTimeUseCase @Inject constructor(private val repository: NotificationRepository) {
    fun execute(): Observable<Long> = repository.getSnoozeDuration()
}

class SetSnoozeTimeUseCase @Inject constructor(private val repository: NotificationRepository) {
    fun execute(snoozeTime: Long) = repository.setSnoozeDuration(snoozeTime)
}

class IsNotificationVibrationsOnUseCase @Inject constructor(private val repository: NotificationRepository) {
    fun execute(): Flowable<Boolean> = repository.isVibrationEnabled().flowable()
}

class SetNotificationVibrationOnUseCase @Inject constructor(private val repository: NotificationRepository) {
    fun execute(isVibrationOn: Boolean) = repository.setVibration(isVibrationOn)
}

/** The time (epoch ms) until which the reminders are off; 0 when they are not. */
class GetTurnOffUntilTomorrowTimeUseCase @Inject constructor(private val repository: NotificationRepository) {
    fun execute(): Flowable<Long> = repository.observeOffUntil().flowable()
}

/** Turns the reminders off until the start of tomorrow, or clears that. */
class SetNotificationOffUntilTomorrowUseCase @Inject constructor(private val repository: NotificationRepository) {
    fun execute(isTurnOffUntilTomorrow: Boolean) {
        val until = GregorianCalendar()
        if (isTurnOffUntilTomorrow) {
            until.add(Calendar.DAY_OF_YEAR, 1)
            until.set(Calendar.HOUR_OF_DAY, 0)
            until.set(Calendar.MINUTE, 0)
            until.set(Calendar.SECOND, 0)
            until.set(Calendar.MILLISECOND, 0)
        } else {
            until.timeInMillis = 0L
        }
        repository.setWakeUpTime(until)
    }
}

/** Milliseconds of the day the user wakes up. */
class GetWakeUpTimeUseCase @Inject constructor(private val repository: NotificationRepository) {
    fun execute(): Observable<Long> = repository.observeWakeUpTime()
}

/** Milliseconds of the day the user goes to sleep. */
class GetSleepTimeUseCase @Inject constructor(private val repository: NotificationRepository) {
    fun execute(): Observable<Long> = repository.observeSleepTime()
}

/** Milliseconds between two automatic reminders. */
class GetIntervalTimeUseCase @Inject constructor(private val repository: NotificationRepository) {
    fun execute(): Observable<Long> = repository.getReminderInterval()
}

/** The wake-up time on the day of [day], as epoch ms. */
class WakeUpTimeUseCase @Inject constructor(private val repository: NotificationRepository) {
    fun execute(day: GregorianCalendar): Observable<Long> = repository.observeWakeUpTime().map { millisOfDay ->
        val start = day.clone() as GregorianCalendar
        start.set(Calendar.HOUR_OF_DAY, 0)
        start.set(Calendar.MINUTE, 0)
        start.set(Calendar.SECOND, 0)
        start.set(Calendar.MILLISECOND, 0)
        start.timeInMillis + millisOfDay
    }

    operator fun invoke(day: GregorianCalendar): Observable<Long> = execute(day)
}

class GetCurrentSettingsPageUseCase @Inject constructor(private val repository: NotificationRepository) {
    fun execute(): Observable<Int> = repository.getSettingsPage()
}

class SetIsSnoozeFromNotificationUseCase @Inject constructor(private val repository: NotificationRepository) {
    fun execute(isSnooze: Boolean) = repository.setSnoozeFromNotification(isSnooze)
}

/** The home screen shows the manage-notifications card until it has appeared once. */
class GetShowManageNotificationsCardUseCase @Inject constructor(private val repository: NotificationRepository) {
    fun execute(): Flowable<Boolean> = repository.isManageCardShown().map { !it }.flowable()
    operator fun invoke(): Flowable<Boolean> = execute()
}

class SetManageNotificationsCardAlreadyAppearedUseCase @Inject constructor(private val repository: NotificationRepository) {
    fun execute(isAppeared: Boolean) = repository.setManageCardAppeared(isAppeared)
    operator fun invoke(isAppeared: Boolean) = execute(isAppeared)
}
