/*
 * Maps feed positions to ad slots and returns the view each slot should show. bind must run before
 * anything else, because it sets the lateinit presenter cache and computes the slot list from the
 * content count and zone details. onContentChanged and onItemsRemoved then keep the slot list and
 * the set of marked indices in step with the feed. markAdShown, onItemsRemoved and a changed
 * onContentChanged release the prefetch cache through prefetchCacheCallback.
 */
package com.cyvodex.ad

import android.view.View
import android.view.ViewGroup
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails
import com.cyvodex.ad.companion.display.feed.AdContentAdapter
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.presenters.MasterSlaveDisplayAdPresenter

/**
 * Tracks the ad positions within a feed and supplies the views shown at them, taken either from
 * the cached presenters or from the [AdapterAdLoadingCallback].
 */
internal class AdSlotManager(
    val adContentAdapter: AdContentAdapter,
    val adapterAdLoadingCallback: AdapterAdLoadingCallback,
    val prefetchCacheCallback: Releasable
) : ZoneAdapterDelegate {

    var zoneDetails: ParentZoneDetails? = null
    lateinit var childDisplayersCache: ChildDisplayersCache
    private var visibleIndices: List<Int> = emptyList()
    /**
     * Positions where getView shows the loading-failed view while the presenter has no ad
     * presented. markAdShown adds entries, and clearFailedIndex, resetFailedIndices and
     * onItemsRemoved take them out.
     */
    private val failedIndices = mutableSetOf<Int>()

    override val count: Int
        get() = visibleIndices.size

    override fun getVisibleIndices(): List<Int> = visibleIndices

    override fun isVisible(index: Int): Boolean = visibleIndices.contains(index)

    override fun markAdShown(index: Int) {
        // add returns true only for a new index, so the cache is released once per index until
        // that index is cleared again. The presenter is locked on every call, and lockAd skips a
        // missing presenter.
        val wasNotPresented = failedIndices.add(index)
        lockAd(childDisplayersCache.getPresenter(index))
        if (wasNotPresented) {
            prefetchCacheCallback.release()
        }
    }

    override fun clearFailedIndex(index: Int) {
        failedIndices.remove(index)
    }

    override fun bind(
        zoneDetails: ParentZoneDetails?,
        childDisplayersCache: ChildDisplayersCache
    ) {
        this.zoneDetails = zoneDetails
        this.childDisplayersCache = childDisplayersCache
        this.visibleIndices = computeIndices()
    }

    override fun resetFailedIndices() {
        failedIndices.clear()
    }

    override fun onContentChanged() {
        val computed = computeIndices()

        // List equality compares contents, so a recomputed [3, 8] against a stored [3, 8] keeps
        // the cache.
        if (computed != visibleIndices) {
            visibleIndices = computed
            prefetchCacheCallback.release()
        }
    }

    override fun onItemsRemoved(start: Int, count: Int) {
        // Entries in the removed range are dropped and later ones shifted down. The cache is released on every removal.
        val shifted = failedIndices.filter { it >= start + count }.map { it - count }
        // Example: marked {2, 5, 9}, start 4, count 3 gives shifted [6], since 9 becomes 6.
        // removeAll then drops 5 and 9, and the set ends as {2, 6}. The shift is computed first
        // because removeAll discards those entries.
        failedIndices.removeAll { it >= start }
        failedIndices.addAll(shifted)

        prefetchCacheCallback.release()
    }

    override fun getView(position: Int, parent: ViewGroup): View? {
        var view: View? = null
        val displayer = childDisplayersCache.getPresenter(position)

        // Returns null when no presenter is cached for the position. A presented ad is shown
        // through its container's parent view. Otherwise a marked position gets the failure view,
        // and an unmarked one gets the loading view while its presenter is unlocked and started.
        if (displayer != null) {
            if (displayer.isAdPresented) {
                unlockAndStart(displayer)
                view = displayer.displayAdContainer.parent as View
            } else if (isFailed(position)) {
                view = adapterAdLoadingCallback.getLoadingFailedView(position, parent)
            } else {
                unlockAndStart(displayer)
                view = adapterAdLoadingCallback.getLoadingView(position, parent)
            }
        }
        return view
    }

    private fun lockAd(displayer: MasterSlaveDisplayAdPresenter?) {
        // unlockAndStart passes the same value 128, so getView undoes the lock taken here.
        displayer?.lockAdDisplay(128)
    }

    private fun unlockAndStart(displayer: MasterSlaveDisplayAdPresenter) {
        displayer.unlockAdDisplay(128)

        // Checked so that repeated getView calls for one position do not start an already started
        // presenter.
        if (displayer.isPresenterStarted.not()) {
            displayer.start()
        }
    }

    private fun computeIndices(): List<Int> {
        val contentCount = adContentAdapter.contentCount

        return AdPositionCalculator.calculate(contentCount, zoneDetails)
    }

    private fun isFailed(index: Int): Boolean = failedIndices.contains(index)
}
