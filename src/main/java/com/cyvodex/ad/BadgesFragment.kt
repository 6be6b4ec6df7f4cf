/*
 * Shows badges in a grid RecyclerView and opens a details dialog for each badge model the view
 * model emits. The view is inflated in onCreateView, then wired to the injected grid layout
 * manager, the injected decoration and a new adapter in onViewCreated. Each onResume posts a load
 * to the RecyclerView. The load subscribes to two view-model streams tied to the lifecycle scope.
 * The badge list is fetched on the io scheduler and submitted to the adapter on the main thread,
 * and each badge model is delayed one second before its dialog is shown.
 */
package com.cyvodex.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.cyvodex.waterdrinking.ui.components.gamification.badges.model.BadgeModel
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(BaseBindingDialogFragment::class)
class BadgesFragment : Hilt_BadgesFragment<BadgesViewModel>() {
    lateinit var adapter: BadgesAdapter

    @Inject
    lateinit var itemDecorator: CardBackgroundDecorator

    @Inject
    @Named("BADGE_GRID_LAYOUT_MANAGER")
    lateinit var gridLayoutManager: GridLayoutManager

    private var _binding: FragmentBadgesBinding? = null
    /**
     * Non-null accessor, valid only between onCreateView and onDestroyView; outside that window it
     * throws.
     */
    private val binding get() = _binding!!

    override val viewModel: BadgesViewModel by viewModels()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBadgesBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A layout manager can belong to only one RecyclerView, so the injected instance is
        // detached here to let the next view attach it again.
        binding.recyclerView.layoutManager = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Posting defers the load until the view's message queue runs it, after pending layout
        // work.
        binding.recyclerView.post { loadBadges() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // The span lookup reads this adapter, so it must be assigned before setupSpanSizeLookup
        // runs.
        adapter = BadgesAdapter(viewModel)

        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.addItemDecoration(itemDecorator)
        binding.recyclerView.adapter = adapter
        setupSpanSizeLookup()
    }

    /**
     * Runs on every resume, so each resume subscribes again; autoDispose ends these subscriptions
     * at the lifecycle event matching the one they started in.
     */
    private fun loadBadges() {
        viewModel.getBadgeItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .autoDispose(scope())
                .subscribe { list -> applyBadgeList(list) }

        viewModel.getBadgeModelObservable()
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .autoDispose(scope())
                .subscribe { badgeModel -> showBadgeDialog(badgeModel) }
    }

    private fun applyBadgeList(list: List<BadgeListItem?>) = adapter.submitList(list)

    private fun showBadgeDialog(badgeModel: BadgeModel) {
        viewModel.logBadgeTypeSelected(badgeModel.badgeOriginalName)
        BadgeDetailsDialog
                .newInstance(badgeModel)
                .show(childFragmentManager, "")
    }

    // Items of view type 1 take up the whole row
    private fun setupSpanSizeLookup() {
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With a span count of 3, a type-1 item returns 3 and fills its row, while other
                // items return 1, so three share a row.
                return if (adapter.getItemViewType(position) == 1) gridLayoutManager.spanCount else 1
            }
        }
    }

    companion object {
        const val MAX_BADGE_COUNT = 10
        const val GRID_SPAN_COUNT = 3
    }
}
