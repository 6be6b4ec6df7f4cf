/*
 * A weight-entry screen: the user types a weight, picks metric or imperial with a labeled switch,
 * and submits it to the activity-scoped view model. Each onResume creates Rx subscriptions tied to
 * the lifecycle for text changes, the stored weight, the switch, submit clicks and the unit
 * stream. Every text change is validated at once to enable or disable the button. A 2-second
 * timer, kept in the shared view model's pendingAction, decides later whether the error hint is
 * shown. Submission reads the unit once and then calls updateWeight.
 */
package com.cyvodex.ad

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.customSwitch.CyvodexLabeledSwitch
import com.cyvodex.waterdrinking.ui.components.onboarding.weigh.WeightViewModel
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

@AndroidEntryPoint(Fragment::class)
class WeightFragment :
    Hilt_WeightFragment() {

    private var binding: InputSwitchLayoutBinding? = null

    /**
     * Shared with the activity, so the weight, the unit and pendingAction outlive this fragment
     * instance.
     */
    val weightViewModel: OnboardingViewModel by activityViewModels()
    private val viewModel: WeightViewModel by viewModels()

    /**
     * Throws if read before onCreateView assigns binding.
     */
    val _binding get() = binding!!


    companion object {
        fun newInstance(): WeightFragment {
            return WeightFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = InputSwitchLayoutBinding.inflate(inflater, container, false)
        return _binding.root
    }

    /**
     * observeInput subscribes before setupInputFilter, so a stored weight written into the field
     * is seen by the text-change stream and validated. The subscriptions scoped here are disposed
     * on pause and recreated on the next resume.
     */
    override fun onResume() {
        super.onResume()

        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        observeInput()
        setupInputFilter()
        setupSwitch()
        observeSaveClicks()
        observeUnit()


        _binding.inputField.requestFocus()

    }

    override fun onStop() {
        super.onStop()
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(_binding.inputField.windowToken, 0)
        // Cancels a pending error-hint timer so it cannot fire after the fragment stops.
        weightViewModel.pendingAction?.dispose()
    }



      override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
          bindLabels()
    }

    fun setupSwitch() {
        _binding.labeledSwitch.switchChange = object : CyvodexLabeledSwitch.SwitchChangeListener {
            override fun onChecked() {
               switchToMetric()

            }

            override fun onUnchecked() {
                switchToImperial()
            }

        }

    }

    fun bindLabels() {

        _binding.labeledSwitch.textLeft = context?.getString(R.string.J).toString()
        _binding.labeledSwitch.textRight = context?.getString(R.string.I).toString()


        _binding.subtitleText.text = context?.getString(R.string.o7).toString().trim()

    }

    @SuppressLint("CheckResult")
    fun observeInput() {
        _binding.inputField.textChanges()
            .autoDispose(scope())
            .subscribe(this::onTextChanged)
    }


    @SuppressLint("CheckResult")
    fun setupInputFilter() {
        // startWith(0f) gives an immediate emission that onWeightChanged ignores, because it only
        // acts on positive values.
        weightViewModel.observeWeight().startWith(0f).autoDispose(scope()).subscribe(this::onWeightChanged)
        // Assigning the array replaces any filters already set on the field.
        _binding.inputField.filters = arrayOf(DecimalInputFilter())
    }

    /**
     * setText triggers textChanges, so a restored weight also goes through onTextChanged and
     * updateSubmitState.
     */
    private fun onWeightChanged(weight: Float) {
        if (weight > 0f) {
            _binding.inputField.setText(
                getString(
                    R.string.q6,
                    weight.toDouble(),
                )
            )
            _binding.confirmButton.isEnabled = true
        }
    }

    private fun onTextChanged(inputText: CharSequence) {

        // Validity is negated into the isInvalid flag that updateSubmitState expects.
        if(_binding.confirmButton != null)updateSubmitState(!isValidWeight(inputText.toString()))


    }

    fun normalizeDecimal(value: String): String {
        // Turns "72,5" into "72.5" so toFloat accepts a comma as the decimal separator.
        return value.replace(',', '.')
    }

    /**
     * A checked switch means metric. Any parse failure, such as "abc" or "1.2.3", is caught and
     * counts as invalid.
     */
    fun isValidWeight(value: String): Boolean {
        return try {
            val unit = if (_binding.labeledSwitch.switch.isChecked)
                UnitSystem.METRIC
            else
                UnitSystem.IMPERIAL
            weightViewModel.validateWeight(normalizeDecimal(value).toFloat(), unit)
        } catch (e: Exception) {
            false
        }
    }

    fun updateSubmitState(isInvalid: Boolean) {

        // Empty text clears the error and disables the button but leaves the timer as it is.
        if (_binding.inputField.text.toString().isNotEmpty()) {
            // Every non-empty edit restarts the delayed error check. The invalid branch leaves
            // titleText as it is, so an earlier error message stays until the timer checks again.
            startTimer()

            when (isInvalid) {
                true -> {
                    weightViewModel.emitIntValue(20)
                    _binding.confirmButton
                        .isEnabled = false
                }

                false -> {
                    weightViewModel.emitIntValue(30)
                    _binding.titleText.text = ""
                    _binding.confirmButton
                        .isEnabled = true
                }
            }
        } else {

            _binding.titleText.text = ""
            _binding.confirmButton.isEnabled = false
        }

    }

    fun switchToMetric() {
        _binding.hintText.text = context?.getString(R.string.I)
        // Revalidates the current text against the new unit before the unit is stored in the view
        // model.
        updateSubmitState(!isValidWeight(_binding.inputField.text.toString()))
        weightViewModel.setMeasurementSystem(UnitSystem.METRIC)
    }

    fun switchToImperial() {
        _binding.hintText.text = context?.getString(R.string.J)
        updateSubmitState(!isValidWeight(_binding.inputField.text.toString()))
        weightViewModel.setMeasurementSystem(UnitSystem.IMPERIAL)
    }

    fun observeUnit() {
        weightViewModel.observeMeasurementSystem().autoDispose(scope()).subscribe(this::onUnitChanged)
    }

    fun observeSaveClicks() {
        _binding.confirmButton.clicks().autoDispose(scope()).subscribe(this::onSubmitClick)
    }

    /**
     * submitWeight runs once, with the first unit the stream emits.
     */
    private fun onSubmitClick(o: Any) {
        // take(1) submits with the current unit only once per click, so later unit emissions do
        // not submit again.
        weightViewModel.observeMeasurementSystem().take(1).autoDispose(scope())
            .subscribe { unit ->

                submitWeight(unit)

            }
        hideKeyboard()
        // Called right after subscribing, so if the unit stream emits synchronously, updateWeight
        // has already run by this point.
        weightViewModel.markValid()

    }

    private fun submitWeight(unit: UnitSystem) {
        val weight =
            normalizeDecimal(_binding.inputField.text.toString()).toFloat()
        weightViewModel.updateWeight(weight, unit)
    }

    /**
     * Keeps the switch and the hint text in step with the unit held by the view model.
     */
    private fun onUnitChanged(unit: UnitSystem) {
        if (unit == UnitSystem.METRIC) {
            _binding.labeledSwitch.setInitialState(true)
            _binding.hintText.text = context?.getString(R.string.I)
        } else {
            _binding.labeledSwitch.setInitialState(false)
            _binding.hintText.text = context?.getString(R.string.J)
        }
    }

    private fun hideKeyboard(){
        _binding.inputField.clearFocus()
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    // Restarts the delay after which the validation error is shown
    @SuppressLint("AutoDispose")
    fun startTimer() {
        // Disposing the previous timer first means only the latest edit's check fires. For
        // example, typing "7" and then "72" within 2 s gives one check, 2 s after "72".
        weightViewModel.pendingAction?.dispose()
        val single = Single.timer(2000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Not lifecycle-scoped. The Disposable is kept in pendingAction and is disposed by onStop
        // or by the next startTimer.
        weightViewModel.pendingAction = single.subscribe(::updateErrorHint)
    }

    private fun updateErrorHint(aLong: Long) {
        if(_binding.inputField != null){
            // Re-reads the field when the timer fires rather than using the text that started the
            // timer.
            if (isValidWeight(_binding.inputField.text.toString()).not()) {
                _binding.titleText.setText(getString(R.string.p7))
            } else _binding.titleText.text = ""
        }

    }


}
