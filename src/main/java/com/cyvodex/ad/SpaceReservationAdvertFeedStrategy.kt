/*
 * Reserves slots for ads inside a content feed or pager and maps positions between the adapter and
 * the content. When the ad settings report an active status, the reserved slot list is computed
 * once from the content count and the parent zone details. Every mapping method counts the
 * reserved slots at or before a position. Binding an ad creates a presenter through the base
 * strategy on a new full-size frame. Each presenter gets a loading component that forwards rotator
 * events to it and adds the caller's loading or failure views to the container on the main
 * dispatcher.
 */
package com.cyvodex.ad

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.viewpager.widget.ViewPager
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.UnitaryLoadingComponent
import com.cyvodex.ad.companion.display.feed.AdContentAdapter
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.MasterSlaveDisplayAdPresenter
import com.cyvodex.ad.companion.display.rotation.DisplayAdRotator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SpaceReservationAdvertFeedStrategy constructor(
    context: Context,
    zoneName: String,
    val lifecycleOwner: AdLifecycleOwner,
    @DrawableRes logoRes: Int? = R.drawable.ad_logo,
    val extras: HashMap<String, String>? = null,
    nativeAdFactory: NativeAdFactory?,
    private val loadingCallback: AdapterAdLoadingCallback?,
    private val adContentAdapter: AdContentAdapter,
    private val alwaysShowLoading: Boolean
) : BaseAdvertFeedStrategy(zoneName, lifecycleOwner, nativeAdFactory), FeedPositionMapper, PagerAdViewProvider {

    private val adSettings = AdSettings.getInstance(context)
    /**
     * Read once on first access, so later status changes alter neither this flag nor the reserved
     * slots derived from it.
     */
    val isReservationEnabled: Boolean by lazy {
        AdStatusUtils.isActive(adSettings.status())
    }
    /**
     * Computed once from the content count at first access, so it does not follow later changes to
     * the adapter's content. It is empty when reservation is off, which makes every position
     * mapping an identity.
     */
    val reservedPositions: List<Int> by lazy {
        if (isReservationEnabled) {
            ReservedPositionsCalculator.calculate(adContentAdapter.contentCount, parentZoneDetails())
        } else {
            emptyList<Int>()
        }
    }

    override fun bindView(view: View, position: Int) {
        // do nothing
    }

    override fun reservedCount(): Int {
        return reservedPositions.size
    }

    override fun isAdPosition(position: Int): Boolean {
        return reservedPositions.contains(position)
    }

    override fun positionWithoutAds(position: Int): Int {
        // With reserved slots 2 and 5, adapter position 6 has two slots at or before it, so it
        // maps to content position 4.
        return position - countReservedBefore(position)
    }

    override fun presenters(): List<MasterSlaveDisplayAdPresenter> {
        val presenters = presenterHolder().presentersByIndex()
        val resultPresenters = ArrayList<MasterSlaveDisplayAdPresenter>(presenters.size)
        // Copies the holder's presenters in its iteration order and drops their indexes.
        for ((_, value) in presenters) {
            resultPresenters.add(value)
        }
        return resultPresenters
    }

    override fun createPresenter(
        zoneRequest: ZoneRequest,
        position: Int,
        displayAdContainer: DisplayAdContainer,
        masterSlaveController: MasterSlaveController,
        nativeAdFactory: NativeAdFactory?
    ): MasterSlaveDisplayAdPresenter {
        val loadingComponent = SpaceReservationLoadingComponent(
            displayAdContainer,
            position,
            loadingCallback
        )

        val childPresenter = MasterSlaveDisplayAdPresenter(
            zoneRequest,
            displayAdContainer,
            lifecycleOwner,
            extras,
            masterSlaveController = masterSlaveController,
            nativeAdFactory = nativeAdFactory
        )

        // Must happen before any rotator event, because the loading component's callback is
        // lateinit and forwards to this presenter.
        loadingComponent.attachChildPresenter(childPresenter)
        lifecycleOwner.lifecycle.addObserver(childPresenter)
        childPresenter.stopPending = alwaysShowLoading
        return childPresenter
    }

    override fun contentPosition(position: Int): Int {
        // Returns -1 for a reserved slot, since it holds no content item.
        return if (isAdPosition(position)) {
            -1
        } else {
            positionWithoutAds(position)
        }
    }

    override fun getPagerAdView(viewPager: ViewPager, position: Int): View? {
        return if (isReservationEnabled) {
            bindAd(position, viewPager, null)
            // The pager receives the presenter's display container, not the frame made in bindAd.
            // The result is null when the holder has no presenter at this position.
            presenterHolder().presenterAt(position)?.displayAdContainer
        } else null
    }

    override fun toAdapterPosition(position: Int): Int {
        // The inner count finds the slots up to the raw index, and the outer count recounts after
        // that shift. With slots 2 and 5, content position 4 becomes 4+1=5, then 4+2=6, which
        // positionWithoutAds maps back to 4.
        return position + countReservedBefore(position + countReservedBefore(position))
    }

    override fun bindAd(position: Int, viewGroup: ViewGroup, zoneCode: Int?): Boolean {
        val reasonablePosition = presenterHolder().adIndexOf(position)
        // With no parent zone details the limit is 0, so only an ad index of 0 or below goes on to
        // bind.
        if (reasonablePosition <= (parentZoneDetails()?.count ?: 0)) {
            // An existing presenter for this ad index means the ad is already bound, so no second
            // one is created.
            if (presenterHolder().presenterForAdIndex(reasonablePosition) == null) {
                // The ad is bound to a new full-size layout instead of the given view group
                val adLayout = FrameLayout(viewGroup.context)
                adLayout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                super.bindAd(position, adLayout, null)
            }
        }
        // Returns false on every path, including after a new ad was bound.
        return false
    }

    /**
     * Includes a slot equal to the position itself.
     */
    fun countReservedBefore(position: Int): Int = reservedPositions.count { it <= position }

    inner class SpaceReservationLoadingComponent(
        displayAdContainer: DisplayAdContainer,
        val position: Int,
        val loadingCallback: AdapterAdLoadingCallback?
    ) : FullScreenAdManager(displayAdContainer), UnitaryLoadingComponent {

        /**
         * Assigned by attachChildPresenter; a provider event that arrives before that throws.
         */
        lateinit var rotatorCallbackImpl: DisplayAdRotator.AdRotatorCallback

        override fun providerLoaded(adType: AdType) {
            rotatorCallbackImpl.providerLoaded(adType)
        }

        override fun providerStartLoading(adType: AdType) {
            rotatorCallbackImpl.providerStartLoading(adType)
            // The view is fetched on the calling thread but added on the main dispatcher. It is
            // null when no loading callback was given.
            val loadingView = loadingCallback?.getLoadingView(position, container())
            AdCompanion.adScope().launch(Dispatchers.Main) {
                addViewToContainer(loadingView)
            }
        }

        override fun providerFailed(
            adType: AdType,
            failReason: DisplayAdRotator.FailReason,
            afterMatch: DisplayAdRotator.StepMode
        ) {
            rotatorCallbackImpl.providerFailed(adType, failReason, afterMatch)
            // The failure view is added only when the rotator restarts its stack, not for other
            // step modes.
            if (afterMatch == DisplayAdRotator.StepMode.RESTART_STACK) {
                val loadingFailedView = loadingCallback?.getLoadingFailedView(position, container())
                AdCompanion.adScope().launch(Dispatchers.Main) {
                    addViewToContainer(loadingFailedView)
                }
            }
        }

        override fun providerStopped(adType: AdType) {
            rotatorCallbackImpl.providerStopped(adType)
        }

        fun attachChildPresenter(childDisplayAdPresenter: MasterSlaveDisplayAdPresenter) {
            this.rotatorCallbackImpl = ChildPresenterRotatorCallback(childDisplayAdPresenter)
        }
    }
}
