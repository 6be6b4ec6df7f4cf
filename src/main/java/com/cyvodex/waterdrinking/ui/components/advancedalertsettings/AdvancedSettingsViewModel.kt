/*
 * Sits behind an advanced reminder settings screen, passing user actions (vibration, mode,
 * enabling or editing manual reminders, inserting, deleting) to injected use cases and the
 * notification repository, and exposing streams for the screen to observe. observeScreenState
 * merges manual reminders, the automatic-reminders flag, notification mode, vibration and sound
 * into one state, with reminders sorted by time in ScreenStateCombiner.
 * observeManualNotificationsListFromAutomatic turns wake-up time, sleep time and interval into a
 * generated reminder list through NotificationTimesCombiner. markChanged and logPendingChanges
 * share one flag, so a reminders-changed event is logged once per batch of edits.
 */
package com.cyvodex.waterdrinking.ui.components.advancedalertsettings

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.cyvodex.ad.AdsParametersCallback
import com.cyvodex.ad.AdvancedSettingsScreenState
import com.cyvodex.ad.ContinualRemindersViewHolderCallback
import com.cyvodex.ad.DeleteAllManualNotificationsUseCase
import com.cyvodex.ad.DeleteManualNotificationUseCase
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.GetAllManualNotificationUseCase
import com.cyvodex.ad.GetNotificationModeUseCase
import com.cyvodex.ad.InsertManualNotificationUseCase
import com.cyvodex.ad.IsNotificationVibrationsOnUseCase
import com.cyvodex.ad.ManualNotification
import com.cyvodex.ad.ManualNotificationsInfo
import com.cyvodex.ad.NotificationRepository
import com.cyvodex.ad.SetNotificationModeUseCase
import com.cyvodex.ad.SetNotificationVibrationOnUseCase
import com.cyvodex.ad.UpdateManualNotificationUseCase
import com.cyvodex.ad.WakeUpTimeAndSleepTime
import com.cyvodex.ad.bf6
import com.cyvodex.ad.dr9
import com.cyvodex.ad.ds5
import com.cyvodex.ad.eq4
import com.cyvodex.ad.hq0
import com.cyvodex.ad.k59
import com.cyvodex.ad.k65
import com.cyvodex.ad.nb9
import com.cyvodex.ad.ox1
import com.cyvodex.ad.qq0
import com.cyvodex.ad.ska
import com.cyvodex.ad.vt1
import java.util.Comparator
import java.util.HashMap
import javax.inject.Inject

/**
 * ContinualRemindersViewHolderCallback is implemented by delegating every member to the injected
 * instance, while getAdsParameters forwards to the injected AdsParametersCallback.
 */
@ds5
class AdvancedSettingsViewModel @Inject constructor(
    private val notificationRepository: NotificationRepository,
    private val getAllManualNotificationUseCase: GetAllManualNotificationUseCase,
    private val insertManualNotificationUseCase: InsertManualNotificationUseCase,
    private val updateManualNotificationUseCase: UpdateManualNotificationUseCase,
    private val deleteManualNotificationUseCase: DeleteManualNotificationUseCase,
    private val deleteAllManualNotificationsUseCase: DeleteAllManualNotificationsUseCase,
    private val getNotificationModeUseCase: GetNotificationModeUseCase,
    private val setNotificationModeUseCase: SetNotificationModeUseCase,
    private val isNotificationVibrationsOnUseCase: IsNotificationVibrationsOnUseCase,
    private val setNotificationVibrationOnUseCase: SetNotificationVibrationOnUseCase,
    private val continualRemindersViewHolderCallback: ContinualRemindersViewHolderCallback,
    private val adsParametersCallback: AdsParametersCallback,
    private val eventLogger: EventLogger
) : bf6(),
    AdvancedSettingsAdapter.Callback,
    AdsParametersCallback,
    ContinualRemindersViewHolderCallback by continualRemindersViewHolderCallback {

    /**
     * Whole minutes written by setSelectedMinutes; any fraction of a minute is dropped there.
     */
    private var selectedMinutes: Int = 0
    /**
     * onRefreshRequested pushes a fresh Any here and observeRefreshes hands out this same object;
     * the payload carries no data, only the fact that a refresh was asked for.
     */
    private val refreshSubject: ska<Any> = ska.m8()
    /**
     * Created with an initial Any, and emitReminderChange pushes more; observeWithReminderChanges
     * pairs each signal with the latest automatic-reminders flag.
     */
    private val reminderChangeSubject: hq0<Any> = hq0.n8(Any())
    /**
     * Set by markChanged and cleared only by logPendingChanges.
     */
    private var hasPendingChanges: Boolean = false

    override fun onNotificationVibrationChanged(isOn: Boolean) {
        setNotificationVibrationOnUseCase(isOn)
    }

    override fun onRefreshRequested() {
        this.refreshSubject.onNext(Any())
    }

    override fun onNotificationModeChanged(mode: Int) {
        this.setNotificationModeUseCase(mode)
    }

    override fun getAdsParameters(): HashMap<String, String> {
        return adsParametersCallback.getAdsParameters()
    }

    /**
     * Mode and vibration go through L7 before R1, the same R1 applied to the manual list, so all
     * four inputs reach ScreenStateCombiner in the order of its parameters.
     */
    fun observeScreenState(): k59<AdvancedSettingsScreenState> {
        return k59.j0(
            observeManualNotifications().R1(),
            observeNotificationMode().L7().R1(),
            observeNotificationVibrations().L7().R1(),
            observeSoundEnabled(),
            ScreenStateCombiner()
        )
    }

    fun observeAutomaticNotificationsEnabled(): k59<Boolean> {
        return notificationRepository.observeAutomaticNotificationsEnabled()
    }

    /**
     * The result pairs the manual reminder list with the automatic flag; ScreenStateCombiner reads
     * the list with f() and the flag with g().
     */
    fun observeManualNotifications(): k59<dr9<List<ManualNotification>, Boolean>> {
        return nb9.a.a(
            getAllManualNotificationUseCase(),
            observeAutomaticNotificationsEnabled()
        )
    }

    /**
     * The automatic flag, refreshed on each reminder-change signal, passes through
     * NegateBooleanFunction, and M5 then builds the reminder list from the latest wake/sleep pair
     * and interval.
     */
    fun observeManualNotificationsListFromAutomatic(): k59<List<ManualNotification>> {
        return observeWithReminderChanges()
            .n2(NegateBooleanFunction)
            .M5 { k59.h0(observeWakeAndSleepTime(), notificationRepository.observeNotificationInterval(), NotificationTimesCombiner(this)) }
    }

    fun observeNotificationMode(): eq4<Int> {
        return getNotificationModeUseCase()
    }

    fun observeNotificationsEnabled(): k59<Boolean> {
        return notificationRepository.observeNotificationsEnabled()
    }

    fun observeNotificationVibrations(): eq4<Boolean> {
        return isNotificationVibrationsOnUseCase()
    }

    fun observeRefreshes(): k59<Any> {
        return this.refreshSubject
    }

    /**
     * Maps each wake/sleep pair to a span in milliseconds with SleepDurationMapper, which handles
     * overnight spans.
     */
    fun observeSleepDuration(): k59<Long> {
        return observeWakeAndSleepTime().G3(SleepDurationMapper)
    }

    fun observeSoundEnabled(): k59<Boolean> {
        return this.notificationRepository.observeSoundEnabled()
    }

    fun observeWakeAndSleepTime(): k59<WakeUpTimeAndSleepTime> {
        return k59.h0(
            notificationRepository.observeWakeUpTime(),
            notificationRepository.observeSleepTime(),
            WakeSleepTimeCombiner()
        )
    }

    /**
     * LatestBooleanCombiner drops the signal's payload and keeps only the automatic flag.
     */
    fun observeWithReminderChanges(): k59<Boolean> {
        return reminderChangeSubject.H7(observeAutomaticNotificationsEnabled(), LatestBooleanCombiner())
    }

    fun startNotificationService() {
        notificationRepository.startNotificationService()
    }

    fun stopNotificationService() {
        notificationRepository.stopNotificationService()
    }

    /**
     * Integer division truncates: 1,800,000 ms gives 30 and 90,000 ms gives 1.
     */
    fun setSelectedMinutes(intervalMillis: Long) {
        this.selectedMinutes = (intervalMillis / 60000).toInt()
    }

    fun getSelectedMinutes(): Int {
        return selectedMinutes
    }

    fun markChanged() {
        hasPendingChanges = true
    }

    /**
     * Indexes 1 to 7 each flip one flag on a copy; any other index passes the reminder through
     * unchanged, yet it is still sent to the update use case.
     */
    fun toggleNotificationOption(notificationToUpdate: ManualNotification, optionIndex: Int) {
        val updated = when (optionIndex) {
            1 -> notificationToUpdate.copy(isAfter = !notificationToUpdate.isAfter)
            2 -> notificationToUpdate.copy(isFirstMetUsToday = !notificationToUpdate.isFirstMetUsToday)
            3 -> notificationToUpdate.copy(isFirstMetThemToday = !notificationToUpdate.isFirstMetThemToday)
            4 -> notificationToUpdate.copy(isFirstWakeUpFromNightSleepMetThem = !notificationToUpdate.isFirstWakeUpFromNightSleepMetThem)
            5 -> notificationToUpdate.copy(isAfterLunch = !notificationToUpdate.isAfterLunch)
            6 -> notificationToUpdate.copy(shouldRemindAfter10Minutes = !notificationToUpdate.shouldRemindAfter10Minutes)
            7 -> notificationToUpdate.copy(shouldRemindAfter10MinutesSecond = !notificationToUpdate.shouldRemindAfter10MinutesSecond)
            else -> notificationToUpdate
        }
        updateManualNotificationUseCase(updated)
    }

    /**
     * Only isNotificationEnabled flips; every other field is carried over by copy.
     */
    fun toggleNotificationEnabled(notificationToUpdate: ManualNotification) {
        updateManualNotificationUseCase(
            notificationToUpdate.copy(
                isNotificationEnabled = !notificationToUpdate.isNotificationEnabled
            )
        )
    }

    fun insertNotification(newNotification: ManualNotification) {
        insertManualNotificationUseCase(newNotification)
    }

    /**
     * A null field does nothing. Focus is cleared before the keyboard is hidden using the field's
     * window token; "input_method" is the platform's input method service name, and the cast
     * assumes that service is found.
     */
    fun hideKeyboard(editText: EditText?) {
        if (editText != null) {
            editText.clearFocus()
            val systemService = editText.context?.getSystemService("input_method")
            (systemService as InputMethodManager).hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    /**
     * Every option starts out on, so a generated reminder matches one whose options were all
     * switched on; NotificationTimesCombiner is its only caller.
     */
    private fun createNotification(timeInMillis: Long): ManualNotification {
        return ManualNotification(
            time = timeInMillis,
            isNotificationEnabled = true,
            isAfter = true,
            isFirstMetUsToday = true,
            isFirstMetThemToday = true,
            isFirstWakeUpFromNightSleepMetThem = true,
            isAfterLunch = true,
            shouldRemindAfter10Minutes = true,
            shouldRemindAfter10MinutesSecond = true
        )
    }

    fun deleteAllNotifications() {
        deleteAllManualNotificationsUseCase()
    }

    fun deleteNotification(notificationToDelete: ManualNotification) {
        deleteManualNotificationUseCase(notificationToDelete)
    }

    fun getNotificationRepositoryValue() = this.notificationRepository

    /**
     * Used in observeManualNotificationsListFromAutomatic to invert the automatic-reminders flag.
     */
    object NegateBooleanFunction : (Boolean) -> Boolean {
        override fun invoke(isEnabled: Boolean): Boolean {
            return !isEnabled
        }
    }

    /**
     * Compares reminders by time alone, so two reminders at the same time compare as equal.
     */
    private class NotificationComparator : Comparator<ManualNotification> {
        override fun compare(notification1: ManualNotification, notification2: ManualNotification): Int {
            return ox1.l(notification1.time, notification2.time)
        }
    }

    private inner class NotificationTimesCombiner(
        private val model: AdvancedSettingsViewModel
    ) :
        qq0<WakeUpTimeAndSleepTime, Long, List<ManualNotification>> {
        /**
         * A zero interval yields an empty list and keeps both loops from running forever. Example
         * with one-hour steps: wake 25,200,000 and sleep 32,400,000 give 25,200,000, 28,800,000
         * and 32,400,000, as the sleep time is inclusive; wake 79,200,000 and sleep 3,600,000 give
         * 79,200,000, 82,800,000, 0 and 3,600,000.
         */
        override fun apply(wakeUpTimeAndSleepTime: WakeUpTimeAndSleepTime, recommendedInterval: Long): List<ManualNotification> {
            val wakeUpTime = wakeUpTimeAndSleepTime.wakeUpTime
            val sleepTime = wakeUpTimeAndSleepTime.sleepTime
            val timeList = mutableListOf<Long>()
            if (recommendedInterval != 0L) {
                if (wakeUpTime > sleepTime) {
                    // Sleep time falls after midnight: fill up to the end of the day, then continue from midnight
                    var time = wakeUpTime
                    // One day in milliseconds, the same value as MILLIS_PER_DAY.
                    val firstDayInterval = 86400000L
                    while (time < firstDayInterval) {
                        timeList.add(time)
                        time += recommendedInterval
                    }
                    // Carries the overshoot past midnight into the next day, so spacing stays even
                    // across it; in the overnight example 86,400,000 minus one day gives 0.
                    var time2 = time - firstDayInterval
                    val secondDayInterval = sleepTime.toLong()
                    while (time2 <= secondDayInterval) {
                        timeList.add(time2)
                        time2 += recommendedInterval
                    }
                } else {
                    var time3 = wakeUpTime
                    while (time3 <= sleepTime.toLong()) {
                        timeList.add(time3)
                        time3 += recommendedInterval
                    }
                }
            }
            // Each computed time becomes a fully enabled reminder.
            return timeList.map { model.createNotification(timeInMillis = it) }
        }
    }

    private class ScreenStateCombiner : k65<dr9<List<ManualNotification>, Boolean>, Int, Boolean, Boolean, AdvancedSettingsScreenState> {
        override fun a(
            notificationsInfo: dr9<List<ManualNotification>, Boolean>,
            notificationMode: Int,
            isVibrationEnabled: Boolean,
            isSoundEnabled: Boolean
        ): AdvancedSettingsScreenState {
            // Sorts with NotificationComparator before wrapping the list with the automatic flag
            // from g().
            val sortedNotifications = vt1.u5(notificationsInfo.f(), NotificationComparator())

            val notifications = ManualNotificationsInfo(
                sortedNotifications,
                notificationsInfo.g()
            )
            return AdvancedSettingsScreenState(
                notifications,
                notificationMode,
                isVibrationEnabled,
                isSoundEnabled
            )
        }
    }

    private object SleepDurationMapper : (WakeUpTimeAndSleepTime) -> Long {


        override fun invoke(wakeUpTimeAndSleepTime: WakeUpTimeAndSleepTime): Long {
            // Overnight spans wrap through midnight: wake 79,200,000 and sleep 3,600,000 give
            // 86,400,000 − 79,200,000 + 3,600,000 = 10,800,000, or three hours; equal times give
            // 0.
            return if (wakeUpTimeAndSleepTime.wakeUpTime > wakeUpTimeAndSleepTime.sleepTime) 86400000L - wakeUpTimeAndSleepTime.wakeUpTime + wakeUpTimeAndSleepTime.sleepTime else wakeUpTimeAndSleepTime.sleepTime - wakeUpTimeAndSleepTime.wakeUpTime
        }
    }

    private class WakeSleepTimeCombiner : qq0<Long, Long, WakeUpTimeAndSleepTime> {
        /**
         * t1 is stored as the wake-up time and t2 as the sleep time, matching the argument order
         * in observeWakeAndSleepTime.
         */
        override fun apply(t1: Long, t2: Long): WakeUpTimeAndSleepTime {
            return WakeUpTimeAndSleepTime(t1, t2)
        }
    }

    private class LatestBooleanCombiner : qq0<Any, Boolean, Boolean> {
        /**
         * The first value is only a trigger, so the result is always the latest Boolean.
         */
        override fun apply(t1: Any, t2: Boolean): Boolean {
            return t2
        }
    }

    companion object {
        /**
         * Equals the 86400000L literal used in NotificationTimesCombiner and SleepDurationMapper.
         */
        const val MILLIS_PER_DAY = 86_400_000
    }

    fun logScreenExit() {
        eventLogger.logScreenExit()
    }

    fun logScreenOpen() {
        eventLogger.logScreenOpen()
    }

    /**
     * Logs at most once per round of edits; a second call with no markChanged in between logs
     * nothing.
     */
    fun logPendingChanges() {
        if (hasPendingChanges) {
            eventLogger.logRemindersChanged()
            hasPendingChanges = false
        }
    }

    fun logVibrationToggle(isOn: Boolean) {
        eventLogger.logVibrationToggle(isOn)
    }

    /**
     * Each call makes observeWithReminderChanges emit the current automatic flag again.
     */
    fun emitReminderChange() {
        reminderChangeSubject.onNext(Any())
    }

    fun getReminderChangeSubjectValue() : hq0<Any>{
        return this.reminderChangeSubject
    }
}
