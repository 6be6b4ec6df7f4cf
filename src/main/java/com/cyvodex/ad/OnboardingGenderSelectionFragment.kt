package com.cyvodex.ad

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.cyvodex.waterdrinking.ui.components.onboarding.genderselection.GenderSelectionViewModel
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects this fragment through the generated Hilt_OnboardingGenderSelectionFragment base
 * class, which is why it extends that class rather than Fragment directly.
 */
@AndroidEntryPoint(Fragment::class)
class OnboardingGenderSelectionFragment : Hilt_OnboardingGenderSelectionFragment() {

    companion object {
        fun newInstance() = OnboardingGenderSelectionFragment()
    }

    /**
     * activityViewModels shares one OnboardingViewModel with the hosting activity and its other
     * fragments, while viewModels below gives an instance scoped to this fragment alone.
     */
    val viewModel: OnboardingViewModel by activityViewModels()
    private val sharedViewModel: GenderSelectionViewModel by viewModels()
    /**
     * Read through binding, which throws a NullPointerException if accessed before onCreateView
     * assigns this field.
     */
    private var _binding: FragmentOnboardingGenderSelectionBinding? = null
    val binding: FragmentOnboardingGenderSelectionBinding
        get() = _binding!!

    /**
     * Setting the count to 1 reaches the UI only through the stream observed in onResume, which
     * then calls onSelectionChanged.
     */
    private fun onOptionOneClicked() {
        viewModel.emitIntValue(20)
        viewModel.updateSelectedCount(1)
        viewModel.setFlag(false)
        viewModel.setSurveyFlag(false)
    }

    private fun onOptionTwoClicked() {
        viewModel.emitIntValue(20)
        viewModel.updateSelectedCount(2)
    }

    /**
     * Count 0 falls into the else branch of onSelectionChanged, clearing both options and
     * disabling the next button.
     */
    private fun onOptionThreeClicked() {
        viewModel.emitIntValue(20)
        viewModel.updateSelectedCount(0)
        viewModel.emitReset()
    }

    private fun onNextClicked() {
        viewModel.emitReset()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOnboardingGenderSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The returned Disposables are ignored, so CheckResult is suppressed; AutoDispose's scope()
     * disposes each subscription when the lifecycle reaches the matching pause event, so
     * subscribing again on every resume does not stack handlers.
     */
    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        viewModel.emitIntValue(-2)
        binding.optionOneButton.clicks().autoDispose(scope()).subscribe { onOptionOneClicked() }
        binding.optionTwoButton.clicks().autoDispose(scope()).subscribe { onOptionTwoClicked() }
        binding.skipButton.clicks().autoDispose(scope()).subscribe { onOptionThreeClicked() }
        binding.nextButton.clicks().autoDispose(scope()).subscribe { onNextClicked() }
        viewModel.observeSelectedCount().autoDispose(scope()).subscribe { onSelectionChanged(it) }
    }

    /**
     * Null or any value other than 1 or 2 deselects both options; only a real choice enables next.
     */
    private fun onSelectionChanged(integer: Int?) {
        when (integer) {
            2 -> {
                setOptionTwoSelected(true)
                setOptionOneSelected(false)
                binding.nextButton.isEnabled = true
            }

            1 -> {
                setOptionTwoSelected(false)
                setOptionOneSelected(true)
                binding.nextButton.isEnabled = true
            }

            else -> {
                setOptionTwoSelected(false)
                setOptionOneSelected(false)
                binding.nextButton.isEnabled = false
            }
        }
    }

    /**
     * The button and its label both carry the selected state, so both must be set together.
     */
    fun setOptionTwoSelected(isSelected: Boolean) {
        binding.optionTwoButton.isSelected = isSelected
        binding.optionTwoLabel.isSelected = isSelected
    }

    fun setOptionOneSelected(isSelected: Boolean) {
        binding.optionOneButton.isSelected = isSelected
        binding.optionOneLabel.isSelected = isSelected
    }
}
