/*
 * Lets the user pick the sleep time on the automatic reminders page. On resume it reads the stored
 * sleep time once and preselects it, until that has worked. Each confirm event saves the picked
 * time and closes the dialog.
 */
package com.cyvodex.ad

import androidx.fragment.app.viewModels
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers

/** The automatic page's sleep time dialog: preselects the stored sleep time and saves the pick on confirm. */
@AndroidEntryPoint(BaseTimePickerDialog::class)
class TimePickerSleepDialog : Hilt_TimePickerSleepDialog<TimePickerSleepViewModel>() {
    private val viewModel: TimePickerSleepViewModel by viewModels()

    override val vm: TimePickerSleepViewModel
        get() = viewModel

    private var timeSelected = false

    override fun onResume() {
        super.onResume()
        // Repeats only until a stored time has been shown; a failed read is dropped and retried on
        // the next resume.
        if (!timeSelected) {
            vm.referenceTime()
                .observeOn(AndroidSchedulers.mainThread())
                .autoDispose(scope())
                .subscribe({
                    selectTime(it)
                    timeSelected = true
                }, { })
        }
        // Bound to the resume scope, so each resume subscribes anew without leaving an earlier
        // save listener behind.
        vm.confirmEvents()
            .autoDispose(scope())
            .subscribe {
                vm.saveSleepTime(selectedTime())
                dismiss()
            }
    }

    companion object {
        fun create(): TimePickerSleepDialog = TimePickerSleepDialog()
    }
}
