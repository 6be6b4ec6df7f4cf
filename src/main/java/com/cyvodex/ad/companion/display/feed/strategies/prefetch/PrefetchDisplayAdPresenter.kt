/*
 * Prefetching variant of the multi-slot presenter that keeps a PrefetchCache in step with its
 * children. The cache is initialized with the same zone details and presenter cache. Each child's
 * listener reports loads with its position and zone key, and resets the position after failures
 * whose action is RESTART_STACK. Prefetching binds a child to a detached FrameLayout ahead of
 * scrolling; the loaded view is later fetched through getPrefetchedView. While locked, the
 * prefetch queries report no prefetched positions and a count of zero.
 */
package com.cyvodex.ad.companion.display.feed.strategies.prefetch

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cyvodex.ad.AdDisplayEvents.AdDisplayListener
import com.cyvodex.ad.AdDisplayEvents.AdFailReason
import com.cyvodex.ad.AdDisplayEvents.AfterMatchAction
import com.cyvodex.ad.DrawableResAnnotation
import com.cyvodex.ad.LifecycleOwner
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.PrefetchCache
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.feed.MultipleDisplayAdPresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.ChildDisplayAdPresenter
import java.util.HashMap

class PrefetchDisplayAdPresenter(
    zoneName: String,
    private val lifecycleOwner: LifecycleOwner,
    private val prefetchCache: PrefetchCache,
    val swapContainer: ViewGroup? = null,
    @param:DrawableResAnnotation private val placeHolderDrawable: Int? = null,
    private val targetParameters: HashMap<String, String>? = null,
    nativeAdFactory: NativeAdFactory?, private val shouldPresenterSurviveStop: Boolean = false
) : MultipleDisplayAdPresenter(zoneName, lifecycleOwner, nativeAdFactory) {



    /**
     * Same factory passed to the base class, exposed under this name.
     */
    val presenterNativeAdFactory: NativeAdFactory? = nativeAdFactory

    init {
        // Runs after the base init blocks, so parentZoneDetails and presenterCache are already
        // set.
        prefetchCache.initialize(parentZoneDetails, presenterCache)
    }

    fun hasPrefetchedAd(currentPosition: Int): Boolean {
        if (isLocked) {
            return false
        }
        return prefetchCache.isPositionPrefetched(currentPosition)
    }

    /**
     * Force position refresh
     *
     * @param currentPosition list adapter position
     */
    fun refreshPosition(currentPosition: Int) {
        presenterCache.getPresenterForPosition(currentPosition)?.also { presenter ->
            presenter.lockAdDisplay(32)
            presenter.unlockAdDisplay(32)
        }
    }

    /**
     * Notify the prefetch cache that content has changed.
     */
    fun notifyContentChanged() {
        prefetchCache.onContentChanged()
    }

    val prefetchedPositions: List<Int>
        get() = if (isLocked) {
            emptyList()
        } else prefetchCache.getPrefetchedPositions()

    val prefetchedCount: Int
        get() {
            return if (isLocked) {
                0
            } else prefetchCache.getPrefetchedCount()
        }

    override fun createChildPresenter(
        zoneRequest: ZoneRequest,
        adapterPosition: Int,
        displayAdContainer: DisplayAdContainer,
        masterSlaveController: MasterSlaveController,
        nativeAdFactory: NativeAdFactory?
    ): ChildDisplayAdPresenter {

        val presenter = ChildDisplayAdPresenter(
            zoneRequest,
            displayAdContainer,
            lifecycleOwner,
            targetParameters,
            adDisplayListener = object : AdDisplayListener {
                override fun onAdLoaded(adType: AdType) {
                    // Reports the adapterPosition captured when this child was created, even if
                    // its container is later attached to another item.
                    prefetchCache.onPositionLoaded(
                        adapterPosition,
                        zoneRequest.getKey()
                    )
                }

                override fun onAdFailed(
                    adType: AdType,
                    failReason: AdFailReason,
                    afterMatch: AfterMatchAction
                ) {
                    // Other after-match actions leave the position's prefetch state untouched.
                    if (afterMatch == AfterMatchAction.RESTART_STACK) {
                        prefetchCache.resetPosition(adapterPosition)
                    }
                }

                override fun onAdDisplayed(adType: AdType) {}

                override fun onAdClicked(adType: AdType) {}
            },
            masterSlaveController = masterSlaveController,
            nativeAdFactory = nativeAdFactory
        )
        // Each child observes the lifecycle on its own, besides being cached.
        lifecycleOwner.lifecycle.addObserver(presenter)

        // Passes the flag given to this presenter on to each child it creates.
        presenter.setShouldSurviveStop(shouldPresenterSurviveStop)
        return presenter
    }

    override fun setupPresenterForPosition(
        adapterPosition: Int,
        viewGroup: ViewGroup,
        placeHolderDrawableRes: Int?
    ): Boolean {
        val setupPresenterForPosition =
            super.setupPresenterForPosition(adapterPosition, viewGroup, placeHolderDrawableRes)
        if (setupPresenterForPosition) {
            // Only successful binds are added to swapContainer.
            swapContainer?.addView(viewGroup)
        }
        return setupPresenterForPosition
    }

    fun getPrefetchedView(currentPosition: Int, parent: ViewGroup): View? {
        return prefetchCache.getPrefetchedView(currentPosition, parent)
    }

    private fun prefetchPosition(context: Context, positionToPrefetch: Int) {
        // Without zone details there is no index range to check, so nothing is prefetched.
        if (parentZoneDetails == null) {
            return
        }
        val presenterIndex = presenterCache.getPresenterIndex(positionToPrefetch)
        // Prefetches only indexes that have no cached presenter yet, so a slot is never created
        // twice.
        if (presenterIndex <= parentZoneDetails.count && presenterCache.getPresenter(presenterIndex) == null) {
            // A detached layout hosts the ad until getPrefetchedView hands it out.
            val layout = FrameLayout(context)
            layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Dispatches to the override above, so a successful bind is also added to
            // swapContainer.
            setupPresenterForPosition(positionToPrefetch, layout, placeHolderDrawable)
        }
    }


    fun prefetchNextAd(context: Context, adapterPosition: Int, contentCount : Int) {

        // A null next position means there is nothing to prefetch.
        NextAdPositionResolver.getNextAdPosition(parentZoneDetails,
            adapterPosition
        )
            ?.let { nextAdPosition ->
                if (nextAdPosition < (contentCount + prefetchedCount)) {
                    prefetchPosition(context, nextAdPosition)
                }
            }
    }

    fun markPositionConsumed(currentPosition: Int) {
        // Handed straight to the cache.
        prefetchCache.markPositionConsumed(currentPosition)
    }
}
