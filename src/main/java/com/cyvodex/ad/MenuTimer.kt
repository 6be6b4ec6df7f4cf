package com.cyvodex.ad

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import javax.inject.Inject

/**
 * The toolbar timer's state: enabled while reminders are snoozed or off until tomorrow. A snooze
 * runs from now to its end; reminders off until tomorrow show without a countdown.
 */
data class MenuTimerState(val isEnabled: Boolean, val isRunning: Boolean, val startTime: Long, val endTime: Long)

class MenuTimer @Inject constructor(
    private val getTurnOffUntilTomorrowTimeUseCase: GetTurnOffUntilTomorrowTimeUseCase,
    private val getNotificationSnoozeTimeUseCase: GetNotificationSnoozeTimeUseCase
) {
    fun observe(): Observable<MenuTimerState> =
        Observables.combineLatest(
            getTurnOffUntilTomorrowTimeUseCase.execute().toObservable(),
            getNotificationSnoozeTimeUseCase.execute()
        ) { offUntil, snoozeEnd ->
            val now = System.currentTimeMillis()
            when {
                offUntil > now -> MenuTimerState(isEnabled = true, isRunning = false, startTime = now, endTime = offUntil)
                snoozeEnd > now -> MenuTimerState(isEnabled = true, isRunning = true, startTime = now, endTime = snoozeEnd)
                else -> MenuTimerState(isEnabled = false, isRunning = false, startTime = now, endTime = now)
            }
        }
}
