/*
 * Backs the manual-reminder time picker: it builds new ManualNotification values, reads one by id,
 * and passes inserts, time updates and a delete-all to injected use cases. No state is held, and
 * each write is a call whose result is not returned to the caller.
 */
package com.cyvodex.waterdrinking.ui.components.timepicker.impl.settingsmanual

import com.cyvodex.ad.TimePickerDialogViewModel
import com.cyvodex.ad.GetManualNotificationByIdUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import com.cyvodex.ad.InsertManualNotificationUseCase
import com.cyvodex.ad.ManualNotification
import com.cyvodex.ad.NotificationRepository
import com.cyvodex.ad.UpdateManualNotificationUseCase
import io.reactivex.Single
import javax.inject.Inject

@HiltViewModel
class TimePickerSettingsManualViewModel
    @Inject
    constructor(
        private val insertManualNotificationUseCase: InsertManualNotificationUseCase,
        private val getManualNotificationById: GetManualNotificationByIdUseCase,
        private val updateManualNotificationUseCase: UpdateManualNotificationUseCase,
        private val notificationRepository: NotificationRepository,
        private val deleteAllManualNotificationsUseCase: com.cyvodex.ad.DeleteAllManualNotificationsUseCase

    ) : TimePickerDialogViewModel() {

        fun insertManualNotification(newNotification: ManualNotification) {
            insertManualNotificationUseCase.execute(newNotification)
        }

        // Only builds the object; nothing is stored until insertManualNotification is called with
        // it.
        fun createManualNotification(timeInMillis: Long): ManualNotification {
            // New notifications start enabled on every day.
            return ManualNotification(
                timeInMillis = timeInMillis,
                isEnabled = true,
                monday = true,
                tuesday = true,
                wednesday = true,
                thursday = true,
                friday = true,
                saturday = true,
                sunday = true
            )
        }

        // Takes the first emission of the lookup stream; if the stream completes without one, the
        // Single fails.
        fun getManualNotificationById(notificationId: Long): Single<ManualNotification> {
            return getManualNotificationById.execute(notificationId).firstOrError()
        }

        // Removes every manual notification through the use case; no id is needed.
        fun clearNotifications() {
            deleteAllManualNotificationsUseCase.execute()
        }

        // copy keeps every other field of the given notification, so only the time changes; for
        // example, a reminder enabled only on Monday stays enabled only on Monday.
        fun updateManualNotificationTime(notification: ManualNotification, timeInMillis: Long) {
            updateManualNotificationUseCase.execute(
                notification.copy(timeInMillis = timeInMillis)
            )
        }
    }
