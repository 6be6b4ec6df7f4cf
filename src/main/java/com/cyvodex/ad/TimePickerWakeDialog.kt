package com.cyvodex.ad

import androidx.fragment.app.viewModels
import java.util.concurrent.TimeUnit

/**
 * Dialog that preselects a time one hour before the view model's reference time and saves the
 * picked time when a confirm event arrives.
 */
@Pd
class TimePickerWakeDialog : BaseTimePickerDialog<TimePickerWakeViewModel>() {
    private val viewModel: TimePickerWakeViewModel by viewModels()

    override val vm: TimePickerWakeViewModel
        get() = viewModel

    override fun onResume() {
        super.onResume()
        vm.referenceTime()
            .O0(je.c())
            .o(LifecycleFlows.bind(this))
            .c(this::scheduleOneHourBefore, this::ignoreError)

        vm.confirmEvents()
            .p(LifecycleFlows.bind(this))
            .e(this::saveAndDismiss)
    }

    private fun scheduleOneHourBefore(time: Long) {
        // One hour is 3,600,000 ms, so a reference time of 08:00 preselects 07:00.
        selectTime(time - TimeUnit.HOURS.toMillis(1L))
    }

    private fun ignoreError(e: Throwable) {
        // nop
    }

    private fun saveAndDismiss(event: Unit) {
        // The picker is read before dismiss().
        vm.saveWakeTime(selectedTime())
        dismiss()
    }

    companion object {
        fun create(): TimePickerWakeDialog {
            return TimePickerWakeDialog()
        }
    }
}
