/*
 * Tracks which adapter positions have been prefetched and which child positions were skipped, and
 * hands out ad views from a ChildDisplayersCache. bind must run before any method that reads
 * childDisplayersCache, or the lateinit field throws. Adapter positions are translated to child
 * positions through the cache. A child whose displayer has no presented ad is stopped, destroyed
 * and marked skipped until restorePosition or clearSkipped removes the mark. Each newly recorded
 * prefetch position triggers release on the callback.
 */
package com.cyvodex.ad

import android.view.View
import android.view.ViewGroup
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails

class ZonePrefetchManager(

    private val prefetchCacheCallback: Releasable
): ZoneAdapterDelegate {

    val prefetchedPositions = HashSet<Int>()
    /**
     * Holds child positions, unlike prefetchedPositions, which holds adapter positions.
     */
    val skippedPositions = HashSet<Int>()
    var zoneDetails: ParentZoneDetails? = null
    lateinit var childDisplayersCache: ChildDisplayersCache

    override fun prefetchedPositionList(): List<Int> {
        return prefetchedPositions
            .toList()
    }

    override fun onPositionDetached(position: Int) {
    }

    override fun getPrefetchedCount(): Int {
        return prefetchedPositions.size
       }

    override fun obtainAdView(position: Int, parent: ViewGroup): View? {
        val childPosition = childDisplayersCache.toChildPosition(position)
        val displayer = childDisplayersCache.getDisplayer(childPosition)

        // A view is returned only for a presented, unskipped child: the parent of its ad
        // container, after the display is unlocked and the presenter started if needed.
        val view = if (displayer?.isAdPresented() == true && !skippedPositions.contains(childPosition)) {
            displayer.unlockAdDisplay(64)
            if (!displayer.isPresenterStarted()) {
                displayer.start()
            }
            displayer.displayAdContainer.parent as View
        }
        else {
            // The failed child is torn down and marked, so later calls return null and
            // isPositionReady reports false until the mark is removed.
            if (displayer != null) {
                displayer.stop()
                displayer.destroy()
                skippedPositions.add(childPosition)
            }

            null
        }

        return view
    }

    override fun clearSkipped() {
        skippedPositions.clear()
    }

    override fun restorePosition(position: Int) {
        val childPosition = childDisplayersCache.toChildPosition(position)

        // Locks with the same argument that obtainAdView unlocks with.
        childDisplayersCache.getDisplayer(childPosition)
            ?.lockAdDisplay(64)
        skippedPositions.remove(childPosition)
    }

    override fun bind(zoneDetails: ParentZoneDetails?, childDisplayersCache: ChildDisplayersCache) {
        this.zoneDetails = zoneDetails
        this.childDisplayersCache = childDisplayersCache
    }

    override fun isPositionReady(position: Int): Boolean {

        val childPosition = childDisplayersCache.toChildPosition(position)

        return childDisplayersCache.getDisplayer(childPosition) != null && !skippedPositions.contains(childPosition)
    }

    override fun schedulePrefetch(position: Int, childPosition: Int) {
        if (!skippedPositions.contains(childPosition)) {
            // The skip check happens now, but the position is recorded inside the posted block.
            PrefetchScheduler.post {
                addPrefetchPosition(position)
            }
        }
    }

    private fun addPrefetchPosition(position: Int) {
        // release fires only on the first add of a position, so repeated prefetches of the same
        // position do nothing.
        if (prefetchedPositions.add(position)) {
            prefetchCacheCallback.release()
        }
    }

    override fun onContentChanged() {
    }
}
