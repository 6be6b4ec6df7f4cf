/*
 * Reserves ad slots at fixed positions in a content feed and maps positions between the feed
 * adapter, which includes those slots, and the content adapter, which does not. Reserved positions
 * are computed once, on first use, from the content count and the parent zone details, and only
 * when reservation settings are enabled. For each slot, setupPresenterForPosition builds a
 * full-size FrameLayout and passes it to the parent presenter, which reaches createChildPresenter.
 * That wraps the slot in a ReservedSlotContainer, which forwards ad events and adds loading or
 * failure views. getAdView takes the same path for ViewPager pages.
 */
package com.cyvodex.ad.companion.display.feed.strategies.reservation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.cyvodex.ad.AdDisplayEvents
import com.cyvodex.ad.AdvertFeedStrategy
import com.cyvodex.ad.AppStateObserver
import com.cyvodex.ad.BaseAdContainer
import com.cyvodex.ad.ChildPresenterDisplayListener
import com.cyvodex.ad.ContainerAdListener
import com.cyvodex.ad.DrawableResAnnotation
import com.cyvodex.ad.LifecycleOwner
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.ReservationController
import com.cyvodex.ad.ReservedPositionCalculator
import com.cyvodex.ad.ThreadHelper
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.isEnabled
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.feed.AdContentAdapter
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.feed.MultipleDisplayAdPresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.ChildDisplayAdPresenter

class SpaceReservationAdvertFeedStrategy(
    context: Context,
    zoneName: String,
    val lifecycleOwner: LifecycleOwner,
    @DrawableResAnnotation
    placeHolderDrawable: Int? = R.drawable.a,
    val targetParameters: HashMap<String, String>? = null,
    nativeAdFactory: NativeAdFactory?,
    private val adapterAdLoadingCallback: AdapterAdLoadingCallback?,
    private val adContentAdapter: AdContentAdapter,
    private val shouldPresenterSurviveStop: Boolean
) : MultipleDisplayAdPresenter(zoneName, lifecycleOwner, nativeAdFactory), AdvertFeedStrategy, AppStateObserver {

    private val reservationController = ReservationController.create(context)
    /**
     * Read once on first access, so later changes to the reservation settings are not seen here.
     */
    val isReservationEnabled: Boolean by lazy {
        reservationController.settings.isEnabled
    }
    /**
     * These are feed adapter positions that hold ads. They are computed lazily, so the content
     * count used is the one at first access. The list is empty when reservation is disabled, which
     * turns every position mapping below into the identity.
     */
    val reservedPositions: List<Int> by lazy {
        if (isReservationEnabled)
            ReservedPositionCalculator.calculate(adContentAdapter.contentCount, parentZoneDetails)
        else
            emptyList()
    }

    override fun onViewAttached(view: View, position: Int) = Unit

    override fun setupPresenterForPosition(adapterPosition: Int, viewGroup: ViewGroup, placeHolderDrawableRes: Int?): Boolean {
        val zonePosition = presenterCache.toZonePosition(adapterPosition)
        // The passed viewGroup only supplies a context, since the ad gets its own MATCH_PARENT
        // FrameLayout. The elvis binds before the comparison, so with no zone count only zone
        // positions up to 0 qualify. A zone position that already has a cached presenter is
        // skipped, so binding it again creates no duplicate.
        if (zonePosition <= parentZoneDetails?.count ?: 0 && presenterCache.getPresenterAtZonePosition(zonePosition) == null) {
            val container = FrameLayout(viewGroup.context)
            container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            super.setupPresenterForPosition(adapterPosition, container, null)

        }

        // Reports false whether or not a presenter was set up.
        return false
    }

    override fun createChildPresenter(
        zoneRequest: ZoneRequest,
        adapterPosition: Int,
        displayAdContainer: DisplayAdContainer,
        masterSlaveController: MasterSlaveController,
        nativeAdFactory: NativeAdFactory?
    ): ChildDisplayAdPresenter {
        val reservedSlotContainer =
            ReservedSlotContainer(displayAdContainer, adapterPosition, adapterAdLoadingCallback)
        val result = ChildDisplayAdPresenter(
            zoneRequest,
            displayAdContainer,
            lifecycleOwner,
            targetParameters,
            placeHolderDrawable = null,
            masterSlaveController = masterSlaveController,
            nativeAdFactory = nativeAdFactory
        )
        // This must run before any ad event reaches the container, because rotatorCallbackImpl is
        // lateinit and reading it unset throws.
        reservedSlotContainer.attachPresenter(result)
        // Registered with the host lifecycle, and then given the survive-stop flag taken from the
        // constructor.
        lifecycleOwner.lifecycle.addObserver(result)
        result.setSurvivesStop(shouldPresenterSurviveStop)
        return result
    }

    // Map content position in array returned by adapter to position in recycler view, as
    // view returned for reserved position in recycler view is not returned by the content adapter.
    override fun toAdapterPosition(contentPosition: Int): Int = contentPosition + countReservedBefore(
        countReservedBefore(contentPosition) + contentPosition
    )

    /**
     * Counts reserved positions at or before pos, inclusive. With reserved [2, 5],
     * toAdapterPosition(4) first counts 1 up to 4, then 2 up to 4+1=5, giving 4+2=6. The second
     * pass catches the slot passed over by the first shift.
     */
    fun countReservedBefore(pos: Int): Int = reservedPositions.count { it <= pos }

    // Map recycler view adapter position to content position in array returned by the content adapter
    override fun toContentPosition(adapterPosition: Int): Int =
        adapterPosition - countReservedBefore(adapterPosition)

    /**
     * Reserved positions need the -1 because toContentPosition would alias them. With reserved [2,
     * 5], adapter 5 gives 5-2=3, the same result as adapter 4.
     */
    override fun toContentPositionOrNone(adapterPosition: Int): Int =
        if (isReservedPosition(adapterPosition))
            -1
        else
            toContentPosition(adapterPosition)

    override fun isReservedPosition(adapterPosition: Int): Boolean =
        reservedPositions.contains(adapterPosition)

    override fun getChildPresenters(): List<ChildDisplayAdPresenter> =
        presenterCache.presenters.map { it.value }

    /**
     * This is the number of items the feed adapter shows beyond the content count.
     */
    override fun getReservedCount(): Int = reservedPositions.size

    /**
     * Returns null when reservation is disabled. Otherwise it makes sure a presenter exists for
     * the page and returns its container, or null if the cache still has none for that position,
     * as happens past the zone count.
     */
    override fun getAdView(viewPager: ViewPager, adapterPosition: Int): View? {
        return if (isReservationEnabled) {
            setupPresenterForPosition(adapterPosition, viewPager, null)
            presenterCache.getPresenterForAdapterPosition(adapterPosition)?.displayAdContainer
        } else
            null
    }

    /**
     * Listener for one reserved slot. It forwards each ad event to the child presenter's listener
     * and puts the adapter's loading or failure view for its position into the container.
     */
    inner class ReservedSlotContainer(
        displayAdContainer: DisplayAdContainer,
        val position: Int,
        val loadingCallback: AdapterAdLoadingCallback?
    ) :
        BaseAdContainer(displayAdContainer), ContainerAdListener {

        lateinit var rotatorCallbackImpl: AdDisplayEvents.AdDisplayListener

        fun attachPresenter(childDisplayAdPresenter: ChildDisplayAdPresenter) {
            rotatorCallbackImpl = ChildPresenterDisplayListener(childDisplayAdPresenter)
        }

        override fun onAdLoaded(adType: AdType) {
            rotatorCallbackImpl.onAdLoaded(adType)
            // The loading view is obtained on the calling thread but added on the main thread.
            // With no loadingCallback the view passed on is null.
            val loadingView = loadingCallback?.getLoadingView(position, container)
            ThreadHelper.runOnMainThread {
                addViewToContainer(loadingView)
            }
        }

        override fun onAdShown(adType: AdType) {
            rotatorCallbackImpl.onAdShown(adType)
        }

        override fun onAdFailed(
            adType: AdType,
            failReason: AdDisplayEvents.AdFailReason,
            afterMatch: AdDisplayEvents.AfterMatchAction
        ) {
            rotatorCallbackImpl.onAdFailed(adType, failReason, afterMatch)
            // Only a RESTART_STACK outcome shows the failure view, while other outcomes just
            // forward the event.
            if (afterMatch == AdDisplayEvents.AfterMatchAction.RESTART_STACK) {
                val loadingFailedView = loadingCallback?.getLoadingFailedView(position, container)
                ThreadHelper.runOnMainThread {
                    addViewToContainer(loadingFailedView)
                }
            }
        }

        override fun onAdClosed(adType: AdType) {
            rotatorCallbackImpl.onAdClosed(adType)
        }
    }
}
