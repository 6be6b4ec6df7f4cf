/*
 * Dialog for picking a wake time, backed by TimePickerWakeViewModel and hosted by Hilt. On each
 * resume it presets the picker to one hour before the view model's reference time, until that
 * preset has been applied once. When the view model emits a confirm event, it saves whatever time
 * is currently selected and dismisses. Both subscriptions are bound to the lifecycle scope through
 * AutoDispose.
 */
package com.cyvodex.ad

import androidx.fragment.app.viewModels
import java.util.concurrent.TimeUnit
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.Unit

@AndroidEntryPoint(BaseTimePickerDialog::class)
class TimePickerWakeDialog : Hilt_TimePickerWakeDialog<TimePickerWakeViewModel>() {
    private val viewModel: TimePickerWakeViewModel by viewModels()

    override val vm: TimePickerWakeViewModel
        get() = viewModel

    private var timeSelected = false

    override fun onResume() {
        super.onResume()
        // Once timeSelected is true, later resumes skip the preset so they do not overwrite the
        // user's choice.
        if (!timeSelected) {
            vm.referenceTime()
                .observeOn(AndroidSchedulers.mainThread())
                .autoDispose(scope())
                .subscribe(this::scheduleOneHourBefore, this::ignoreError)
        }

        vm.confirmEvents()
            .autoDispose(scope())
            .subscribe(this::saveAndDismiss)
    }

    private fun scheduleOneHourBefore(time: Long) {
        // A reference time of 10:00 becomes 09:00, because 3,600,000 ms are subtracted.
        selectTime(time - TimeUnit.HOURS.toMillis(1L))
        timeSelected = true
    }

    private fun ignoreError(e: Throwable) {
        // nop
    }

    private fun saveAndDismiss(event: Unit) {
        // This reads selectedTime(), so edits the user made after the preset are saved.
        vm.saveWakeTime(selectedTime())
        dismiss()
    }

    companion object {
        fun create(): TimePickerWakeDialog {
            return TimePickerWakeDialog()
        }
    }
}
