/*
 * Shows the onboarding survey as a list of toggleable answers, one per SurveyAnswerType, and
 * reports choices to the activity-scoped OnboardingViewModel. Toggles never change the adapter
 * directly: the fragment sends an updated list to the view model, and the answers stream
 * subscribed in onResume pushes it back into the adapter. The view binding exists only between
 * onCreateView and onDestroyView, and the button and answers subscriptions are opened in onResume.
 */
package com.cyvodex.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvodex.waterdrinking.ui.components.onboarding.survey.SurveyViewModel
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint

/**
 * Fragment showing the survey screen of the onboarding process.
 */
@AndroidEntryPoint(Fragment::class)
class OnboardingSurveyFragment : Hilt_OnboardingSurveyFragment(), SurveyItemListener {
    private lateinit var adapter: SurveyListAdapter

    private var binding: FragmentOnboardingSurveyBinding? = null

    /**
     * Scoped to the hosting activity, so it outlives this fragment and is shared with other
     * fragments of that activity.
     */
    val activityViewModel: OnboardingViewModel by activityViewModels()
    private val surveyViewModel: SurveyViewModel by viewModels()

    /**
     * Throws if used outside the view lifecycle, since binding is null before onCreateView and
     * after onDestroyView.
     */
    private val viewBinding get() = binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = SurveyListAdapter(this)

        with(viewBinding.surveyList) {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(this@OnboardingSurveyFragment.context)
        }

        // Seeds the list with one SurveyAnswer per enum constant, in declaration order.
        adapter.setItems(
            SurveyAnswerType.values().map { SurveyAnswer(it) }
        )

        viewBinding.surveyList.adapter = adapter
    }

    /**
     * Rebuilds the whole list with only the item whose id matches flipped; e.g. with answers A, B,
     * C and B toggled, A and C pass through unchanged and B is copied with selected inverted. The
     * adapter shows the change only once the view model echoes it through observeAnswers.
     */
    override fun onItemToggled(item: SurveyAnswer) {
        activityViewModel.emitAnswers(
            adapter.getItems().map {
                it.takeIf { it.id != item.id } ?: it.copy(
                    selected = !it.selected
                )
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnboardingSurveyBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // AutoDispose's lifecycle scope ends subscriptions made in onResume at onPause, so
        // subscribing again on every resume does not stack listeners.
        observeLoading()
        observeAnswers()
    }

    private fun observeLoading() {
        viewBinding.surveyButton.clicks()
            .autoDispose(scope())
            .subscribe {
                // The fixed value is emitted before the selected answers are passed on.
                activityViewModel.emitIntValue(100)

                activityViewModel.surveyButtonClicked(
                    adapter.getItems().filter { it.selected }
                )
            }
    }

    private fun observeAnswers() {
        activityViewModel.observeAnswers()
            .autoDispose(scope())
            .subscribe {
                adapter.setItems(it)
            }
    }

    companion object {
        fun newInstance(): OnboardingSurveyFragment {
            return OnboardingSurveyFragment()
        }
    }
}
