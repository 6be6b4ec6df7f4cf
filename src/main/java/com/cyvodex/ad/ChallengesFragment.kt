/*
 * Shows challenges in a two-column grid and opens a challenge's detail screen when the view model
 * reports a result for one. The adapter and layout manager are built in onViewCreated before the
 * RecyclerView uses them. Each resume subscribes to the list, which feeds the adapter, and to
 * results, which start the detail activity; AutoDispose ties both subscriptions to the fragment
 * lifecycle.
 */
package com.cyvodex.ad

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.ChallengesViewModel
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.details.ChallengeDetailsActivity
import java.util.concurrent.TimeUnit

@AndroidEntryPoint(BaseFragment::class)
class ChallengesFragment : Hilt_ChallengesFragment<ChallengesViewModel>() {
    
    private var _binding: ChallengesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    val binding get() = _binding!!

    override val viewModel by viewModels<ChallengesViewModel>()

    lateinit var gridLayoutManager: GridLayoutManager
    lateinit var challengeListAdapter: ChallengeListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ChallengesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Subscribing on every resume does not stack streams, because scope() ends each
        // subscription at the matching lifecycle event, which is pause for one made in resume.
        binding.recyclerView.post {
            viewModel.getChallengeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .autoDispose(scope())
                .subscribe { list -> challengeListAdapter.submitList(list) }

            // Debounce passes a result only after one second with no newer one, so a burst of taps
            // opens just the last challenge. It emits on a background scheduler, hence the switch
            // to the main thread.
            viewModel.challengeResults()
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .autoDispose(scope())
                .subscribe { combinedResults -> openChallengeDetails(combinedResults) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be set up first, because setupRecyclerView reads both lateinit fields
        // and would throw if they were unset.
        setupAdapter()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.also { recyclerView ->
            recyclerView.adapter = challengeListAdapter
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.addItemDecoration(SpaceItemDecoration(5.dp))
        }
    }

    fun setupAdapter() {
        challengeListAdapter = ChallengeListAdapter(
            this,
            PictureNativeAdFactory(),
            viewModel,
            viewModel,
            ::requireActivity
        ).also { it.setHasStableIds(true) }

        gridLayoutManager = GridLayoutManager(requireActivity(), 2).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // On a two-span grid, view types 1 and 1234 get both spans and fill the row, while
                // any other item gets one, so two ordinary cards share a row.
                override fun getSpanSize(position: Int): Int {
                    val viewType = challengeListAdapter.getItemViewType(position)
                    // These view types take the whole row
                    return when (viewType) {
                        1, 1234 -> 2
                        else -> 1
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a context, for example once the fragment is detached. Otherwise it
     * pairs the row's S0 view with the transition name and starts the detail activity with the
     * challenge id.
     */
    fun openChallengeDetails(combinedResults: ChallengeCombinedResults) {
        val context = context
        if (context != null) {
            val imageView = combinedResults.holder.itemView.findViewById<View>(R.id.S0)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity as Activity,
                Pair(imageView, "challengeTransitionImage")
            )

            ChallengeDetailsActivity.start(context, combinedResults.item.challengeId, options.toBundle())
        }
    }

}
