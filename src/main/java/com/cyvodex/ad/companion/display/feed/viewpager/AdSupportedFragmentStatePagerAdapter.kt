/*
 * Lays out a feed pager whose pages are content fragments mixed with advert fragments. The count,
 * the items and the mapping between adapter and content positions all come from a prefetch helper.
 * The init block builds a hidden placeholder view, a zone controller that owns the ad zone and its
 * display lock, and the helper that uses both. Every data set change is passed to the controller
 * through a registered observer. The controller can also trigger a refresh through the prefetch
 * manager's release callback.
 */
package com.cyvodex.ad.companion.display.feed.viewpager

import android.content.Context
import android.database.DataSetObserver
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cyvodex.ad.AdLifecycleOwner
import com.cyvodex.ad.AdResourceId
import com.cyvodex.ad.AdZoneController
import com.cyvodex.ad.BasePrefetchHelper
import com.cyvodex.ad.Releasable
import com.cyvodex.ad.ZonePrefetchManager
import com.cyvodex.ad.companion.R
import com.cyvodex.ad.companion.display.feed.AdContentPagerAdapter
import com.cyvodex.ad.companion.display.feed.strategies.prefetch.helpers.PrefetchHelper
import com.cyvodex.ad.companion.display.lock.LockablePresenter
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import java.util.HashMap

/**
 * The base class for a feed [FragmentStatePagerAdapter]. It displays fragments ([Fragment]s) in an [AdContentPagerAdapter]
 * in cooperation with a [ViewPager].
 *
 * This class can be used as a regular [FragmentStatePagerAdapter], with ads integrated from the given ad zone.
 */
abstract class AdSupportedFragmentStatePagerAdapter @Keep @JvmOverloads constructor(fragmentManager: androidx.fragment.app.FragmentManager, viewPager: ViewPager, zoneName: String, lifecycleOwner: AdLifecycleOwner, @AdResourceId overrideAdResourceId: Int? = R.drawable.default_ad, customPostTargetingData: HashMap<String, String>? = null, nativeAdFactory: NativeAdFactory? = null) : FragmentStatePagerAdapter(fragmentManager), AdContentPagerAdapter<Fragment>, LockablePresenter {

    val viewPager: ViewPager
    val nativeAdFactory: NativeAdFactory?
    private val placeholderView: ViewGroup
    /**
     * Its release calls notifyDataSetChanged, so the ZonePrefetchManager can refresh the pager,
     * which in turn reaches the controller through DataSetChangeObserver.
     */
    private val changeListener: Releasable
    private val notifier: ZonePrefetchManager
    /**
     * This is the same AdZoneController instance built in init, so lock requests and
     * item-destruction notices go to one object.
     */
    private val lockController: AdZoneController
    private val prefetchHelper: PrefetchHelper<Fragment>

    /**
     * Maps an adapter's position to the item position, unless the adapter's provided position is assigned to displaying an advert.
     *
     * @param adapterPosition Adapter's position
     * @return Item's position, or the advert result if the adapter's provided position is assigned to displaying an advert.
     */
    @Keep
    fun adapterPositionToContentPositionOrAdvert(adapterPosition: Int): Int {
        // The helper decides which adapter positions hold adverts, so the result follows its
        // current layout of ads and content.
        return prefetchHelper.adapterPositionToContentPositionOrAdvert(adapterPosition)
    }

    /**
     * Calculates an adapter's position associated with the item position.
     *
     * @param contentPosition Item's position
     * @return Adapter's position
     */
    @Keep
    fun contentPositionToAdapterPosition(contentPosition: Int): Int {
        return prefetchHelper.contentPositionToAdapterPosition(contentPosition)
    }

    /**
     * Runs the base removal first, then tells the controller which position went away, then passes
     * the fragment to the helper's bindHolder.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)

        lockController.onItemDestroyed(position)
        prefetchHelper.bindHolder(`object` as Fragment)
    }

    override fun saveState(): Parcelable? {
        // The base class gets no saved fragment states from this adapter, so pages are rebuilt
        // through getItem rather than restored.
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        super.restoreState(state, loader)
    }

    // region LockablePresenter
    @Keep
    override fun lockAdDisplay(newLock: Int): Boolean {
        return lockController.lockAdDisplay(newLock)
    }

    @Keep
    override fun unlockAdDisplay(newLock: Int): Boolean {
        return lockController.unlockAdDisplay(newLock)
    }
    // endregion

    private class DataSetChangeObserver internal constructor(private val zoneController: AdZoneController) : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()

            // Every notifyDataSetChanged reaches the controller here, including the ones raised by
            // changeListener.
            zoneController.onDataSetChanged()
        }
    }

    private class FragmentPrefetchHelper internal constructor(adapter: AdSupportedFragmentStatePagerAdapter, context: Context, viewPager: ViewPager, adZoneController: AdZoneController, placeholderView: ViewGroup) : BasePrefetchHelper<Fragment>(context, viewPager, adZoneController, adapter, placeholderView) {

        /**
         * Without a content view no AdvertFragment is made and the helper receives null.
         */
        override fun createHolder(contentView: View?): Fragment? {
            return if (contentView != null) {
                AdvertFragment().apply {
                    advertView = contentView
                }
            } else null
        }
    }

    private class PlaceholderView(context: Context) : FrameLayout(context)

    class AdvertFragment : Fragment() {
        lateinit var advertView: View

        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // The retained instance keeps its advertView reference across configuration changes,
            // so onCreateView can attach the same view again.
            setRetainInstance(true)
        }

        public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            // A fragment whose advertView was never set shows no view at all.
            return if (::advertView.isInitialized) {
                (LayoutInflater.from(requireActivity()).inflate(R.layout.advert_fragment, container, false) as ViewGroup)
                    .also { itemView ->
                        (advertView.parent as ViewGroup?)?.removeView(advertView)

                        itemView.addView(advertView)
                    }
            } else {
                null
            }
        }
    }

    @Keep
    final override fun getCount(): Int {
        // The total comes from the helper, so it includes advert slots as well as content items.
        return prefetchHelper.getTotalCount()
    }

    @Keep
    final override fun getItem(position: Int): Fragment {
        // The position is an adapter position, and the helper either returns an advert fragment or
        // a content fragment for it.
        return prefetchHelper.getOrCreateItem(position)
    }

    init {
        this@AdSupportedFragmentStatePagerAdapter.viewPager = viewPager

        this@AdSupportedFragmentStatePagerAdapter.nativeAdFactory = nativeAdFactory

        // The placeholder is invisible (alpha 0), fills the height and ignores touches while
        // obscured. The same view is given to both the controller and the helper.
        placeholderView = PlaceholderView(viewPager.context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            alpha = 0.0f
            filterTouchesWhenObscured = true
        }
        changeListener = object : Releasable {
            override fun release() {
                notifyDataSetChanged()
            }
        }
        notifier = ZonePrefetchManager(changeListener)
        val adZoneController: AdZoneController = AdZoneController(zoneName, lifecycleOwner, notifier, placeholderView, overrideAdResourceId, customPostTargetingData, nativeAdFactory)
        // The observer is registered on this adapter, so the controller hears of every change
        // notified through it.
        registerDataSetObserver(DataSetChangeObserver(adZoneController))
        lockController = adZoneController
        // The helper is built last because it needs the controller and the placeholder; getCount
        // and getItem depend on it being set.
        prefetchHelper = FragmentPrefetchHelper(this, viewPager.context, viewPager, lockController, placeholderView)
    }
}
