/*
 * Base class for presenters that put ad children into list items. It maps an adapter position to a
 * child index through PresenterCache. On the first bind of an index it creates the child through
 * the subclass's createChildPresenter; later binds move the cached child's container into the
 * given ViewGroup. Parent zone details are looked up by zone name at construction, and when they
 * are null no slot is ever filled. Lock requests go to the presenter's own DisplayLock and are
 * also applied to every cached child; while locked, setup refuses to bind. The presenter observes
 * the lifecycle from construction: resume registers it with AdCompanion's global lock, pause
 * unregisters it, and destroy tears down the cache.
 */
package com.cyvodex.ad.companion.display.feed

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.AppStateObserver
import com.cyvodex.ad.DefaultMasterSlaveController
import com.cyvodex.ad.DrawableResAnnotation
import com.cyvodex.ad.LifecycleOwner
import com.cyvodex.ad.MarkerAnnotation
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.PresenterCache
import com.cyvodex.ad.ZoneRequest
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.ad.companion.display.InFeedDisplayAdContainer
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.ChildDisplayAdPresenter

abstract class MultipleDisplayAdPresenter constructor(
    val zoneName: String, lifecycleOwner: LifecycleOwner,
    val nativeAdFactory: NativeAdFactory?
) : LockablePresenter, AppStateObserver {

    private val displayLock: DisplayLock = DisplayLock()
    @MarkerAnnotation
    protected val adCompanion: AdCompanion = AdCompanion
    val parentZoneDetails: ParentZoneDetails?
    val presenterCache: PresenterCache

    init {
        // Init blocks and property initializers run in textual order, so parentZoneDetails must be
        // set here before PresenterCache is built from it.
        parentZoneDetails = adCompanion.configuration.getParentZone(zoneName).getDetails()
        presenterCache = PresenterCache(parentZoneDetails)
    }

    /**
     * One controller instance is shared by all child presenters of this parent.
     */
    private val masterSlaveController : MasterSlaveController = DefaultMasterSlaveController()

    init {
        // Registered after masterSlaveController is initialized, which comes from the declaration
        // order above.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    open fun setupPresenterForPosition(
        adapterPosition: Int,
        viewGroup: ViewGroup,
        @DrawableResAnnotation placeHolderDrawableRes: Int? = null
    ): Boolean {
        // While locked, no slot is bound and the caller gets false.
        if (isLocked) {
            return false
        }
        return parentZoneDetails?.let { parentZoneDetails ->
            val presenterIndex = presenterCache.getPresenterIndex(adapterPosition)
            (if (presenterIndex >= 0 && presenterIndex < parentZoneDetails.count) {
                viewGroup.visibility = View.VISIBLE
                initPresenter(
                    adapterPosition,
                    presenterIndex,
                    viewGroup,
                    placeHolderDrawableRes
                )
                true
            } else {
                // Clears any ad left in a recycled view and collapses the slot so it takes no
                // space.
                viewGroup.removeAllViews()
                viewGroup.visibility = View.GONE
                false
            })
        } ?: false
    }

    /**
     * Attaches the presenter of the given child index to [fromView], creating the presenter
     * and its container when none is cached yet.
     */
    private fun initPresenter(
        adapterPosition: Int,
        childDisplayerIndex: Int,
        fromView: ViewGroup,
        placeHolderDrawableRes: Int? = null
    ) {

        presenterCache.getPresenter(childDisplayerIndex)?.also { childAdPresenter ->
            if (childAdPresenter.
                displayAdContainer.parent == fromView) {
                // Both branches detach the container from its current parent and clear fromView
                // before adding it, because addView throws if the child already has a parent.
                fromView.removeAllViews()
                (childAdPresenter.displayAdContainer.parent as? ViewGroup)?.removeAllViews()
                fromView.addView(childAdPresenter.displayAdContainer)
            } else {
                (childAdPresenter.displayAdContainer.parent as? ViewGroup)?.removeAllViews()
                fromView.removeAllViews()
                fromView.addView(childAdPresenter.displayAdContainer)
            }
        } ?: run {
            // First bind of this index: a new container is built, tagged with a fixed id, and
            // handed to the subclass-created presenter.
            val inFeedDisplayAdContainer = InFeedDisplayAdContainer(fromView.context)
            inFeedDisplayAdContainer.setPlaceHolderRes(placeHolderDrawableRes)

            inFeedDisplayAdContainer.id = R.id.in_feed_display_ad_container
            val childAdPresenter = createChildPresenter(
                ZoneRequest(zoneName, childDisplayerIndex),
                adapterPosition, inFeedDisplayAdContainer, masterSlaveController, nativeAdFactory
            )
            // Cached before attaching, so the next bind of this index takes the reuse branch.
            presenterCache.putPresenter(childDisplayerIndex, childAdPresenter)
            fromView.removeAllViews()
            fromView.addView(inFeedDisplayAdContainer)
        }
    }



    abstract fun createChildPresenter(
        zoneRequest: ZoneRequest,
        adapterPosition: Int,
        displayAdContainer: DisplayAdContainer,
        masterSlaveController: MasterSlaveController,
        nativeAdFactory: NativeAdFactory?
    ): ChildDisplayAdPresenter

    val isLocked: Boolean
        get() = displayLock.isLocked()

    override fun lockAdDisplay(lockToSet: Int): Boolean {
        // Returns the parent lock's result, but the lock is applied to all cached children
        // whatever that result is.
        return displayLock.lock(lockToSet).also {
            presenterCache.lockAll(lockToSet)
        }
    }

    override fun unlockAdDisplay(lockToDisable: Int): Boolean {
        // As with locking, children are unlocked whether or not the parent unlock reports success.
        return displayLock.unlock(lockToDisable).also {
            presenterCache.unlockAll(lockToDisable)
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        presenterCache.destroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        unregisterPresenterFromGlobalLock()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        registerPresenterToGlobalLock()
    }

    private fun registerPresenterToGlobalLock() {
        adCompanion.registerPresenterToGlobalLock(this)
    }

    private fun unregisterPresenterFromGlobalLock() {
        adCompanion.unregisterPresenterFromGlobalLock(this)
    }


}
