package com.cyvodex.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Lets the user set the daily goal by hand: a slider over the view model's steps (from its base
 * amount up to its maximum, in the user's unit), starting at the active goal. Saving stores the
 * chosen amount as the manual target; choosing the default goal clears it.
 */
@AndroidEntryPoint(DialogFragment::class)
class ManualDailyTargetDialog : Hilt_ManualDailyTargetDialog() {

    private val viewModel: ManualDailyTargetViewModel by viewModels()

    private var _binding: DialogManualDailyTargetBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /** The latest targets; saving waits for the first. */
    private var dailyTargets: ManualDailyTargetViewModel.DailyTargets? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogManualDailyTargetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.targetSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                showAmount(viewModel.indexToAmount(progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.saveButton.setOnClickListener { saveTarget() }
    }

    override fun onStart() {
        super.onStart()
        viewModel.observeDailyTargets()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe(::onDailyTargets)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onDailyTargets(targets: ManualDailyTargetViewModel.DailyTargets) {
        dailyTargets = targets
        viewModel.previousActiveDailyTarget = targets.dailyTargetHistory
        binding.targetSeekBar.max = viewModel.amountToIndex(viewModel.maxTarget.toDouble())
        binding.targetSeekBar.progress = viewModel.amountToIndex(targets.activeDailyTarget.displayValue)
        showAmount(viewModel.indexToAmount(binding.targetSeekBar.progress))
    }

    private fun showAmount(amount: Int) {
        binding.targetValueText.text = "$amount ${dailyTargets?.unitOfDrinks?.lowercase().orEmpty()}"
    }

    private fun saveTarget() {
        val targets = dailyTargets ?: return
        val amount = viewModel.indexToAmount(binding.targetSeekBar.progress)
        // left on the step nearest the active goal, that goal goes back as it is (the base amount when no manual target is set)
        val active = targets.activeDailyTarget.displayValue
        val chosen = if (binding.targetSeekBar.progress == viewModel.amountToIndex(active)) active else amount.toDouble()
        viewModel.saveManualTarget(chosen, targets.defaultDailyTarget.displayValue, targets.unitOfDrinks)
        viewModel.logEvent(amount)
        dismiss()
    }

    companion object {
        fun newInstance(): ManualDailyTargetDialog = ManualDailyTargetDialog()
    }
}
