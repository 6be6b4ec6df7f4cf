/*
 * Places display adverts between the content pages of a ViewPager2 and tracks each advert's state.
 * prefetchAdAt appends entries to the shared `ads` list, each with its own
 * MasterSlaveDisplayAdPresenter. That entry's RotationCallback moves the item through
 * BEFORE_LOADING, LOADING, RESERVED, BLOCKED and PRESENTED, and once a provider is ready it picks
 * a content position and notifies the adapter of an insertion. Every adapter-position query
 * rebuilds the combined content and advert layout from the content count and `ads`. A page-change
 * callback feeds the position tracker and applies the zone's visibility strategy, either blocking
 * swipes on an unpresented ad for a configured time or bouncing the first swipe past it. A touch
 * listener on the pager's RecyclerView enforces the block and logs rage swipes, and a lifecycle
 * observer logs rage quits on pause.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyvodex.ad.AdLog
import com.cyvodex.ad.AdTypeLock
import com.cyvodex.ad.BlockInputConfig
import com.cyvodex.ad.DefaultAdTypeLock
import com.cyvodex.ad.ErrorReporter
import com.cyvodex.ad.PositionTracker
import com.cyvodex.ad.PositionedZoneName
import com.cyvodex.ad.appendAdverts
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdProvider
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails
import com.cyvodex.ad.companion.display.InFeedDisplayAdContainer
import com.cyvodex.ad.companion.display.feed.AdContentAdapter
import com.cyvodex.ad.companion.display.feed.strategies.ImproveVisibilityStrategy
import com.cyvodex.ad.companion.display.lock.DisplayLock
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.MasterSlaveDisplayAdPresenter
import com.cyvodex.ad.companion.display.rotation.DisplayAdRotator
import com.cyvodex.ad.companion.logging.ADCViewPagerException
import kotlin.properties.Delegates
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Also serves as a LockablePresenter: lock and unlock calls update its own DisplayLock and are
 * forwarded to the presenter of every advert created so far.
 */
internal class ViewPager2AdPresenter constructor(
    private val viewPager: ViewPager2,
    private val zoneName: String,
    private val lifecycleOwner: LifecycleOwner,
    private val placeholderRes: Int?,
    private val adParams: HashMap<String, String>?,
    private val nativeAdFactory: NativeAdFactory?,
    private val preloadEnabled: Boolean
) : LockablePresenter {

    companion object {
        private const val TAG = "BPH"
    }

    val adCompanion = AdCompanion

    /**
     * When this is null, prefetchAdAt never creates adverts, so the pager shows content only.
     */
    val parentZone: ParentZoneDetails? =
        adCompanion.configuration.getParentZone(zoneName).details

    private val improveVisibilityStrategy =
        adCompanion.configuration.getViewPagerImproveVisibilityStrategy(zoneName)

    /**
     * A single lock instance is handed to every presenter built in createAdEntry, so they all
     * share it.
     */
    private val lockHelper: AdTypeLock = DefaultAdTypeLock()

    /**
     * An item's index in this list is the adapterPosition given to createAdEntry (ads.size at
     * creation), and RotationCallback addresses its item by that index, so entries are only ever
     * appended.
     */
    val ads = arrayListOf<AdvertItem>()

    /**
     * Updated on every onPageScrolled and read by calculateAdPosition when a provider becomes
     * ready.
     */
    private val positionTracker = PositionTracker(0)
    private val positionResolver = AdPositioner(ads, parentZone)
    private val displayLock = DisplayLock()

    /**
     * Keyed by adapter position; setInputBlocked invokes the entry for the current page on both
     * block and unblock.
     */
    private var showCallbacks = hashMapOf<Int, () -> Unit>()
    /**
     * True marks an advert page whose first swipe should bounce; set in onProviderReady and reset
     * to false after a bounce or once the ad is viewed.
     */
    private var visibilityByPosition = hashMapOf<Int, Boolean>()
    var isVisibilityImprovementEnabled: Boolean = true

    /**
     * The page last reported by onPageSelected; the input-blocking strategy acts only when the
     * scrolled position equals it.
     */
    private var currentPosition: Int = 0

    /**
     * Per adapter position: null means the block has not happened yet, true means blocked, false
     * means released, so each advert page is blocked at most once.
     */
    var inputBlockers = hashMapOf<Int, MutableStateFlow<Boolean?>>()
    private var userInputAllowed = true
    /**
     * Lazy, so the same instance is both removed and re-added in registerLifecycleObserver.
     */
    private val lifecycleObserver by lazy { createLifecycleObserver() }

    init {
        registerPageChangeListener()
        addTouchInterceptor()
        registerLifecycleObserver()
    }

    private fun registerLifecycleObserver() {
        // Removing first leaves exactly one registration of this observer.
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    private fun createLifecycleObserver() = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

            if (event == Lifecycle.Event.ON_PAUSE) {
                // Logs a rage quit when the app pauses on an advert page, passing whether input
                // was allowed at that moment.
                if (isAdAt(viewPager.currentItem)) {
                    AdCompanion.logAdRageQuit(userInputAllowed)
                }
            }

            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
            }
        }
    }

    private fun addTouchInterceptor() {
        // Relies on ViewPager2's first child being its internal RecyclerView.
        val recyclerView = viewPager[0] as RecyclerView

        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

            // Cleared on each ACTION_DOWN, so the first event of a gesture never counts as a move.
            private var lastPoint: PointF? = null
            private var rageCount: Int = 0
            private var lastX: Float = 0F
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_DOWN) {
                    lastPoint = null

                    // While input is allowed the rage count restarts; while blocked, the down x is
                    // kept to judge the swipe direction on release.
                    if (userInputAllowed) {
                        rageCount = 0
                    } else {
                        lastX = e.x
                    }
                }

                // only a pointer that moved since the previous event is intercepted
                val isInvalidMove = lastPoint?.let {
                    (e.x != it.x || it.y != e.y)
                } ?: false

                lastPoint = PointF(e.x, e.y)

                // Intercepting makes the RecyclerView route the rest of the gesture to
                // onTouchEvent below instead of scrolling, so this only takes over while input is
                // blocked.
                return !userInputAllowed && isInvalidMove
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                if (e.action == MotionEvent.ACTION_UP) {
                    // Reached only for intercepted (blocked) gestures; an up left of the down
                    // point is a forward swipe. With lastX 500 and up at 300 the count becomes 1,
                    // and a second such blocked swipe logs a rage swipe.
                    if ((e.x - lastX) < 0) {
                        rageCount += 1
                        if (rageCount > 1)
                            AdCompanion.logAdRageSwipe()
                    }
                }
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                // no op
            }
        })
    }

    private fun blockUserInputForAd(currentPosition: Int) {
        if (!isAdAt(currentPosition)) return

        val advertItem = getAdAt(ItemPosition.AdapterPosition(currentPosition)) ?: return

        // Blocks only an advert not yet presented whose blocker is still unset; a missing blocker
        // entry also reads as null.
        val notPresented = advertItem.state != AdvertState.PRESENTED
        val notLoading = inputBlockers[currentPosition]?.value == null

        if (notPresented && notLoading) {
            // Blocks now, then releases after the configured duration on the AdCompanion scope;
            // the true and then false values keep later calls from blocking again.
            setInputBlocked(true)

            AdCompanion.scope.launch {
                delay(BlockInputConfig.current().duration)
                setInputBlocked(false)
            }
        }
    }

    private fun setInputBlocked(blocked: Boolean) {
        // Uses the pager's current item, not the caller's position, for the blocker, scroll and
        // callback.
        val currentPosition = viewPager.currentItem
        inputBlockers[currentPosition]?.value = blocked

        userInputAllowed = !blocked

        if (blocked) {
            val recyclerView = viewPager[0] as RecyclerView
            // Snaps back to the current page, undoing any partial drag already in progress.
            recyclerView.scrollToPosition(currentPosition)
        }
        showCallbacks[currentPosition]?.invoke()
    }

    fun isAdvertPosition(position: ItemPosition.AdapterPosition): Boolean {
        // The layout is rebuilt on every call; an index outside it is reported and treated as
        // content.
        val structure = PositionChecks.buildItems(getContentCount(), ads)
        val item = structure.getOrNull(position.index)
        if (item != null) {
            return item is PositionItem.Advert
        } else {
            ErrorReporter.report(
                ADCViewPagerException("invalid position requested"),
                buildInvalidPositionMessage(position, structure.size, ads)
            )
            return false
        }
    }

    fun isAdAt(position: Int): Boolean {
        return isAdvertPosition(ItemPosition.AdapterPosition(position))
    }

    fun prefetchAdAt(position: ItemPosition.AdapterPosition) {
        val parentZone = this.parentZone
        if (parentZone != null && positionResolver.shouldPrefetch(
                PositionConverter.toContentPosition(
                    position,
                    ads
                ), getContentCount()
            )
        ) {
            AdLog.tag(TAG).debug("prefetch at $position")
            // ads.size is the index the new item will occupy, and that index is what its
            // RotationCallback uses to find it.
            createAdEntry(ads.size, parentZone).also {
                ads.add(it)
                // Lets the new presenter follow the host lifecycle.
                lifecycleOwner.lifecycle.addObserver(it.presenter)
            }
        } else {
            AdLog.tag(TAG).debug("no prefetch at $position")
        }
    }

    fun countSettledAds() = ads.count { it.state.hasType(AdvertState.AdvertStateType.SETTLED) }
    val settledAdCount: Int
        get() = countSettledAds()

    /**
     * Returns 0 when the adapter is missing or is not an AdContentAdapter.
     */
    fun getContentCount() = (viewPager.adapter as? AdContentAdapter)?.contentCount ?: 0

    fun createAdEntry(
        adapterPosition: Int,
        parentZoneDetails: ParentZoneDetails
    ): AdvertItem {
        val container = createContainer(viewPager.context)
        return AdvertItem(
            state = AdvertState.BEFORE_LOADING,
            container = container,
            presenter = MasterSlaveDisplayAdPresenter(
                zoneName = PositionedZoneName(zoneName, adapterPosition),
                container = container,
                lifecycleOwner = lifecycleOwner,
                adParams = adParams,
                adRotatorCallback = RotationCallback(lifecycleOwner, adapterPosition, parentZoneDetails),
                adTypeLock = lockHelper,
                nativeAdFactory = nativeAdFactory
            ).apply { setStopPending(preloadEnabled) }
        )
    }

    fun getContentPosition(position: ItemPosition.AdapterPosition): ItemPosition.ContentPosition {
        return PositionConverter.toContentPosition(position, ads)
    }

    fun getContainerAt(position: ItemPosition.AdapterPosition): InFeedDisplayAdContainer? {
        return getAdAt(position)?.container
    }

    /**
     * Returns null both for content pages and for out-of-range indices; only out-of-range indices
     * are reported.
     */
    fun getAdAt(position: ItemPosition.AdapterPosition): AdvertItem? {
        val structure = PositionChecks.buildItems(getContentCount(), ads)
        val advert = structure.getOrNull(position.index) as? PositionItem.Advert
        val index = position.index
        if (index !in structure.indices) {
            ErrorReporter.report(
                ADCViewPagerException("getAdvertForPosition: invalid position requested"),
                buildInvalidPositionMessage(position, structure.size, ads)
            )
        }
        return advert?.advertItem
    }

    fun getAdProviderAt(position: Int): AdProvider {
        // Falls back to UNKNOWN when the page is not an advert or its presenter has no current ad
        // type.
        return getAdAt(ItemPosition.AdapterPosition(position))?.presenter?.currentAdAdType?.provider
            ?: AdProvider.UNKNOWN
    }

    /**
     * Searches the rebuilt layout for the content item with this index and returns NotFound when
     * none exists.
     */
    fun getContentPosition(contentPosition: ItemPosition.ContentPosition): ItemPosition {
        val structure = PositionChecks.buildItems(getContentCount(), ads)
        val index = structure.indexOfFirst {
            it is PositionItem.Content && it.contentIndex == contentPosition.index
        }
        return if (index == -1) ItemPosition.NotFound() else ItemPosition.AdapterPosition(index)
    }

    fun createContainer(context: Context): InFeedDisplayAdContainer {
        return InFeedDisplayAdContainer(context).apply {
            // Wraps the width and fills the height of the page.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            setPlaceHolderRes(placeholderRes)
        }
    }

    fun buildInvalidPositionMessage(
        position: ItemPosition.AdapterPosition,
        size: Int,
        list: ArrayList<AdvertItem>
    ): String {
        return buildString {
            append("invalid position requested. ")
            append("Position: ${position.index}, Size:$size")
            append('\n')
            appendAdverts(list)
        }
    }

    /**
     * Bounces the pager back from a swipe off an advert. It clears the bounce flag so this runs
     * once per ad, cancels the current gesture with a synthetic ACTION_CANCEL, and scrolls back by
     * the dragged pixels over 750 ms. Input is re-enabled after 350 ms, before that scroll ends.
     * For example, a 400 px drag scrolls back by -400.
     */
    fun scrollPastAd(currentPosition: Int, offset: Int) {
        visibilityByPosition[currentPosition] = false
        viewPager.isUserInputEnabled = false
        val motionEvent = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
        viewPager.dispatchTouchEvent(motionEvent)
        val recyclerView = viewPager[0] as RecyclerView

        recyclerView.smoothScrollBy(-offset, 0, null, 750)
        viewPager.postDelayed({
            viewPager.isUserInputEnabled = true
        }, 350)
    }

    fun setOnShowCallback(position: Int, callback: () -> Unit) {
        showCallbacks[position] = callback
    }

    fun containsItem(itemId: Long): Boolean {
        return ads.any { it.itemId == itemId }
    }

    /**
     * Counts settled adverts whose stored position index is below the given position.
     */
    fun placedAdvertCount(position: Int): Int {
        return ads.count {
            it.state.hasType(AdvertState.AdvertStateType.SETTLED) && it.position.index < position
        }
    }

    private inner class ViewPagerChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // A positive offset means the next page is partly visible. Dragging forward from page
            // 3 gives position 3 equal to currentItem, so 4 is tracked. Dragging back from 3 gives
            // position 2, so currentItem 3 is tracked.
            if (positionOffset > 0F) {
                if (position != viewPager.currentItem) {
                    positionTracker.update(viewPager.currentItem)
                } else {
                    positionTracker.update(position + 1)
                }
            } else {
                positionTracker.update(position)
            }

            if (isVisibilityImprovementEnabled) {
                when (improveVisibilityStrategy) {
                    is ImproveVisibilityStrategy.BlockUserInputAndShowProgress -> {
                        if (position == currentPosition &&
                            improveVisibilityStrategy.supportedProviders.contains(getAdProviderAt(position))
                        ) {
                            blockUserInputForAd(position)
                        }
                    }
                    is ImproveVisibilityStrategy.BounceFirstSwipe -> {
                        val isSupported =
                            improveVisibilityStrategy.supportedProviders.contains(getAdProviderAt(position))
                        // Bounces only once the drag passes a third of the page, e.g. an offset of
                        // 0.4 on a flagged advert page.
                        val shouldBounce = visibilityByPosition[position] == true && positionOffset > 0.33
                        if (isSupported && shouldBounce) {
                            scrollPastAd(position, positionOffsetPixels)
                        }
                    }
                    else -> {}
                }
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPosition = position
        }
    }

    override fun lockAdDisplay(adTypeLock: Int): Boolean {
        // Returns only the DisplayLock result; the results from the forwarded presenters are
        // ignored.
        val aLock = displayLock.lock(adTypeLock)
        ads.forEach {
            it.presenter.lockAdDisplay(adTypeLock)
        }
        return aLock
    }

    override fun unlockAdDisplay(adTypeLock: Int): Boolean {
        val aLock = displayLock.unlock(adTypeLock)
        ads.forEach {
            it.presenter.unlockAdDisplay(adTypeLock)
        }
        return aLock
    }

    inner class RotationCallback(
        private val lifecycleOwner: LifecycleOwner,
        private val position: Int,
        val parentZoneDetails: ParentZoneDetails
    ) : DisplayAdRotator.AdRotatorCallback {

        /**
         * Holds the adapter position where onProviderReady inserted this ad; Delegates.notNull
         * requires it to be assigned before any read.
         */
        private var placedAdvertPosition: Int by Delegates.notNull()

        override fun onProviderFailed(
            adType: AdType,
            failReason: DisplayAdRotator.FailReason,
            afterMatch: DisplayAdRotator.StepMode
        ) {
            // A reserved advert goes back to BEFORE_LOADING and the whole adapter is refreshed. A
            // loading one is blocked and locked only when the rotator restarts its stack. Blocked,
            // not-yet-loading and presented adverts stay as they are.
            when (ads[position].state) {
                AdvertState.BLOCKED,
                AdvertState.BEFORE_LOADING,
                AdvertState.PRESENTED -> {
                }
                AdvertState.RESERVED -> {
                    ads[position].state = AdvertState.BEFORE_LOADING
                    viewPager.adapter?.notifyDataSetChanged()
                }
                AdvertState.LOADING -> {
                    if (afterMatch == DisplayAdRotator.StepMode.RESTART_STACK) {
                        ads[position].state = AdvertState.BLOCKED
                        ads[position].presenter.lockAdDisplay(128)
                    }
                }
            }
        }

        override fun onProviderReady(adType: AdType) {
            // Ready events are ignored unless the host is at least RESUMED, leaving the item in
            // its current state.
            if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return
            }

            ads[position].also {
                it.container.onAdReady()
                if (it.state == AdvertState.LOADING) {
                    // Chooses a content slot from the tracked page and content count; with no slot
                    // available the advert becomes BLOCKED instead.
                    val contentPosition = positionResolver.calculateAdPosition(positionTracker, getContentCount())
                    if (contentPosition != null) {
                        val streamPosition = PositionConverter.toContentPosition(contentPosition, ads)

                        it.setContentPosition(streamPosition)
                        it.state = AdvertState.RESERVED

                        // The advert goes one past the chosen position. An index of 4 inserts it
                        // at 5, and the visibility and input-blocker entries are keyed by 5 too.
                        placedAdvertPosition = 1 + contentPosition.index

                        when (improveVisibilityStrategy) {
                            is ImproveVisibilityStrategy.BounceFirstSwipe -> {
                                if (improveVisibilityStrategy.supportedProviders.contains(adType.provider)) {
                                    visibilityByPosition[placedAdvertPosition] = true
                                }
                            }
                            is ImproveVisibilityStrategy.BlockUserInputAndShowProgress -> {
                                if (improveVisibilityStrategy.supportedProviders.contains(adType.provider)) {
                                    inputBlockers[placedAdvertPosition] = MutableStateFlow(null)
                                }
                            }
                            else -> {}
                        }

                        // Only one insertion is announced, so the adapter's own count must already
                        // include the now-reserved advert.
                        viewPager.adapter?.notifyItemInserted(placedAdvertPosition)
                    } else {
                        it.state = AdvertState.BLOCKED
                        AdLog.tag(TAG).debug("provider blocked")
                    }

                }
            }
        }

        override fun onProviderStartLoading(adType: AdType) {
            // Settled adverts keep their state when a provider starts loading again.
            if (!ads[position].state.hasType(AdvertState.AdvertStateType.SETTLED)) {
                ads[position].state = AdvertState.LOADING
            }
            AdLog.tag(TAG).debug("providerStartLoading")
        }

        override fun onProviderViewed(adType: AdType) {
            // Once viewed, the advert no longer triggers a bounce.
            ads[position].state = AdvertState.PRESENTED
            visibilityByPosition[placedAdvertPosition] = false
            AdLog.tag(TAG).debug("providerViewed")
        }

    }

    private fun registerPageChangeListener() {
        // Registered once from init; the callback is never unregistered here.
        viewPager.registerOnPageChangeCallback(ViewPagerChangeCallback())
    }
}
