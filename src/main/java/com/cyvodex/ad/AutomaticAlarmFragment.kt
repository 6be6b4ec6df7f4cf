/*
 * Shows the wake-up and sleep times of the automatic reminder mode and opens a picker dialog for
 * each. The rows are bound in onViewCreated, and the times shown come from the activity-wide view
 * model, which this page shares with the other pages of the screen. The view model is asked to
 * switch to the automatic times before either picker opens. The binding lives from onCreateView to
 * onDestroyView, and the time text is refreshed while the page is resumed.
 */
package com.cyvodex.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The automatic page of the advanced alert settings: reminders run between the wake-up time and
 * the sleep time. Each row opens its time picker; choosing a time hands the reminders back to the
 * day (they are no longer set by hand).
 */
class AutomaticAlarmFragment : Fragment() {
    private val viewModel: AdvancedSettingsViewModel by activityViewModels()
    private var binding: FragmentAutomaticBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAutomaticBinding.inflate(inflater, container, false)
        // The binding is non-null only between here and onDestroyView, so the !! uses below are
        // valid only while the view exists.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.wakeTimeRow.setOnClickListener {
            useAutomaticTimes()
            TimePickerWakeDialog.create().show(childFragmentManager, WAKE_TIME_TAG)
        }
        binding!!.sleepTimeRow.setOnClickListener {
            useAutomaticTimes()
            TimePickerSleepDialog.create().show(childFragmentManager, SLEEP_TIME_TAG)
        }
    }

    override fun onResume() {
        super.onResume()
        // A new subscription starts on each resume, and AutoDispose's scope() ends it at the
        // matching pause, so a hidden page never updates its text. The query runs on the io
        // scheduler and the text is set on the main thread.
        viewModel.observeTimeRanges()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { range ->
                binding?.wakeTimeValue?.text = formatTimeOfDay(range.wakeUpTime)
                binding?.sleepTimeValue?.text = formatTimeOfDay(range.sleepTime)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * onStart is called before emitState, and both are called before the picker opens, so the view
     * model has switched modes when the dialog reads its time.
     */
    private fun useAutomaticTimes() {
        viewModel.onStart()
        viewModel.emitState()
    }

    companion object {
        /**
         * Tags under which the pickers are added to the child fragment manager.
         */
        const val WAKE_TIME_TAG = "WAKE_TIME"
        const val SLEEP_TIME_TAG = "SLEEP_TIME"

        fun createFragment(): AutomaticAlarmFragment = AutomaticAlarmFragment()
    }
}
