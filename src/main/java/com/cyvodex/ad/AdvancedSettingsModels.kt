package com.cyvodex.ad

import io.reactivex.Observable
import javax.inject.Inject

/** Wake-up and sleep time of the automatic reminders' day, milliseconds from midnight. */
data class WakeUpTimeRange(val wakeUpTime: Long, val sleepTime: Long)

/** The manual reminders, sorted by time, and whether they were set by hand. */
data class ManualNotificationsState(val notifications: List<ManualNotification>, val enabled: Boolean) {
    /** ManualAlarmFragment's names: the rows and whether the user set them by hand. */
    val items get() = notifications
    val isModifiedByUser get() = enabled
}

/** What the manual reminders page shows. */
data class ManualRecyclerData(
    val state: ManualNotificationsState,
    val buttonPosition: Int,
    val showSettings: Boolean,
    val showAds: Boolean
) {
    /** ManualAlarmFragment's names for the same values. */
    val notificationsData get() = state
    val startTime get() = buttonPosition
    val endTime get() = showSettings
    val continualReminders get() = showAds
}

/** A row of the reminder list (ReminderListAdapter). */
interface RecyclerItem

/** The continual reminders row. */
data class ContinualRemindersItem(val continualReminders: Boolean) : RecyclerItem

/** The sound and vibration row as ReminderListAdapter names it. */
typealias SoundAndVibrationState = ReminderTimeItem

/** Called when the continual reminders switch changes. */
interface ContinualRemindersViewHolderCallback {
    fun onContinualRemindersChanged(enabled: Boolean)
}

/** Stores the continual reminders switch. */
class ContinualRemindersSetting @Inject constructor(
    private val notificationRepository: NotificationRepository
) : ContinualRemindersViewHolderCallback {
    override fun onContinualRemindersChanged(enabled: Boolean) {
        notificationRepository.setContinualReminders(enabled)
    }
}

/** The advanced settings page last shown, kept across visits. */
class VisitedPage(private val notificationRepository: NotificationRepository) {
    fun observe(): Observable<Int> = notificationRepository.observeSettingsPage()

    fun save(page: Int) = notificationRepository.saveSettingsPage(page)
}

/** The sound mode (a notification mode) and the vibration switch shown by SoundVibrationController. */
data class ReminderTimeItem(val soundMode: Int, val isVibrationEnabled: Boolean) : RecyclerItem {
    /** ManualAlarmFragment reads the row under these names. */
    val startTime get() = soundMode
    val endTime get() = isVibrationEnabled
}
