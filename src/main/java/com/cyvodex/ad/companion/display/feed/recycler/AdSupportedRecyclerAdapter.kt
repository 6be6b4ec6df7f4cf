/*
 * Interleaves advert rows with a subclass's content rows, using advert positions held by a lazily
 * built AdState, so each RecyclerView callback first decides whether a position is an advert and,
 * if not, maps it to a content position for the subclass hooks. Advert rows get a FrameLayout
 * container wrapped in AdViewHolder2 and are filled from AdState at bind time. An AdSlotManager
 * loader, built in init, holds a listener that refreshes the whole dataset on the main thread,
 * posting the refresh while the RecyclerView is computing layout. Notifications on the adapter
 * reach AdState through a registered data observer, and the loader's failed indices are reset on
 * detach and after a successful lock.
 */
package com.cyvodex.ad.companion.display.feed.recycler

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.ad.AdSlotManager
import com.cyvodex.ad.AdState
import com.cyvodex.ad.AdViewHolder2
import com.cyvodex.ad.MainThreadPoster
import com.cyvodex.ad.Releasable
import com.cyvodex.ad.ZoneAdapterDelegate
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import java.util.HashMap
import kotlin.jvm.JvmOverloads

/**
 * RecyclerView.Adapter with support for display ads
 *
 *
 * NOTE: The content positions are NOT the same as the adapter positions,
 * because adverts are inserted between the content items.
 */
abstract class AdSupportedRecyclerAdapter<T : RecyclerView.ViewHolder?> @JvmOverloads @Keep constructor(
    zoneName: String,
    lifecycleOwner: LifecycleOwner,
    val adLoadingCallback: AdapterAdLoadingCallback?,
    val nativeAdFactory: NativeAdFactory? = null,
    paramsMap: HashMap<String?, String?>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    AdContentRecyclerAdapter<T?>, LockablePresenter {

    var recyclerView: RecyclerView? = null
    /**
     * Handed to the ad loader; when the loader releases it, the whole adapter is refreshed on the
     * main thread through notifyContentChanged.
     */
    private val dataChangeListener: Releasable = object : Releasable {
        override fun release() {
            MainThreadPoster.runOnMainThread {
                notifyContentChanged(this@AdSupportedRecyclerAdapter)
            }
        }
    }

    private val adLoader: ZoneAdapterDelegate

    /**
     * Lazy, so the ad state is only created on first use, after [adLoader]
     * has been initialized.
     */
    private val adState: AdState by lazy { createAdState(zoneName, lifecycleOwner, this, paramsMap) }


    init {
        this.adLoader = createAdLoader()
    }

    /**
     * Without a caller-supplied callback a DefaultAdLoadingCallback is used, so the loader always
     * gets one.
     */
    private fun createAdLoader(): ZoneAdapterDelegate {
        return if (adLoadingCallback != null) {
            AdSlotManager(this, adLoadingCallback, dataChangeListener)
        } else {
            AdSlotManager(this, DefaultAdLoadingCallback(), dataChangeListener)
        }
    }

    @Keep
    final override fun getItemCount(): Int {
        val contentCount: Int = getContentCount()
        // The first read of adState builds it and registers the DataObserver on this adapter.
        val adCount = adState.getAdvertCount()

        return contentCount + adCount
    }

    /**
     * Advert rows take their id from [getUniqueIdForAdvert], content rows
     * from [getContentItemId].
     */
    override fun getItemId(adapterPosition: Int): Long {
        val isAdvert = adState.isAdvertPosition(adapterPosition)

        return if (isAdvert) {
            // The index of this position within advertPositions is the advert index; with adverts
            // at [2, 5], position 5 gives index 1.
            val advertAtSurface = adState.advertPositions.indexOf(adapterPosition)
            getUniqueIdForAdvert(advertAtSurface)
        } else {
            val contentPosition = toContentPosition(adapterPosition)

            getContentItemId(contentPosition)
        }
    }

    /**
     * Id of the advert with the given index. Returns [RecyclerView.NO_ID] by default.
     */
    override fun getUniqueIdForAdvert(adIndex: Int): Long {
        return RecyclerView.NO_ID
    }

    /**
     * Id of the content item at the given content position.
     */
    override fun getContentItemId(contentPosition: Int): Long {
        // Uses the base adapter's id for that number, which is NO_ID unless
        // RecyclerView.Adapter.getItemId is overridden further up.
        return super.getItemId(contentPosition)
    }

    /**
     * View type of the content item at the given content position. Returns 0 by default.
     */
    @Keep
    open fun getContentItemType(contentPosition: Int): Int {
        return 0
    }

    /**
     * Returns [ADVERT_VIEW_TYPE] for advert rows, otherwise the type given by
     * [getContentItemType] for the matching content position.
     */
    @Keep
    final override fun getItemViewType(adapterPosition: Int): Int {
        return if (adState.isAdvertPosition(adapterPosition)) {
            ADVERT_VIEW_TYPE
        } else {
            getContentItemType(toContentPosition(adapterPosition))
        }
    }

    @Keep
    final override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, adapterPosition: Int) {
        val contentPosition = toContentPosition(adapterPosition)
        val context = viewHolder.itemView.context
        // Every bind lets AdState prepare adverts relative to the bound position and the current
        // content count.
        adState.prepareAds(context, adapterPosition, getContentCount())

        if (viewHolder is AdViewHolder2) {
            val parent = viewHolder.itemView as ViewGroup
            // A null view means no advert is available for this slot; the row is hidden with GONE,
            // not removed, so adapter positions stay unchanged.
            val adView = adState.getAdView(adapterPosition, parent)
            if (adView != null) {
                viewHolder.itemView.visibility = View.VISIBLE
                viewHolder.setAdView(adView)
            } else {
                viewHolder.itemView.visibility = View.GONE
            }
        } else {
            // Unchecked cast: any holder that is not an AdViewHolder2 is taken to be the
            // subclass's T from onCreateContentViewHolder.
            onBindContentViewHolder(viewHolder as T, contentPosition)
        }
    }

    @Keep
    final override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Content view types must differ from ADVERT_VIEW_TYPE, or their rows would be given an
        // advert holder.
        return if (viewType == ADVERT_VIEW_TYPE) {
            val parent = createAdvertContainer(viewGroup)

            AdViewHolder2(parent)
        } else {
            onCreateContentViewHolder(viewGroup, viewType)
        }
    }

    @Keep
    override fun createAdvertContainer(parent: ViewGroup): ViewGroup {
        val resultLayout = FrameLayout(parent.context)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        resultLayout.layoutParams = layoutParams
        return resultLayout
    }

    @Keep
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Stored so notifyContentChanged can check whether a layout pass is running before
        // notifying.
        this.recyclerView = recyclerView

        val context = recyclerView.context
        // Starts advert preparation from adapter position 0 as soon as the adapter is attached.
        adState.prepareAds(context, 0, getContentCount())
    }

    @Keep
    fun adapterPositionToContentPositionOrAdvert(adapterPosition: Int): Int {
        val isAdvert = adState.isAdvertPosition(adapterPosition)
        // -1 marks an advert row, since no content position is negative.
        return if (isAdvert) {
            -1
        } else {
            toContentPosition(adapterPosition)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        adLoader.resetFailedIndices()
    }

    @Keep
    override fun lockAdDisplay(adapterPosition: Int): Boolean {
        val isLocked = adState.lockAdDisplay(adapterPosition)

        if (isLocked) {
            // Failed indices are reset only when AdState reports the lock succeeded.
            adLoader.resetFailedIndices()
        }
        return isLocked
    }

    @Keep
    override fun unlockAdDisplay(adapterPosition: Int): Boolean {
        return adState.unlockAdDisplay(adapterPosition)
    }


    /**
     * Adapter's adapterPosition to content index in the array passed in
     * onBindViewHolder.
     * @param adapterPosition valid adapter position
     * @return adapterPosition minus the number of adverts up to it
     */
    private fun toContentPosition(adapterPosition: Int): Int {
        // With adverts at [2, 5], adapter position 4 has one advert at or before it, so it maps to
        // content position 3.
        val adCount = adState.advertPositions.count { position -> position <= adapterPosition }

        return adapterPosition - adCount
    }

    @Keep
    fun contentPositionToAdapterPosition(contentPosition: Int): Int {
        // Counts adverts at or before the content position, then recounts at or before the shifted
        // position to include adverts the shift passed. With adverts at [2, 5], content 3 gives 1,
        // then 1 up to position 4, so adapter position 4.
        val advertsUpTo = countAdvertsUpTo(contentPosition)
        val advertsUpToPosition = countAdvertsUpTo(advertsUpTo + contentPosition)

        return contentPosition + advertsUpToPosition
    }

    private fun countAdvertsUpTo(contentPosition: Int): Int {
        return adState.advertPositions.count { position -> position <= contentPosition }
    }

    /**
     * Forwards full changes, insertions and removals on this adapter to AdState; range changes and
     * moves are not overridden and reach it only through onChanged.
     */
    private class DataObserver(private val adState: AdState) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            adState.onDataChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            adState.onDataChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            adState.onDataChanged()
        }
    }

    @Keep
    companion object {
        /** View type of advert rows */
        const val ADVERT_VIEW_TYPE = 1234

        /**
         * Create [AdState] on demand
         */
        private fun createAdState(
            zoneName: String,
            lifecycleOwner: LifecycleOwner,
            adapter: AdSupportedRecyclerAdapter<*>,
            paramsMap: HashMap<String?, String?>?
        ): AdState {
            val prodState = AdState(
                zoneName = zoneName,
                lifecycleOwner = lifecycleOwner,
                adLoader = adapter.adLoader,
                paramsMap = paramsMap,
                adViewProvider = adapter.nativeAdFactory
            )
            // Registered once, when the lazy adState is built, so later adapter notifications
            // reach this AdState.
            adapter.registerAdapterDataObserver(DataObserver(prodState))

            return prodState
        }

        private fun notifyContentChanged(adapter: AdSupportedRecyclerAdapter<*>) {
            // notifying during a layout pass is not allowed, so it is posted instead
            val recyclerView = adapter.recyclerView
            if (recyclerView != null && recyclerView.isComputingLayout) {
                adapter.recyclerView?.post { notifyAdapterChanged(adapter) }
            } else {
                notifyAdapterChanged(adapter)
            }
        }

        private fun notifyAdapterChanged(adapter: AdSupportedRecyclerAdapter<*>) {
            adapter.notifyDataSetChanged()
        }
    }
}
