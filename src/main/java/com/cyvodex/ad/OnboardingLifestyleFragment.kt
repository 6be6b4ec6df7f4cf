/*
 * Shows the lifestyle step of an onboarding flow and keeps it in sync with a view model shared
 * with the host activity. The "gender" argument picks one of two inflated layouts. That choice
 * also decides whether the two extra preset toggles are wired. On each resume the fragment
 * subscribes to view model streams that redraw the unit switch, lifestyle label, presets and
 * custom value label. Clicks, switch changes and bottom sheet picks write back through the view
 * model's setters and emitters. Every subscription is scoped with AutoDispose, and the bindings
 * must exist (between onCreateView and onDestroyView) whenever a handler runs.
 */
package com.cyvodex.ad

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.jakewharton.rxbinding3.view.clicks
import com.cyvodex.domain.utils.enums.Adjustment
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.waterdrinking.ui.components.customSwitch.CyvodexLabeledSwitch
import com.cyvodex.waterdrinking.ui.components.onboarding.lifestyle.LifestyleViewModel
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.roundToInt

/**
 * Hilt injects the fields below during super.onAttach, so lifestyleBottomDialog is ready before
 * any view or subscription code uses it.
 */
@AndroidEntryPoint(Fragment::class)
class OnboardingLifestyleFragment : Hilt_OnboardingLifestyleFragment() {

    @Inject
    @Named("LIFESTYLE_TYPE")
    lateinit var lifestyleBottomDialog: LifestyleBottomSheetDialog

    /**
     * Scoped to the activity, so other fragments in the same activity read and write the same
     * instance.
     */
    val lifestyleViewModel: OnboardingViewModel by activityViewModels()
    private val settingsViewModel: LifestyleViewModel by viewModels()

    private var _metricBinding: OnboardingMetricBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so each handler that touches
     * views must run while the view exists.
     */
    private val metricBinding get() = _metricBinding!!
    private var _imperialBinding: OnboardingImperialBinding? = null
    private val imperialBinding get() = _imperialBinding!!

    // Value of the "gender" argument: 1 shows metricBinding, any other value imperialBinding.
    private var gender = 1

    companion object {
        private const val GENDER_ARG = "gender"
        private const val CUSTOM_VALUE_DIALOG_TAG = "DIALOG_SET_CUSTOM_VALUE"

        /**
         * Keeps gender in the arguments Bundle so it survives fragment recreation, unlike a
         * constructor parameter.
         */
        fun newInstance(gender: Int) = OnboardingLifestyleFragment().apply {
            arguments = Bundle().apply {
                putInt(GENDER_ARG, gender)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bundle.getInt returns 0 for a missing key, so the fallback of 1 applies only when there
        // are no arguments at all; arguments without the key give 0, which selects the imperial
        // layout and the toggle wiring.
        gender = arguments?.getInt(GENDER_ARG) ?: 1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both bindings are inflated whatever gender is, so both getters stay non-null until
        // onDestroyView even though only one root is returned.
        _metricBinding = OnboardingMetricBinding.inflate(inflater, container, false)
        _imperialBinding = OnboardingImperialBinding.inflate(inflater, container, false)
        return if (gender == 1) {
            metricBinding.root
        } else {
            imperialBinding.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _metricBinding = null
        _imperialBinding = null
    }

    /**
     * These subscriptions are made in onResume, so AutoDispose's scope() ends them at the matching
     * onPause; the next resume subscribes afresh instead of stacking handlers.
     */
    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        setupClickHandlers()
        // Sent before any observer is attached, on every resume.
        lifestyleViewModel.emitIntValue(-2)
        lifestyleViewModel.observeMeasurementSystem()
            .autoDispose(scope())
            .subscribe { applyMeasurementSystem(it) }
        lifestyleViewModel.observeLifestyle()
            .autoDispose(scope())
            .subscribe { applyLifestyleSelection(it) }
        lifestyleViewModel.observeCustomValue()
            .autoDispose(scope())
            .subscribe { applyWeightUpdate(it) }
        // Values other than 0, 1 and 2 still show the imperial layout but leave its plus750 and
        // plus700 toggles unobserved.
        if (gender == 2 || gender == 0) {
            observeGoalToggles()
        }
    }

    @SuppressLint("CheckResult")
    private fun setupClickHandlers() {
        val switchButton =
            if (gender == 1) metricBinding.unitSwitch else imperialBinding.unitSwitch
        // Checked maps to METRIC and unchecked to IMPERIAL; the redraw comes back through
        // observeMeasurementSystem, not from this listener.
        switchButton.switchChange = object : CyvodexLabeledSwitch.SwitchChangeListener {

            override fun onChecked() {
                lifestyleViewModel.setMeasurementSystem(UnitSystem.METRIC)
            }

            override fun onUnchecked() {
                lifestyleViewModel.setMeasurementSystem(UnitSystem.IMPERIAL)
            }
        }
        (if (gender == 1) metricBinding.lifestyleButton else imperialBinding.lifestyleButton)
            .clicks()
            .autoDispose(scope())
            .subscribe { showLifestyleDialog(it) }
        // Filtering before the cast means castAdjustmentToLifestyle only ever sees LifestyleType
        // values, so the cast cannot throw.
        lifestyleBottomDialog.adjustments()
            .filter { it.isLifestyleAdjustment() }
            .map { it.castAdjustmentToLifestyle() }
            .autoDispose(scope())
            .subscribe { applyLifestyleType(it) }
        (if (gender == 1) metricBinding.customValueButton else imperialBinding.customValueButton).clicks()
            .autoDispose(scope())
            .subscribe(::observeWeightValue)
        (if (gender == 1) metricBinding.nextButton else imperialBinding.nextButton).clicks()
            .autoDispose(scope())
            .subscribe(::applyDefaultGoal)
        if (gender == 2 || gender == 0) {
            setupToggleListeners()
        }
    }

    private fun Adjustment.castAdjustmentToLifestyle() = this as LifestyleType

    private fun Adjustment.isLifestyleAdjustment() = this is LifestyleType

    private fun applyLifestyleType(type: LifestyleType) {
        lifestyleViewModel.setLifestyle(type)
    }

    /**
     * Reads the current custom value once; first(0.0) gives 0.0 if the stream completes without
     * emitting, which leads to the dialog branch.
     */
    private fun observeWeightValue(value: Any) {
        lifestyleViewModel.observeCustomValue()
            .first(0.0)
            .autoDispose(scope())
            .subscribe(::handleWeightChange)
    }

    /**
     * Makes the button a toggle: a positive value is cleared to 0 in METRIC units, otherwise the
     * dialog is opened after the water stream yields a value or its 0.0 default.
     */
    private fun handleWeightChange(value: Double) {
        if (value > 0.0) {
            lifestyleViewModel.setCustomValue(
                0f,
                UnitSystem.METRIC
            )
        } else {
            lifestyleViewModel.observeWater()
                .first(0.0)
                .autoDispose(scope())
                .subscribe(::showCustomValueDialog)
        }
    }

    private fun showCustomValueDialog(value: Double) {
        SetOtherDialogFragment.newInstance()
            .show(childFragmentManager, CUSTOM_VALUE_DIALOG_TAG)
    }


    /**
     * The value 80 is emitted before emitStep, so anything reacting to the step sees it already
     * set.
     */
    private fun applyDefaultGoal(value: Any) {
        lifestyleViewModel.emitIntValue(80)
        lifestyleViewModel.emitStep()
    }

    private fun showLifestyleDialog(value: Any) {
        lifestyleBottomDialog.show(childFragmentManager, "")
    }

    /**
     * Labels are rewritten only for gender 0 or 2, the cases where the plus750 and plus700 toggles
     * are wired.
     */
    @SuppressLint("SetTextI18n")
    private fun showMetricPresets() {
        if (gender == 2 || gender == 0) {
            imperialBinding.plus750Label.text = "+750ml"
            imperialBinding.plus700Label.text = "+700ml"
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showImperialPresets() {
        if (gender == 2 || gender == 0) {
            // The millilitre amount is converted, rounded to a whole number and followed by "oz",
            // giving a label of the form "+<n>oz".
            imperialBinding.plus750Label.text =
                "+${UnitConverter.mlToFlOz(750f).roundToInt()}${"OZ".lowercase()}"
            imperialBinding.plus700Label.text =
                "+${UnitConverter.mlToFlOz(700f).roundToInt()}${"OZ".lowercase()}"
        }
    }

    /**
     * Runs on every emission of the unit system, including the first one after resume. It also
     * resets water to 0.0 and the custom value to 0f in the new system, so switching units
     * discards any custom amount.
     */
    private fun applyMeasurementSystem(wl: UnitSystem) {
        when (wl) {
            UnitSystem.METRIC -> {
                (if (gender == 1) metricBinding.unitSwitch else imperialBinding.unitSwitch)
                    .setInitialState(true)
                showMetricPresets()
            }

            UnitSystem.IMPERIAL -> {
                (if (gender == 1) metricBinding.unitSwitch else imperialBinding.unitSwitch).setInitialState(
                    false
                )
                showImperialPresets()
            }
        }
        lifestyleViewModel.emitWater(0.0)
        lifestyleViewModel.setCustomValue(0f, wl)
    }

    /**
     * NORMAL hides the label and emits 30, and any other type shows it and emits 60. INVISIBLE
     * keeps the label's space, so the layout does not shift. The dialog's selected index is the
     * enum ordinal, so its rows must follow LifestyleType's declaration order.
     */
    private fun applyLifestyleSelection(ji: Pair<LifestyleType, UnitSystem>) {
        val type = ji.first
        if (type != LifestyleType.NORMAL) {
            lifestyleViewModel.emitIntValue(60)
            (if (gender == 1) metricBinding.lifestyleLabel else imperialBinding.lifestyleLabel).visibility =
                View.VISIBLE
        } else {
            (if (gender == 1) metricBinding.lifestyleLabel else imperialBinding.lifestyleLabel).visibility =
                View.INVISIBLE
            lifestyleViewModel.emitIntValue(30)
        }
        lifestyleBottomDialog.setMeasurementSystem(ji.second)
        lifestyleBottomDialog.setSelectedIndex(type.ordinal)
        (if (gender == 1) metricBinding.lifestyleLabel else imperialBinding.lifestyleLabel).text =
            type.format(ji.second)
        (if (gender == 1) metricBinding.lifestyleButton else imperialBinding.lifestyleButton).isSelected =
            type != LifestyleType.NORMAL
        (if (gender == 1) metricBinding.lifestyleLabel else imperialBinding.lifestyleLabel).isSelected =
            type != LifestyleType.NORMAL
    }

    /**
     * The value is always logged, but water is updated only when it is positive. The label is then
     * drawn with one read of the unit system through take(1), so later unit changes do not redraw
     * it from here.
     */
    private fun applyWeightUpdate(d: Double) {
        lifestyleViewModel.logWeight(d)
        if (d > 0.0) {
            lifestyleViewModel.emitWater(d)
        }
        lifestyleViewModel.observeMeasurementSystem()
            .take(1)
            .autoDispose(scope())
            .subscribe { convertAndApplyWeight(d, it) }
    }

    private fun convertAndApplyWeight(d: Double, wl: UnitSystem) {
        renderWeightLabel(d, wl)
    }

    /**
     * The flag drives the plus750 controls and the survey flag drives the plus700 controls, both
     * in imperialBinding.
     */
    private fun observeGoalToggles() {
        lifestyleViewModel.observeFlag()
            .autoDispose(scope())
            .subscribe { bindMetricSwitchState(it) }
        lifestyleViewModel.observeSurveyFlag()
            .autoDispose(scope())
            .subscribe { bindImperialSwitchState(it) }
    }

    /**
     * Visibility and selection follow the flag directly: true shows and selects the label and
     * selects the button, false hides the label and clears both selections.
     */
    private fun bindMetricSwitchState(b: Boolean) {
        if (b) {
            imperialBinding.plus750Label.visibility = View.VISIBLE
        } else {
            imperialBinding.plus750Label.visibility = View.INVISIBLE
        }
        imperialBinding.plus750Button.isSelected = b
        imperialBinding.plus750Label.isSelected = b
    }

    private fun bindImperialSwitchState(b: Boolean) {
        if (b) {
            imperialBinding.plus700Label.visibility = View.VISIBLE
        } else {
            imperialBinding.plus700Label.visibility = View.INVISIBLE
        }
        imperialBinding.plus700Button.isSelected = b
        imperialBinding.plus700Label.isSelected = b
    }

    /**
     * Each click reads the current flag once and stores its inverse, giving a toggle rather than a
     * fixed set.
     */
    private fun setupToggleListeners() {
        imperialBinding.plus750Button.clicks()
            .autoDispose(scope())
            .subscribe { observeMetricToggle(it) }
        imperialBinding.plus700Button.clicks()
            .autoDispose(scope())
            .subscribe { observeImperialToggle(it) }
    }

    private fun observeMetricToggle(value: Any) {
        lifestyleViewModel.observeFlag()
            .first(false)
            .autoDispose(scope())
            .subscribe(::applyMetricGoal)
    }

    /**
     * Receives the old value: b = false logs and stores true, then emits 60, and b = true stores
     * false and emits 30.
     */
    private fun applyMetricGoal(b: Boolean) {
        lifestyleViewModel.logFlag(!b)
        lifestyleViewModel.setFlag(!b)
        if (!b) {
            lifestyleViewModel.emitIntValue(60)
        } else {
            lifestyleViewModel.emitIntValue(30)
        }
    }

    private fun observeImperialToggle(value: Any) {
        lifestyleViewModel.observeSurveyFlag()
            .first(false)
            .autoDispose(scope())
            .subscribe(::applyImperialGoal)
    }

    /**
     * Mirrors applyMetricGoal for the survey flag, but records the change through setLogEnabled
     * rather than logFlag.
     */
    private fun applyImperialGoal(b: Boolean) {
        lifestyleViewModel.setLogEnabled(!b)
        lifestyleViewModel.setSurveyFlag(!b)
        if (!b) {
            lifestyleViewModel.emitIntValue(60)
        } else {
            lifestyleViewModel.emitIntValue(30)
        }
    }

    /**
     * For a positive amount, the label shows "+", the rounded amount and the unit label, so 12.6
     * becomes "+13" plus the unit. Otherwise the label is hidden and deselected but keeps its
     * previous text.
     */
    private fun renderWeightLabel(it: Double, userMeasurementSystem: UnitSystem) {
        val weightUnit = UnitLabels.forSystem(userMeasurementSystem)
        if (it > 0.0) {
            (if (gender == 1) metricBinding.customValueLabel else imperialBinding.customValueLabel).visibility =
                View.VISIBLE
            (if (gender == 1) metricBinding.customValueButton else imperialBinding.customValueButton).isSelected =
                true
            (if (gender == 1) metricBinding.customValueLabel else imperialBinding.customValueLabel).isSelected =
                true
            (if (gender == 1) metricBinding.customValueLabel else imperialBinding.customValueLabel).text =
                "+" + it.roundToInt() + weightUnit
        } else {
            (if (gender == 1) metricBinding.customValueLabel else imperialBinding.customValueLabel).visibility =
                View.INVISIBLE
            (if (gender == 1) metricBinding.customValueButton else imperialBinding.customValueButton).isSelected =
                false
            (if (gender == 1) metricBinding.customValueLabel else imperialBinding.customValueLabel).isSelected =
                false
        }
    }
}
