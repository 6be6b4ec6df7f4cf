package com.cyvodex.ad

import io.reactivex.Observable
import javax.inject.Inject

/** Wake-up and sleep time of the automatic reminders' day, milliseconds from midnight. */
data class WakeUpTimeRange(val wakeUpTime: Long, val sleepTime: Long)

/** The manual reminders, sorted by time, and whether they were set by hand. */
data class ManualNotificationsState(val notifications: List<ManualNotification>, val enabled: Boolean)

/** What the manual reminders page shows. */
data class ManualRecyclerData(
    val state: ManualNotificationsState,
    val buttonPosition: Int,
    val showSettings: Boolean,
    val showAds: Boolean
)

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
data class ReminderTimeItem(val soundMode: Int, val isVibrationEnabled: Boolean)
