/*
 * Reserves adapter positions for adverts in a ViewPager feed and translates between adapter
 * positions and content positions around them. The enabled flag and the reserved list are each
 * computed lazily once, from the repository's ad state, the content count and the parent zone
 * details. getAdView gets a child presenter from the pool and wraps its container in a fresh
 * FrameLayout. releaseAdView empties that wrapper so the container can be attached again at
 * another page. Each presenter reports through a ReservationAdCallback, which forwards events to a
 * RotatorCallback bound after construction and posts loading or failure views on the main thread.
 */
package com.cyvodex.ad.companion.display.feed.strategies.reservation

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.cyvodex.ad.AdDisplayEvents
import com.cyvodex.ad.AdFeedStrategy
import com.cyvodex.ad.AdRepository
import com.cyvodex.ad.AppStateObserver
import com.cyvodex.ad.BaseAdContainerListener
import com.cyvodex.ad.DefaultMasterSlaveController
import com.cyvodex.ad.DisplayAdPresenter
import com.cyvodex.ad.DrawableResAnnotation
import com.cyvodex.ad.LifecycleOwner
import com.cyvodex.ad.MainThread
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.PresenterLocationRepository
import com.cyvodex.ad.PresenterPool
import com.cyvodex.ad.ReservationPositions
import com.cyvodex.ad.RotatorCallback
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.containsPosition
import com.cyvodex.ad.isAdvertEnabled
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.InFeedDisplayAdContainer
import com.cyvodex.ad.companion.display.feed.AdContentAdapter
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.ChildDisplayAdPresenter

class QueueReservationAdvertFeedStrategy(val context: Context,
                                         val zoneName: String,
                                         val lifecycleOwner: LifecycleOwner,
                                         @DrawableResAnnotation
                                         val placeHolderDrawable: Int? = R.drawable.a,
                                         val targetParameters: HashMap<String, String>?,
                                         val nativeAdFactory: NativeAdFactory?,
                                         private val adapterAdLoadingCallback: AdapterAdLoadingCallback?,
                                         private val adContentAdapter: AdContentAdapter,
                                         private val shouldPresenterSurviveStop: Boolean) : AdFeedStrategy, AppStateObserver {

    /**
     * Subtracts the reserved slots at or before the position; with reserved [2, 5], adapter 4
     * gives 4 - 1 = 3 and adapter 6 gives 6 - 2 = 4. A reserved position itself maps to the
     * content item after it, which is why getContentPositionOrInvalid exists.
     */
    override fun getContentPosition(adapterPosition: Int): Int = adapterPosition - countReservedBefore(adapterPosition)

    override fun isAdPosition(adapterPosition: Int): Boolean = reservedPositions.value.contains(adapterPosition)

    /**
     * Uses two counting passes. With reserved [2, 5] and content 4, the first count is 1, giving
     * 5. Counting again at 5 gives 2, so the result is 6, which getContentPosition maps back to 4.
     */
    override fun getAdapterPosition(contentPosition: Int): Int = contentPosition + countReservedBefore(contentPosition + countReservedBefore(contentPosition))

    override fun getAdCount(): Int = reservedPositions.value.size

    /**
     * Returns null when adverts are disabled, nothing is reserved, or no presenter can be had for
     * the position. When the presenter's container already has a parent, the new FrameLayout is
     * returned empty rather than taking the container from its current parent.
     */
    override fun getAdView(viewPager: ViewPager, adapterPosition: Int): View? {
        var contentView: FrameLayout? = null

        if (isEnabled() && reservedPositions.value.isNotEmpty()) {
            obtainPresenter(adapterPosition)?.let { presenter ->
                val contentContainer = presenter.displayAdContainer
                contentView = FrameLayout(context).also {
                    it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                if (contentContainer.parent == null) {
                    contentView?.addView(contentContainer)
                }
            }
        }

        return contentView
    }

    /**
     * Only reserved positions are emptied, which detaches the presenter's container so a later
     * getAdView call can add it to a new wrapper.
     */
    override fun releaseAdView(view: View, position: Int) {
        if (isAdPosition(position)) {
            (view as ViewGroup).removeAllViews()
        }
    }

    private val adRepository = AdRepository.getInstance(context)

    /**
     * The ad state is read once, on first use, and kept for the lifetime of this strategy.
     */
    private val sessionEnabled: Lazy<Boolean> = lazy {
        isAdvertEnabled(adRepository.getAdState())
    }

    private val parentZone: ParentZoneDetails? = AdCompanion.getConfiguration().getParentZone(zoneName).details

    /**
     * Evaluated on first access only, so the content count at that moment fixes the reservations.
     * When adverts are disabled the list is empty, and every position then counts as content.
     */
    private val reservedPositions: Lazy<List<Int>> = lazy {
        if (isEnabled()) {
            ReservationPositions.calculate(adContentAdapter.getContentCount(), parentZone)
        } else {
            emptyList()
        }
    }

    private val presenterPool = PresenterPool()

    private fun isEnabled() = sessionEnabled.value

    /**
     * Counts with <=, so a reserved position counts itself; the position mappings above rely on
     * this.
     */
    private fun countReservedBefore(position: Int) =
            reservedPositions.value.count { it <= position }

    private fun isPositionInParentZone(position: Int): Boolean {
        // Without parent zone details no position qualifies, so obtainPresenter always returns
        // null.
        return parentZone?.containsPosition(position) ?: false
    }

    private fun createContainer(): InFeedDisplayAdContainer {
        return InFeedDisplayAdContainer(context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
            setPlaceHolderRes(placeHolderDrawable)
            id = R.id.a
        }
    }

    /**
     * The branches are tried in order: a presenter already placed at this position, then a
     * released presenter that is moved here, then a new one. The result is null when the position
     * is outside the parent zone or the pool is full with nothing to reuse.
     */
    private fun obtainPresenter(position: Int): ChildDisplayAdPresenter? {
        var presenter: ChildDisplayAdPresenter? = null

        if (isPositionInParentZone(position)) {
            when (true) {

                // Keeps a position bound to the same presenter across repeated getAdView calls, so
                // its ad is not reloaded.
                presenterPool.hasPresenterAt(position) -> {
                    presenter = presenterPool.getPresenterAt(position)
                }

                // reuse a presenter released by another position and detach its view
                presenterPool.hasReusablePresenter() -> {
                    presenterPool.takeReusablePresenter()?.let {
                        // The container is removed from its old parent after the move, so the
                        // getAdView caller sees no parent and can attach it.
                        presenterPool.relocate(it, position)
                        (it.displayAdContainer.parent as? ViewGroup)?.removeView(it.displayAdContainer)
                        presenter = it
                    }
                }

                // A new presenter is created only while the pool holds fewer than
                // parentZone.count presenters.
                parentZone != null && presenterPool.getPresenterCount() < parentZone.count -> {
                    val createdPresenter = createChildPresenter(zoneName,
                            presenterPool.nextPresenterNumber(),
                            createContainer(),
                            masterSlaveController,
                            nativeAdFactory,
                            position)
                    presenterPool.add(createdPresenter, position)
                    createdPresenter.setShouldSurviveStop(shouldPresenterSurviveStop)
                    presenter = createdPresenter
                }
            }
        }

        return presenter
    }

    /**
     * A single controller is shared by every child presenter this strategy creates.
     */
    private val masterSlaveController: MasterSlaveController = DefaultMasterSlaveController()

    override fun getPresenters(): List<ChildDisplayAdPresenter> = presenterPool.getPresenters()

    override fun getContentPositionOrInvalid(adapterPosition: Int): Int {
        // The value -1 marks an advert slot, where getContentPosition would otherwise return the
        // index of the following content item.
        return if (isAdPosition(adapterPosition)) -1 else getContentPosition(adapterPosition)
    }

    /**
     * The callback must exist before the presenter, which takes it as a constructor argument. The
     * callback only gets its presenter through bindPresenter afterwards, and the presenter is then
     * registered on the lifecycle so it follows start and stop events.
     */
    fun createChildPresenter(
            zoneName: String,
            childPresenterNumber: Int,
            displayAdContainer: DisplayAdContainer,
            masterSlaveController: MasterSlaveController,
            nativeAdFactory: NativeAdFactory?,
            adapterPosition: Int): ChildDisplayAdPresenter {
        // The pool is passed as the callback's PresenterLocationRepository, which is the same
        // object that tracks where presenters sit.
        val adCallback = ReservationAdCallback(displayAdContainer, adapterPosition, adapterAdLoadingCallback, presenterPool)
        val presenter = ChildDisplayAdPresenter(
                ZoneRequest(zoneName, childPresenterNumber),
                displayAdContainer,
                lifecycleOwner,
                targetParameters,
                null
                , adCallback,
                masterSlaveController,
                nativeAdFactory
        )
        adCallback.bindPresenter(presenter)
        lifecycleOwner.lifecycle.addObserver(presenter)
        presenter.setShouldSurviveStop(shouldPresenterSurviveStop)
        return presenter
    }

    /**
     * adapterPosition is fixed when the callback is created and is the position given to the
     * loading and failure view requests.
     */
    class ReservationAdCallback(displayAdContainer: DisplayAdContainer,
                                val adapterPosition: Int,
                                private val adapterAdLoadingCallback: AdapterAdLoadingCallback?,
                                private val presenterLocationRepository: PresenterLocationRepository) : BaseAdContainerListener(displayAdContainer), AdDisplayEvents {

        /**
         * Any event received before bindPresenter runs throws, because this lateinit field is
         * still unset.
         */
        lateinit var rotatorCallbackImpl: DisplayAdPresenter.AdDisplayListener

        override fun onAdLoaded(adType: AdType) {
            rotatorCallbackImpl.onAdLoaded(adType)
        }

        override fun onAdLoading(adType: AdType) {
            rotatorCallbackImpl.onAdLoading(adType)
            // The loading view is requested on the calling thread, but only added to the container
            // inside the main-thread post.
            val loadingView = adapterAdLoadingCallback?.getLoadingView(adapterPosition, getContainerView())
            MainThread.post {
                addViewToContainer(loadingView)
            }
        }

        override fun onAdFailed(adType: AdType, failReason: DisplayAdPresenter.AdFailReason, afterMatch: DisplayAdPresenter.AfterMatchAction) {
            rotatorCallbackImpl.onAdFailed(adType, failReason, afterMatch)
            // Failure views are shown only when the stack restarts; other after-match actions
            // leave the container as it is.
            if (afterMatch == DisplayAdPresenter.AfterMatchAction.RESTART_STACK) {
                val failedView = adapterAdLoadingCallback?.getLoadingFailedView(adapterPosition, getContainerView())
                MainThread.post {
                    addViewToContainer(failedView)
                }
            }
        }

        override fun onAdDisplayed(adType: AdType) {
            rotatorCallbackImpl.onAdDisplayed(adType)
        }

        fun bindPresenter(childDisplayAdPresenter: ChildDisplayAdPresenter) {
            // Pairs the pool with the presenter so the rotator logic can look up that presenter's
            // location when events arrive.
            rotatorCallbackImpl = RotatorCallback(presenterLocationRepository, childDisplayAdPresenter)
        }

    }

}
