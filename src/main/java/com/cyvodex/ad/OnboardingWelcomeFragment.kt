package com.cyvodex.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint

/**
 * The first onboarding step: a greeting and a start button. The progress bar stays hidden here;
 * the start button asks the activity for the gender step.
 */
@AndroidEntryPoint(Fragment::class)
class OnboardingWelcomeFragment : Hilt_OnboardingWelcomeFragment() {

    val viewModel: OnboardingViewModel by activityViewModels()

    private var _binding: FragmentOnboardingWelcomeBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOnboardingWelcomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.emitIntValue(-1)
        binding.startButton.clicks()
            .autoDispose(scope())
            .subscribe { viewModel.emitStart() }
    }

    companion object {
        fun newInstance(): OnboardingWelcomeFragment = OnboardingWelcomeFragment()
    }
}
