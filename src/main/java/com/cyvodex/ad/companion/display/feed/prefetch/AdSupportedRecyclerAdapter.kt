package com.cyvodex.ad.companion.display.feed.prefetch

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory

import java.util.HashMap

import unnamed.ActionDispatcher
import unnamed.AdapterInvalidator
import unnamed.AdvertViewHolder
import unnamed.CacheChangeListener
import unnamed.DefaultAdLoadingCallback
import unnamed.Invalidator
import unnamed.LifecycleProvider

/**
 * This is a content destined [RecyclerView.Adapter] that will present ads between
 * the content items. There is content feed prefetch built-in here.
 *
 * @param A content view holder type
 *
 * @see AdPrefetchRecyclerAdapter
 */
abstract class AdSupportedRecyclerAdapter<A : RecyclerView.ViewHolder>
@Keep
@JvmOverloads
constructor(
    private val activity: Activity,
    zoneName: String,
    lifecycleOwner: LifecycleProvider,
    private val adLoadingCallback: AdapterAdLoadingCallback?,
    private val factory: NativeAdFactory? = null,
    extra: HashMap<String, String>? = null,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    AdPrefetchRecyclerAdapter<A>, LockablePresenter {

    private var recyclerView: RecyclerView? = null

    /**
     * Counts the advert positions at or before [position].
     */
    fun countAdvertsBefore(position: Int): Int {
        // The count includes an advert at position itself. With adverts at 2 and 5, position 4
        // gives 1 and position 5 gives 2.
        return presenter.getPrefetchedPositions().filter { it <= position }.count()
    }

    /**
     * Maps an adapter position to its content position.
     */
    fun toContentPosition(position: Int): Int {
        // This only holds at content positions. With adverts at 2 and 5, adapter position 4 maps
        // to content position 3.
        return position - countAdvertsBefore(position)
    }

    /**
     * Returns the content position for [position], or -1 if an advert is shown there.
     */
    @Keep
    fun adapterPositionToContentPositionOrAdvert(position: Int): Int {
        return when {
            // When isContentAvailable is true, the position holds an advert, so there is no
            // content position for it.
            presenter.isContentAvailable(position) -> NO_POSITION_AVAILABLE
            else -> toContentPosition(position)
        }
    }

    /**
     * Maps a content position to its adapter position.
     */
    @Keep
    fun contentPositionToAdapterPosition(position: Int): Int {
        val before = countAdvertsBefore(position)
        // The second count also covers adverts pushed in front by the first shift. With adverts at
        // 2 and 5, content 4 gives before = 1, then the count at or before 5 is 2, so the result
        // is 6.
        return position + countAdvertsBefore(position + before)
    }

    @Keep
    companion object {
        /**
         * Content view types must not use this value, or onCreateViewHolder would build an advert
         * holder for them.
         */
        private const val VIEW_TYPE_ADVERT = 1234
        private const val NO_POSITION_AVAILABLE = -1
    }

    /**
     * Refreshes the adapter when the ad cache changes, posting the refresh while a layout is computed.
     */
    private val cacheListener = object : CacheChangeListener {
        override fun onCacheChanged() {
            // RecyclerView throws if notified while it computes a layout, so in that case the
            // refresh waits for the next post.
            ActionDispatcher.dispatch {
                val safeRecyclerView = recyclerView
                if (safeRecyclerView?.isComputingLayout == true) {
                    safeRecyclerView.post {
                        notifyDataSetChanged()
                    }
                } else {
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * This must stay below cacheListener: property initializers run in order, and an earlier one
     * would capture a null listener.
     */
    private val invalidator = createInvalidator()

    /**
     * Uses a default loading callback when none was given.
     */
    private fun createInvalidator(): Invalidator = when (adLoadingCallback) {
        null -> {
            AdapterInvalidator(this, DefaultAdLoadingCallback(), cacheListener)
        }
        else -> {
            AdapterInvalidator(this, adLoadingCallback, cacheListener)
        }
    }

    /**
     * Content items plus prefetched adverts.
     */
    @Keep
    final override fun getItemCount(): Int {
        return getContentCount() + presenter.getPrefetchedCount()
    }

    /**
     * Gets a unique id for an advert.
     */
    override fun getUniqueIdForAdvert(position: Int): Long {
        // -1 is the same value as RecyclerView.NO_ID.
        return -1
    }

    /**
     * A way to override the default get item id implementation
     */
    override fun getItemId(position: Int): Long {
        return when {
            presenter.isContentAvailable(position) -> {
                // Adverts are identified by their order among prefetched positions, not by their
                // adapter position.
                val advertPosition = presenter.getPrefetchedPositions().indexOf(position)
                getUniqueIdForAdvert(advertPosition)
            }
            else -> {
                val contentPosition = toContentPosition(position)
                getContentItemId(contentPosition)
            }
        }
    }

    /**
     * Gets the content item id. You can override this instead of [getItemId].
     */
    override fun getContentItemId(position: Int): Long {
        return super.getItemId(position)
    }

    /**
     * You can define view types for the content. You will get "real" content positions here,
     * not advert adjusted positions (advert view types are always 1234).
     */
    @Keep
    open fun getContentItemType(position: Int): Int {
        return 0
    }

    /**
     * Adverts get their own view type, content positions are passed to [getContentItemType].
     */
    @Keep
    final override fun getItemViewType(position: Int): Int {
        if (presenter.isContentAvailable(position)) {
            return VIEW_TYPE_ADVERT
        }
        val contentPosition = toContentPosition(position)
        return getContentItemType(contentPosition)
    }

    /**
     * Creates advert holders itself and leaves content holders to onCreateContentViewHolder.
     */
    @Keep
    final override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ADVERT -> {
                AdvertViewHolder(createAdvertContainer(activity, viewGroup))
            }
            else -> {
                onCreateContentViewHolder(viewGroup, viewType)
            }
        }
    }

    private val presenter: PrefetchDisplayAdPresenter by lazy {
        // Being lazy, the data observer is registered on first use of the presenter, not at
        // construction.
        PrefetchDisplayAdPresenter(zoneName, lifecycleOwner, invalidator, null, null, extra, factory, null).also {
            registerAdapterDataObserver(PresenterDataObserver(it))
        }
    }

    /**
     * Creates the container that an advert is shown in.
     */
    @Keep
    override fun createAdvertContainer(context: Context, parent: ViewGroup): ViewGroup {
        return FrameLayout(context)
    }

    /**
     * Binds adverts itself and leaves content holders to onBindContentViewHolder.
     */
    @Keep
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contentPosition = toContentPosition(position)
        // Prefetching runs on every bind, before the holder is filled, with the adapter position
        // and the current content count.
        presenter.prefetchNextAd(activity, position, getContentCount())
        when (holder) {
            is AdvertViewHolder -> {
                val parent = holder.itemView as ViewGroup
                val view = presenter.getCachedView(position, parent)
                if (view != null) {
                    holder.itemView.visibility = View.VISIBLE
                    holder.showAdvert(view)
                } else {
                    // An advert slot with no cached view is hidden rather than left empty.
                    holder.itemView.visibility = View.GONE
                }
            }
            else -> {
                // Every holder that is not an AdvertViewHolder is treated as the content type A.
                onBindContentViewHolder(holder as A, contentPosition)
            }
        }
    }

    @Keep
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so that cacheListener can check whether a layout is being computed.
        this.recyclerView = recyclerView
        presenter.prefetchNextAd(activity, 0, getContentCount())
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        invalidator.invalidate()
    }

    /**
     * Locks the advert at [position] and refreshes when the lock succeeded.
     */
    @Keep
    override fun lockAdDisplay(position: Int): Boolean {
        val successful = presenter.lockAdDisplay(position)
        if (successful) {
            invalidator.invalidate()
        }
        return successful
    }

    @Keep
    override fun unlockAdDisplay(position: Int): Boolean {
        val successful = presenter.unlockAdDisplay(position)
        if (successful) {
            invalidator.invalidate()
        }
        return successful
    }
}
