/*
 * Abstract ViewPager adapter that mixes prefetched ad pages with the subclass's content fragments.
 * Construction wires one chain of parts. An invisible container receives prefetched ads. A
 * PrefetchCache reports changes through a listener that calls notifyDataSetChanged. A
 * PrefetchDisplayAdPresenter works from that cache and container, and a PrefetchHelper maps
 * positions and builds page fragments. Each data-set change is forwarded to the presenter through
 * PresenterDataSetObserver. Item creation, removal, counting and position mapping all go to the
 * helper, and lock calls go to the presenter, with a pager refresh on success.
 */
package com.cyvodex.ad.companion.display.feed.prefetch

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager

import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory

import java.util.HashMap

import unnamed.PrefetchCache
import unnamed.PrefetchCacheChangeListener

abstract class AdSupportedFragmentStatePagerAdapter @Keep constructor(context: Context,
                                                    fragmentManager: FragmentManager,
                                                    val viewPager: ViewPager,
                                                    zoneName: String,
                                                    lifecycleOwner: LifecycleOwner,
                                                    normalDivImageId: Int? = R.drawable.a,
                                                    tgLinkMap: HashMap<String, String>? = null,
                                                    val nativeAdFactory: NativeAdFactory? = null) :
        FragmentStatePagerAdapter(fragmentManager),
        AdPrefetchPagerAdapter<Fragment>,
        LockablePresenter {


    val context: Context

    /**
     * Shared by the presenter and the helper as the place where ad views are prefetched.
     */
    val prefetchContainer: ViewGroup

    val cacheChangeListener: PrefetchCacheChangeListener

    val prefetchCache: PrefetchCache

    /**
     * Receives lock calls, content releases and content-change notices from this adapter.
     */
    val displayAdPresenter: PrefetchDisplayAdPresenter

    /**
     * Source of page fragments, the page count and the mapping between content and adapter
     * positions.
     */
    val prefetchHelper: PrefetchHelper<Fragment>

    @Keep
    constructor(context: Context,
                fm: FragmentManager,
                viewPager: ViewPager,
                zoneName: String,
                owner: LifecycleOwner) : this(context, fm, viewPager, zoneName, owner, R.drawable.a, null, null)

    @Keep
    constructor(context: Context,
                fm: FragmentManager,
                viewPager: ViewPager,
                zoneName: String,
                owner: LifecycleOwner,
                normalDivImageId: Int?) : this(context, fm, viewPager, zoneName, owner, normalDivImageId, null, null)

    /**
     * Fills in a null nativeAdFactory; the shorter constructors also fill in the default divider
     * image and a null tgLinkMap.
     */
    @Keep
    constructor(context: Context,
                fm: FragmentManager,
                viewPager: ViewPager,
                zoneName: String,
                owner: LifecycleOwner,
                normalDivImageId: Int?,
                tgLinkMap: HashMap<String, String>?) : this(context, fm, viewPager, zoneName, owner, normalDivImageId, tgLinkMap, null)

    init {

        this.context = context
        // Invisible container that swallows all touches while ads are prefetched into it
        this.prefetchContainer = object : FrameLayout(context) {

            override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
                return true
            }
        }.apply {
            // Wraps its content in width and fills the parent in height.
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT)
            alpha = 0F
            // Touches that arrive while another visible window covers this view are discarded.
            filterTouchesWhenObscured = true
        }
        this.cacheChangeListener = object : PrefetchCacheChangeListener {

            override fun onCacheChanged() {
                notifyDataSetChanged()
            }
        }
        // The listener must exist before the cache, and the cache and container before the
        // presenter, because each is passed into the next constructor.
        this.prefetchCache = PrefetchCache(cacheChangeListener)

        this.displayAdPresenter = PrefetchDisplayAdPresenter(zoneName,
                lifecycleOwner,
                prefetchCache,
                prefetchContainer,
                normalDivImageId,
                tgLinkMap,
                nativeAdFactory,
                null)
        // After registration, every notifyDataSetChanged also reaches the presenter's
        // notifyContentChanged.
        registerDataSetObserver(PresenterDataSetObserver(displayAdPresenter))

        // Built last because it needs the presenter and this adapter.
        this.prefetchHelper = object : PrefetchHelper<Fragment>(
                context,
                viewPager,
                prefetchContainer,
                displayAdPresenter,
                this) {

            override fun castContentView(view: View?): Fragment? {
                // A null view gives no fragment; any other view is wrapped in a new
                // AdvertFragment.
                return if (view == null) {
                    null
                } else {
                    AdvertFragment().apply {
                        setAdvertView(view)
                    }
                }
            }
        }
    }

    /**
     * Page fragment that shows one ad view handed in from outside, not one built from saved state.
     */
    class AdvertFragment() : Fragment() {

        private var advertView: View? = null

        var cachedValues: HashMap<String, Any>? = null

        fun setAdvertView(view: View) {
            advertView = view
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Keeps this fragment instance across configuration changes, so the advertView field
            // survives them.
            retainInstance = true
        }

        override fun onCreateView(inflater: LayoutInflater,
                                  container: ViewGroup?,
                                  savedInstanceState: Bundle?): View? {
            // With no advert view set, onCreateView returns null and the page has no view.
            return advertView?.let {
                return (LayoutInflater.from(requireActivity()).inflate(R.layout.a,
                        container,
                        false) as ViewGroup).apply {
                    (advertView?.parent as ViewGroup?)?.removeView(advertView)
                    // The view is first detached from any earlier parent, because a View can have
                    // only one parent and addView would throw otherwise.
                    addView(advertView)
                }
            }
        }

        fun clearCachedValues() {
            cachedValues?.clear()
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // The cached values are cleared each time the view is torn down; a null map makes this
            // a no-op.
            clearCachedValues()
        }
    }


    @Keep
    final override fun getItem(position: Int): Fragment {
        return prefetchHelper.createItemView(position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        super.destroyItem(container, position, item)
        // The presenter releases the content for this position, and then the helper drops the
        // fragment; item must be a Fragment or the cast throws.
        displayAdPresenter.releaseContent(position)
        prefetchHelper.removeItemView(item as Fragment)
    }

    @Keep
    final override fun getCount(): Int {
        // The count comes from the helper, so it changes as ad pages are added or removed.
        return prefetchHelper.getCount()
    }

    @Keep
    fun contentPositionToAdapterPosition(position: Int): Int {
        return prefetchHelper.contentPositionToAdapterPosition(position)
    }

    @Keep
    fun adapterPositionToContentPositionOrAdvert(position: Int): Int {
        return prefetchHelper.adapterPositionToContentPositionOrAdvert(position)
    }

    @Keep
    override fun lockAdDisplay(type: Int): Boolean {
        // The advert pages' count changes with the lock, so the pager is told.
        return displayAdPresenter.lockAdDisplay(type).also { if (it) notifyDataSetChanged() }
    }

    @Keep
    override fun unlockAdDisplay(type: Int): Boolean {
        return displayAdPresenter.unlockAdDisplay(type).also { if (it) notifyDataSetChanged() }
    }

    override fun saveState(): Parcelable? {
        // Because no state is saved, nothing is restored and pages are created again through
        // getItem.
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        super.restoreState(state, loader)
    }
}
