/*
 * Reserves ad slots among the pages of a ViewPager content feed and supplies the ad page views for
 * them. Reserved positions are computed once, lazily, from the adapter's content count and the
 * parent zone configuration, and only when the network observer's status passes the availability
 * check. The position helpers translate between pager indices and content indices. Page creation
 * asks a presenter pool for a presenter at the position: it reuses one already placed there, moves
 * an unsettled one, or creates a new one up to the zone's count. Each presenter's loading
 * component forwards rotator events and shows loading or failure views from the adapter callback.
 */
package com.cyvodex.ad

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.InFeedDisplayAdContainer
import com.cyvodex.ad.companion.display.UnitaryLoadingComponent
import com.cyvodex.ad.companion.display.feed.AdContentAdapter
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.MasterSlaveDisplayAdPresenter
import com.cyvodex.ad.companion.display.rotation.DisplayAdRotator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QueueReservationAdvertFeedStrategy(
    val context: Context,
    val zoneName: String,
    val lifecycleOwner: LifecycleOwner,
    val placeholderRes: Int? = R.drawable.i,
    val trackingParams: HashMap<String, String>?,
    val nativeAdFactory: NativeAdFactory?,
    private val adLoadingCallback: AdapterAdLoadingCallback?,
    private val adContentAdapter: AdContentAdapter,
    private val loadingEnabled: Boolean
) : AdFeedStrategy, HomeScreenSetup {
    private val adAvailabilityChecker = NetworkObserver.getInstance(context)
    /**
     * Evaluated once on first use, so later changes in network status do not alter it.
     */
    private val hasAds by lazy { AvailabilityChecker.check(adAvailabilityChecker.status) }
    private val parentZone = AdCompanion.configuration.getParentZone(zoneName).details
    private val masterSlaveController: MasterSlaveController = MasterSlaveControllerImpl()
    private val presenterPool = PresenterLocationRepositoryImpl()
    /**
     * Takes a snapshot of the content count at first access, so the positions stay fixed if the
     * adapter's content later changes. The list is empty when there are no ads, which makes count
     * zero and reserves no position.
     */
    private val positions: List<Int> by lazy {
        if (hasAds) PositionCalculator.calculate(adContentAdapter.getContentCount(), parentZone) else emptyList()
    }

    override val presenters: MutableList<MasterSlaveDisplayAdPresenter>
        get() = presenterPool.presenters

    override val count: Int
        get() = positions.size

    override fun isReservedPosition(position: Int): Boolean = positions.contains(position)

    /**
     * Only reserved pages are cleared. The cast expects a ViewGroup, as the FrameLayout built by
     * createPageView is.
     */
    override fun removePageView(view: View, position: Int) {
        if (!isReservedPosition(position)) {
            return
        }
        (view as ViewGroup).removeAllViews()
    }

    /**
     * Subtracts the reserved slots at or before the position. With positions [2, 5], pager
     * position 3 becomes content index 2, and pager position 6 becomes content index 4.
     */
    override fun toContentPosition(position: Int): Int =
        position - countReservedBefore(position)

    /**
     * Reserved slots report -1 in place of a content index.
     */
    override fun getItemPosition(position: Int) = if (isReservedPosition(position)) -1 else toContentPosition(position)

    /**
     * Maps a content index back to a pager index in two passes, each adding the reserved slots up
     * to the current estimate. With positions [2, 5] and content index 4, countReservedBefore(4)
     * is 1, then countReservedBefore(5) is 2, which gives 6.
     */
    override fun getRealPosition(position: Int): Int =
        position + countReservedBefore(position + countReservedBefore(position))

    override fun createPageView(viewPager: ViewPager, position: Int): View? {
        if (!hasAds) {
            return null
        }
        if (positions.isEmpty()) {
            return null
        }
        val displayAdPresenter = getPresenter(position) ?: return null
        val displayAdContainer = displayAdPresenter.displayAdContainer
        return FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A view can have only one parent, and addView throws otherwise. If the container is
            // still attached elsewhere, the frame is returned empty; getPresenter detaches reused
            // unsettled containers so they pass this check.
            if (displayAdContainer.parent == null) {
                addView(displayAdContainer)
            }
        }
    }

    private fun createPresenter(
        zoneName: String,
        presenterIndex: Int,
        container: DisplayAdContainer,
        masterSlaveController: MasterSlaveController,
        nativeAdFactory: NativeAdFactory?,
        positionInFeed: Int
    ): MasterSlaveDisplayAdPresenter {
        // The loading component is built before the presenter and is linked to it through
        // attachChildPresenter right after, because each needs the other.
        val loadingComponent =
            QueueReservationLoadingComponent(container, positionInFeed, adLoadingCallback, presenterPool)
        return MasterSlaveDisplayAdPresenter(
            Zone(zoneName, presenterIndex),
            container,
            lifecycleOwner,
            trackingParams,
            fullScreenAdManager = loadingComponent,
            masterSlaveController = masterSlaveController,
            nativeAdFactory = nativeAdFactory
        ).also { presenter ->
            loadingComponent.attachChildPresenter(presenter)
            lifecycleOwner.lifecycle.addObserver(presenter)
            presenter.stopPending = loadingEnabled
        }
    }

    private fun createContainer(): DisplayAdContainer = InFeedDisplayAdContainer(context).also {
        it.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
        it.setPlaceHolderRes(placeholderRes)
        it.id = R.id.c
    }

    private fun isInParentZone(position: Int): Boolean =
        parentZone?.let {
            ParentZoneUtils.isInParentZone(it, position)
        } == true

    private fun countReservedBefore(position: Int): Int = positions.count { it <= position }

    /**
     * The checks run in order. A position outside the parent zone gets null, and a presenter
     * already at the position is reused. Otherwise the first unsettled presenter is moved here and
     * its container detached from its old parent. A new presenter is created only while fewer than
     * the zone's count are settled; in every other case the result is null.
     */
    private fun getPresenter(position: Int): MasterSlaveDisplayAdPresenter? {
        return when {
            !isInParentZone(position) -> null
            presenterPool.hasPresenterAt(position) ->
                presenterPool.getPresenterByPosition(position)
            !presenterPool.areAllSettled() -> {
                presenterPool.firstUnsettledPresenter?.also { presenter ->
                    presenterPool.updatePosition(presenter, position)
                    val container = presenter.displayAdContainer
                    (container.parent as? ViewGroup)?.removeView(container)
                }
            }
            parentZone == null -> null
            // The new presenter's index is the pool's current count, so indices follow creation
            // order.
            presenterPool.settledCount < parentZone!!.count ->
                createPresenter(zoneName, presenterPool.count, createContainer(), masterSlaveController,
                    nativeAdFactory, position).apply {
                    presenterPool.addPresenter(this, position)
                    stopPending = loadingEnabled
                }
            else -> null
        }
    }

    class QueueReservationLoadingComponent(
        displayAdContainer: DisplayAdContainer,
        val position: Int,
        private val loadingCallback: AdapterAdLoadingCallback?,
        private val presenterLocationRepository: PresenterLocationRepository
    ) : FullScreenAdManager(displayAdContainer), UnitaryLoadingComponent {

        /**
         * Set by attachChildPresenter; any provider callback before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var rotatorCallbackImpl: DisplayAdRotator.AdRotatorCallback

        override fun providerLoaded(adType: AdType) {
            rotatorCallbackImpl.providerLoaded(adType)
        }

        /**
         * displays loader view if needed
         */
        override fun providerStartLoading(adType: AdType) {
            rotatorCallbackImpl.providerStartLoading(adType)
            // The view is fetched on the calling thread but added on the main dispatcher. It is
            // null when no loading callback was given.
            val view = loadingCallback?.getLoadingView(position, displayContainer)
            AdCompanion.scope.launch(Dispatchers.Main) {
                addViewToContainer(view = view)
            }
        }

        /**
         * displays loading-fail view if the stack is restarted
         */
        override fun providerFailed(adType: AdType, failReason: DisplayAdRotator.FailReason, afterMatch: DisplayAdRotator.StepMode) {
            rotatorCallbackImpl.providerFailed(adType, failReason, afterMatch)
            // Only a restart of the stack shows the failure view; other step modes just forward
            // the event.
            if (afterMatch == DisplayAdRotator.StepMode.RESTART_STACK) {
                val view = loadingCallback?.getLoadingFailedView(position, displayContainer)
                AdCompanion.scope.launch(Dispatchers.Main) {
                    addViewToContainer(view = view)
                }
            }
        }

        override fun providerStopped(adType: AdType) {
            rotatorCallbackImpl.providerStopped(adType)
        }

        fun attachChildPresenter(childDisplayAdPresenter: MasterSlaveDisplayAdPresenter) {
            rotatorCallbackImpl = PresenterRotatorCallback(presenterLocationRepository, childDisplayAdPresenter)
        }
    }
}
