/*
 * Reads notification alert settings from use cases as reactive streams, writes edits back through
 * saveSettings or setSnoozeTime, passes values from the screen through three publish streams, and
 * logs analytics events. saveSettings picks which settings to write from the notification mode.
 * markUpdated sets a private flag that logNotificationChanged reads, so markUpdated must run first
 * for a change to be logged. The flag is never cleared, so every later call logs too.
 */
package com.cyvodex.waterdrinking.ui.components.alertsettings

import com.cyvodex.ad.EventLoggerImpl
import com.cyvodex.ad.BaseViewModel
import com.cyvodex.ad.EventLogger
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor as FlowableSubject
import com.cyvodex.ad.GetNotificationModeUseCase
import com.cyvodex.ad.GetNotificationSnoozeTimeUseCase
import com.cyvodex.ad.GetTurnOffUntilTomorrowTimeUseCase
import dagger.hilt.android.lifecycle.HiltViewModel as InjectedViewModel
import com.cyvodex.ad.IsNotificationVibrationsOnUseCase
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject as ObservableSubject
import com.cyvodex.ad.SetNotificationModeUseCase
import com.cyvodex.ad.SetNotificationOffUntilTomorrowUseCase
import com.cyvodex.ad.SetNotificationVibrationOnUseCase
import com.cyvodex.ad.SetSnoozeTimeUseCase
import javax.inject.Inject

@InjectedViewModel
class AlertSettingsViewModel @Inject constructor(
    private val getNotificationModeUseCase: GetNotificationModeUseCase,
    private val setNotificationModeUseCase: SetNotificationModeUseCase,
    private val isNotificationVibrationsOnUseCase: IsNotificationVibrationsOnUseCase,
    private val setNotificationVibrationOnUseCase: SetNotificationVibrationOnUseCase,
    private val getNotificationSnoozeTimeUseCase: GetNotificationSnoozeTimeUseCase,
    private val setSnoozeTimeUseCase: SetSnoozeTimeUseCase,
    private val getTurnOffUntilTomorrowTimeUseCase: GetTurnOffUntilTomorrowTimeUseCase,
    private val setNotificationOffUntilTomorrowUseCase: SetNotificationOffUntilTomorrowUseCase,
    private val eventLogger: EventLogger
) : BaseViewModel() {

    /**
     * Publish subjects keep no history: a value emitted before an observer subscribes is dropped,
     * so observers must subscribe before the matching emit call.
     */
    private val intSubject: ObservableSubject<Int> = ObservableSubject.create()
    /**
     * These two processor-backed streams are Flowables that do not buffer, so a subscriber that
     * has not requested items gets a MissingBackpressureException instead of queued values.
     */
    private val anySubject: FlowableSubject<Any> = FlowableSubject.create()
    private val longSubject: FlowableSubject<Long> = FlowableSubject.create()
    fun getNotificationMode(): Flowable<Int> {
        return getNotificationModeUseCase.execute()
    }

    fun getVibrationsOn(): Flowable<Boolean> {
        return isNotificationVibrationsOnUseCase.execute()
    }

    fun getSnoozeTime(): Observable<Long> {
        return getNotificationSnoozeTimeUseCase.execute()
    }

    fun getTurnOffUntilTomorrowTime(): Flowable<Long> {
        return getTurnOffUntilTomorrowTimeUseCase.execute()
    }

    fun emitInt(value: Int) {
        intSubject.onNext(value)
    }

    fun emitLong(value: Long) {
        longSubject.onNext(value)
    }

    fun emitAny() {
        // Each call pushes a new Any, so observers only learn that the signal fired, not any
        // payload.
        anySubject.onNext(Any())
    }

    fun observeIntValues(): Observable<Int> {
        return intSubject
    }

    fun observeLongValues(): Flowable<Long> {
        return longSubject
    }

    fun observeAnyValues(): Flowable<Any> {
        return anySubject
    }

    /**
     * Writes the mode first, then only the settings for that mode. Mode 1 writes only the
     * off-until-tomorrow flag and leaves snooze and vibration as stored. Any other mode ignores
     * isTurnOffUntilTomorrow.
     */
    fun saveSettings(
        notificationMode: Int,
        snoozeTime: Long?,
        isVibrationsOn: Boolean,
        isTurnOffUntilTomorrow: Boolean,
    ) {
        setNotificationModeUseCase.execute(notificationMode)
        if (notificationMode == 1)
            setNotificationOffUntilTomorrowUseCase.execute(isTurnOffUntilTomorrow)
        else {
            // A null snoozeTime skips the write, so the saved snooze time stays; vibration is
            // written either way.
            snoozeTime?.let {
                setSnoozeTimeUseCase.execute(it)
            }
            setNotificationVibrationOnUseCase.execute(isVibrationsOn)
        }
    }

    /**
     * Writes the snooze time directly, with no mode write and none of the branching in
     * saveSettings.
     */
    fun setSnoozeTime(snoozeTime: Long) {
        setSnoozeTimeUseCase.execute(snoozeTime)
    }

    //<editor-fold desc="ANALYTICS">
    private var shouldRefresh = false

    fun markUpdated() {
        shouldRefresh = true
    }

    /**
     * Only SNOOZE uses value, and a null value is logged as "1"; the other two types ignore it.
     */
    fun handleEvent(eventType: EventType, value: String?) {
        when (eventType) {
            EventType.SNOOZE -> eventLogger.logAlarmsShortviewSnoozeSet(value ?: "1")
            EventType.OFF_TODAY -> eventLogger.logAlarmsShortviewOffTodaySet()
            EventType.ADVANCED_SETTINGS -> eventLogger.logAlarmsFullviewDisplay(EventLoggerImpl.EnterType.SHORTVIEW)
        }
    }

    fun logScreenClosed() {
        eventLogger.logAlarmsShortviewDisplay()

    }

    /**
     * Stays silent until markUpdated has been called at least once on this instance.
     */
    fun logNotificationChanged() {
        if (shouldRefresh) {
            eventLogger.logAlarmsShortviewChange()
        }
    }

    enum class EventType {
        SNOOZE,
        OFF_TODAY,
        ADVANCED_SETTINGS
    }
    //</editor-fold>

}
