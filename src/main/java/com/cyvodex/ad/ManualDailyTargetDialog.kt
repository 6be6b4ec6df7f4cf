package com.cyvodex.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.cyvodex.waterdrinking.R
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Lets the user pick a daily target of their own, in their unit (ml in 50 ml steps, fl oz in
 * 1 oz steps). Saving the default target clears the manual one.
 */
@AndroidEntryPoint(DialogFragment::class)
class ManualDailyTargetDialog : Hilt_ManualDailyTargetDialog() {

    private val viewModel: ManualDailyTargetViewModel by viewModels()
    private var dailyTargets: ManualDailyTargetViewModel.DailyTargets? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.manual_daily_target_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val picker = view.findViewById<NumberPicker>(R.id.manual_daily_target_picker)
        // The first value is enough: later emissions would move the picker under the user's finger.
        viewModel.observeDailyTargets()
            .firstElement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(viewLifecycleOwner.scope())
            .subscribe { targets ->
                dailyTargets = targets
                viewModel.setPreviousActiveDailyTarget(targets.dailyTargetHistory)
                picker.minValue = 0
                picker.maxValue = viewModel.reminderOffset
                picker.displayedValues = Array(viewModel.reminderOffset + 1) { "${viewModel.indexToAmount(it)} ${targets.unitOfDrinks.lowercase()}" }
                picker.value = viewModel.amountToIndex(targets.activeDailyTarget.displayValue).coerceIn(0, viewModel.reminderOffset)
            }
        view.findViewById<Button>(R.id.manual_daily_target_save).setOnClickListener {
            dailyTargets?.let {
                viewModel.saveManualTarget(
                    viewModel.indexToAmount(picker.value).toDouble(),
                    it.defaultDailyTarget.displayValue,
                    it.unitOfDrinks
                )
            }
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ManualDailyTargetDialog()
    }
}
