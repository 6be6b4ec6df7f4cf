/*
 * Shows the manual reminder time picker and stores the choice. Opened without a notification id,
 * it starts at the current time and inserts a new manual notification on confirm. With an id, it
 * loads that notification, preselects its time and updates that time on confirm. The id travels in
 * the fragment arguments. After a save it calls onStop on the activity-scoped settings view model
 * and dismisses.
 */
package com.cyvodex.ad

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.cyvodex.waterdrinking.ui.components.timepicker.impl.settingsmanual.TimePickerSettingsManualViewModel
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

/**
 * The manual page's time dialog: without a notification id it adds a reminder at the picked time
 * (on every weekday), with one it changes that reminder's time. Either marks the reminders as set
 * by hand.
 */
@AndroidEntryPoint(BaseTimePickerDialog::class)
class TimeDialogFragment : Hilt_TimeDialogFragment<TimePickerSettingsManualViewModel>() {
    private val viewModel: TimePickerSettingsManualViewModel by viewModels()
    private val settingsViewModel: AdvancedSettingsViewModel by activityViewModels()

    override val vm: TimePickerSettingsManualViewModel
        get() = viewModel

    /**
     * Missing arguments and a missing key both give NO_ID (-1), the marker for a new reminder.
     */
    private val notificationId: Long get() = arguments?.getLong(NOTIFICATION_ID, NO_ID) ?: NO_ID

    /**
     * Set once a starting time is shown, so a later onResume does not reset the picker over the
     * user's pick.
     */
    private var timeSelected = false

    override fun onResume() {
        super.onResume()
        if (!timeSelected && notificationId == NO_ID) {
            val now = Calendar.getInstance()
            // Time of day as milliseconds since midnight: 14:30 gives (14 * 60 + 30) * 60000 =
            // 52,200,000.
            selectTime((now.get(Calendar.HOUR_OF_DAY) * 60L + now.get(Calendar.MINUTE)) * 60_000L)
            timeSelected = true
        } else if (!timeSelected) {
            // The lookup runs on the io scheduler and delivers on the main thread. A failed lookup
            // is dropped, leaving timeSelected false so the next resume tries again.
            vm.getManualNotificationById(notificationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .autoDispose(scope())
                .subscribe({
                    selectTime(it.timeInMillis)
                    timeSelected = true
                }, { })
        }
        // scope() ends this subscription at the lifecycle event matching onResume, so repeated
        // resumes do not pile up save listeners.
        vm.confirmEvents()
            .autoDispose(scope())
            .subscribe { save() }
    }

    private fun save() {
        val time = selectedTime()
        if (notificationId == NO_ID) {
            vm.insertManualNotification(vm.createManualNotification(time))
            settingsViewModel.onStop()
            dismiss()
        } else {
            // The notification is loaded again by id before its time is changed. If loading fails,
            // the dialog still closes with nothing saved.
            vm.getManualNotificationById(notificationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .autoDispose(scope())
                .subscribe({
                    vm.updateManualNotificationTime(it, time)
                    settingsViewModel.onStop()
                    dismiss()
                }, { dismiss() })
        }
    }

    companion object {
        private const val NOTIFICATION_ID = "NOTIFICATION_ID"
        private const val NO_ID = -1L

        fun newInstance(): TimeDialogFragment = TimeDialogFragment()

        fun newInstance(notificationId: Long): TimeDialogFragment =
            TimeDialogFragment().apply { arguments = bundleOf(NOTIFICATION_ID to notificationId) }
    }
}
