/*
 * Merges a list adapter's content items and advert slots into one run of adapter positions, with
 * an AdSession deciding which positions hold adverts. Each position query goes through the
 * session: item count is content plus advert count, and view types, ids and binding are split on
 * isAdvertPosition. Content positions come from subtracting the adverts at or before a position.
 * The session is built lazily on first use and registers an AdvertRefreshObserver so content
 * changes reach it. An AdSlotManager built at construction is handed to the session and given
 * notifyObserver, whose release posts a full refresh to the main thread.
 */
package com.cyvodex.ad.companion.display.feed.recycler

import android.view.View
import android.widget.FrameLayout
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.ad.AdSession
import com.cyvodex.ad.AdSlotManager
import com.cyvodex.ad.AdViewHolder2
import com.cyvodex.ad.MP1
import com.cyvodex.ad.MainThread
import com.cyvodex.ad.Releasable
import com.cyvodex.ad.SlotAdsController
import com.cyvodex.ad.WU3
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import unnamed.NoOpAdLoadingCallback

/**
 * Base class for adapter that handles advert placement injection and lock/unlock
 */
abstract class AdSupportedListAdapter<T : Any, VH : RecyclerView.ViewHolder> @Keep @JvmOverloads constructor(
    diffCallback: DiffUtil.ItemCallback<T>,
    zoneName: String,
    lifecycleOwner: MP1,
    internal val adLoadingCallback: AdapterAdLoadingCallback?,
    internal val nativeAdFactory: NativeAdFactory? = null,
    customTargets: HashMap<String, String>? = null
) :
    ListAdapter<T, RecyclerView.ViewHolder>(diffCallback), AdContentRecyclerAdapter<VH>, LockablePresenter {
    /**
     * Set in onAttachedToRecyclerView so notifyObserver can check whether a layout pass is
     * running.
     */
    internal var recyclerView: RecyclerView? = null

    private val notifyObserver = object : Releasable {
        @WU3("NotifyDataSetChanged")
        override fun release() {
            MainThread.post {
                // Defer the refresh while the RecyclerView is computing its layout
                if (recyclerView?.isComputingLayout == true) {
                    // Calling notifyDataSetChanged during a layout computation makes RecyclerView
                    // throw, so the refresh is posted to run after the pass.
                    recyclerView?.post { notifyDataSetChanged() }
                } else {
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Initialized in declaration order, before adSession is read, because createAdSession takes
     * adapter.lockController.
     */
    private val lockController = createLockController()

    @Keep
    open fun getContentItemType(position: Int) : Int = 0

    override fun getContentItemId(position: Int) : Long
            = super.getItemId(position)

    /**
     * Every advert gets -1 by default; subclasses can override this to give adverts stable ids.
     */
    override fun getUniqueIdForAdvert(advertPosition: Int) : Long = -1L

    /**
     * Lazy, so it is built only after lockController exists; building it also registers an
     * AdvertRefreshObserver on this adapter.
     */
    private val adSession by lazy {
        createAdSession(zoneName, lifecycleOwner, this, customTargets)
    }

    @Keep
    override fun createAdvertContainer(parent: ViewGroup) : ViewGroup {
        return FrameLayout(parent.context)
    }

    @Keep
    override fun lockAdDisplay(position: Int) : Boolean {
        // Only a successful lock resets the slot controller.
        return adSession.lockAdDisplay(position).also {
            if(it) {
                lockController.reset()
            }
        }
    }

    @Keep
    override fun unlockAdDisplay(position: Int) : Boolean {
        return adSession.unlockAdDisplay(position)
    }

    private fun countAdvertsBefore(contentPosition: Int) : Int {
        return adSession.advertPositions().count { it <= contentPosition }
    }

    /**
     * With adverts at 2 and 5, adapter position 6 has two adverts at or before it, giving content
     * position 4. The result means nothing for an advert position.
     */
    protected fun adapterPositionToContentPosition(adapterPosition: Int) : Int {
        return adapterPosition - adSession.advertPositions().count { it <= adapterPosition }
    }

    @Keep
    fun adapterPositionToContentPositionOrAdvert(adapterPosition: Int) : Int {
        // Returns -1 for advert slots so callers can tell them apart from content index 0.
        return if(adSession.isAdvertPosition(adapterPosition)) {
            -1
        } else {
            adapterPositionToContentPosition(adapterPosition)
        }
    }

    /**
     * With adverts at 2 and 5, content 4 first counts one advert and shifts to 5; counting up to 5
     * finds two adverts, so the result is 6.
     */
    @Keep
    fun contentPositionToAdapterPosition(contentPosition: Int) : Int {
        // Second pass counts adverts that fall before the already shifted position
        return contentPosition + countAdvertsBefore(contentPosition + countAdvertsBefore(contentPosition))
    }

    @Keep
    final override fun getItemCount(): Int {
        // The adapter's size therefore depends on the session's advert count as well as the
        // content.
        return getContentCount() + adSession.advertCount()
    }

    @Keep
    final override fun getItemViewType(position: Int): Int {
        return if(adSession.isAdvertPosition(position)) {
            // Fixed at 1234, so getContentItemType must not return this value, or
            // onCreateViewHolder builds advert holders for content.
            advertViewType
        } else {
            getContentItemType(adapterPositionToContentPosition(position))
        }
    }

    override fun getItemId(position: Int): Long {
        return if(adSession.isAdvertPosition(position)) {
            // Index of this position within the session's advert position list, not the adapter
            // position itself.
            val indexOfAdvert = adSession.advertPositions().indexOf(position)
            getUniqueIdForAdvert(indexOfAdvert)
        } else {
            val contentPosition = adapterPositionToContentPosition(position)
            getContentItemId(contentPosition)
        }
    }

    @Keep
    final override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == advertViewType)
            AdViewHolder2(createAdvertContainer(viewGroup))
        else
            onCreateContentViewHolder(viewGroup, viewType)
    }

    @Keep
    final override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val contentPosition = adapterPositionToContentPosition(position)
        // Runs on every bind, for advert and content holders alike, with the current adapter
        // position and content count.
        adSession.prepareAdverts(viewHolder.itemView.context, position, getContentCount())

        if (viewHolder is AdViewHolder2) {
            val adView = adSession.getAdvertView(position, viewHolder.itemView as ViewGroup)
            if (adView != null) {
                viewHolder.itemView.visibility = View.VISIBLE
                viewHolder.setAdView(adView)
            } else {
                // A slot with no advert view is hidden with GONE but keeps its adapter position.
                viewHolder.itemView.visibility = View.GONE
            }
        } else {
            // The unchecked cast holds only if onCreateContentViewHolder returns VH for each
            // non-advert view type.
            onBindContentViewHolder(viewHolder as VH, contentPosition)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Prepares adverts from position 0 as soon as the list is attached, before any bind.
        adSession.prepareAdverts(recyclerView.context, 0, getContentCount())
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        lockController.reset()
    }

    /**
     * onItemRangeChanged and onItemRangeMoved are not overridden, so only inserts, removals and
     * full changes reach the session.
     */
    class AdvertRefreshObserver(private val adSession: AdSession) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            adSession.onContentChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            adSession.onContentChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            adSession.onContentChanged()
        }
    }

    private fun createLockController() : SlotAdsController {
        // Without a callback, a NoOpAdLoadingCallback is used instead, so AdSlotManager always
        // receives one.
        return if(adLoadingCallback != null) {
            AdSlotManager(this, adLoadingCallback, notifyObserver)
        } else {
            AdSlotManager(this, NoOpAdLoadingCallback(), notifyObserver)
        }
    }

    @Keep
    companion object {
        private const val advertViewType = 1234

        private fun createAdSession(
            zoneName: String,
            lifecycleOwner : MP1,
            adapter : AdSupportedListAdapter<*, *>,
            customTargets: HashMap<String, String>?): AdSession {
            val session = AdSession(zoneName, lifecycleOwner, adapter.lockController, customTargets = customTargets, nativeAdFactory = adapter.nativeAdFactory)
            adapter.registerAdapterDataObserver(AdvertRefreshObserver(session))
            return session
        }
    }
}
