/*
 * Base ViewPager adapter that shows content pages with advert pages mixed in. Each page position
 * goes through positionMapper, which either supplies an advert view or converts the position to a
 * content index for createContentItem, and getCount adds the mapper's advert count to
 * getContentCount. The constructor builds the mapper from the zone name and lifecycle owner,
 * applies the parent zone's offscreen page limit when one is configured, then creates and starts a
 * PagerAdLoader over the same mapper and pager. Views act as their own page keys, and stopAdverts
 * stops the presenters the mapper holds.
 */
package com.cyvodex.ad.companion.display.feed.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

import com.cyvodex.ad.AdPositionMapper;
import com.cyvodex.ad.AdPositionMapperImpl;
import com.cyvodex.ad.DefaultConstructorMarker;
import com.cyvodex.ad.DrawableRes;
import com.cyvodex.ad.Intrinsics;
import com.cyvodex.ad.JvmOverloads;
import com.cyvodex.ad.LifecycleOwner;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable;
import com.cyvodex.ad.PagerAdLoader;
import com.cyvodex.ad.SourceDebugExtension;
import com.cyvodex.ad.ZoneDetailsUtils;
import com.cyvodex.ad.pagerAdapter;
import com.cyvodex.ad.companion.R;
import com.cyvodex.ad.companion.base.AdCompanion;
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails;
import com.cyvodex.ad.companion.display.feed.AdContentPagerAdapter;
import com.cyvodex.ad.companion.display.feed.AdapterAdLoadingCallback;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;
import com.cyvodex.ad.companion.display.presenters.MasterSlaveDisplayAdPresenter;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Abstract adapter: content count and content views come from getContentCount and
 * createContentItem, while advert placement and advert views come from positionMapper.
 */
@SourceDebugExtension("SMAP\nAdSupportedPagerAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AdSupportedPagerAdapter.kt\ncom/cyvodex/ad/companion/display/feed/viewpager/AdSupportedPagerAdapter\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,121:1\n1869#2,2:122\n*S KotlinDebug\n*F\n+ 1 AdSupportedPagerAdapter.kt\ncom/cyvodex/ad/companion/display/feed/viewpager/AdSupportedPagerAdapter\n*L\n117#1:122,2\n*E\n")
public abstract class AdSupportedPagerAdapter extends pagerAdapter implements AdContentPagerAdapter<View> {

    /**
     * Pager handed to the mapper and the loader, and used as the parent argument when
     * instantiateItem builds a page, rather than the collection it is added to.
     */
    @NonNull
    public final ViewPager pager;

    /**
     * Source of the ad/content split: position conversions, advert views, advert count and
     * presenters all come from here, and it receives this adapter when created.
     */
    @NonNull
    public final AdPositionMapper positionMapper;

    /**
     * Loader sharing positionMapper and the pager, started at the end of construction.
     */
    @NonNull
    public final PagerAdLoader adLoader;

    @Keep
    @JvmOverloads
    public AdSupportedPagerAdapter(@NonNull ViewPager viewPager, @NonNull String str, @NonNull LifecycleOwner mp1) throws IllegalAccessException, NoSuchFieldException {
        // Mask 248 sets bits 8, 16, 32, 64 and 128, so the icon, targeting, native factory,
        // callback and flag all take defaults; each longer overload clears one more low bit (240,
        // 224, 192, 128) as it supplies one more argument.
        this(viewPager, str, mp1, null, null, null, null, false, 248, null);
        Intrinsics.checkNotNullParameter(viewPager, "viewPager");
        Intrinsics.checkNotNullParameter(str, "zoneName");
        Intrinsics.checkNotNullParameter(mp1, "lifecycleOwner");
    }

    @Keep
    @JvmOverloads
    public AdSupportedPagerAdapter(@NonNull ViewPager viewPager, @NonNull String str, @NonNull LifecycleOwner mp1, @DrawableRes @Nullable Integer num) throws IllegalAccessException, NoSuchFieldException {
        this(viewPager, str, mp1, num, null, null, null, false, 240, null);
        Intrinsics.checkNotNullParameter(viewPager, "viewPager");
        Intrinsics.checkNotNullParameter(str, "zoneName");
        Intrinsics.checkNotNullParameter(mp1, "lifecycleOwner");
    }

    @Keep
    @JvmOverloads
    public AdSupportedPagerAdapter(@NonNull ViewPager viewPager, @NonNull String str, @NonNull LifecycleOwner mp1, @DrawableRes @Nullable Integer num, @Nullable HashMap<String, String> hashMap) throws IllegalAccessException, NoSuchFieldException {
        this(viewPager, str, mp1, num, hashMap, null, null, false, 224, null);
        Intrinsics.checkNotNullParameter(viewPager, "viewPager");
        Intrinsics.checkNotNullParameter(str, "zoneName");
        Intrinsics.checkNotNullParameter(mp1, "lifecycleOwner");
    }

    @Keep
    @JvmOverloads
    public AdSupportedPagerAdapter(@NonNull ViewPager viewPager, @NonNull String str, @NonNull LifecycleOwner mp1, @DrawableRes @Nullable Integer num, @Nullable HashMap<String, String> hashMap, @Nullable NativeAdFactory nativeAdFactory) throws IllegalAccessException, NoSuchFieldException {
        this(viewPager, str, mp1, num, hashMap, nativeAdFactory, null, false, 192, null);
        Intrinsics.checkNotNullParameter(viewPager, "viewPager");
        Intrinsics.checkNotNullParameter(str, "zoneName");
        Intrinsics.checkNotNullParameter(mp1, "lifecycleOwner");
    }

    @Keep
    @JvmOverloads
    public AdSupportedPagerAdapter(@NonNull ViewPager viewPager, @NonNull String str, @NonNull LifecycleOwner mp1, @DrawableRes @Nullable Integer num, @Nullable HashMap<String, String> hashMap, @Nullable NativeAdFactory nativeAdFactory, @Nullable AdapterAdLoadingCallback adapterAdLoadingCallback) throws IllegalAccessException, NoSuchFieldException {
        this(viewPager, str, mp1, num, hashMap, nativeAdFactory, adapterAdLoadingCallback, false, 128, null);
        Intrinsics.checkNotNullParameter(viewPager, "viewPager");
        Intrinsics.checkNotNullParameter(str, "zoneName");
        Intrinsics.checkNotNullParameter(mp1, "lifecycleOwner");
    }

    // Fills in the default arguments for every bit set in the mask.
    public AdSupportedPagerAdapter(ViewPager viewPager, String str, LifecycleOwner mp1, Integer num, HashMap hashMap, NativeAdFactory nativeAdFactory, AdapterAdLoadingCallback adapterAdLoadingCallback, boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) throws IllegalAccessException, NoSuchFieldException {
        // Example: mask 224 (32+64+128) keeps num and hashMap, nulls the factory and callback and
        // sets the flag to false; when bit 8 is set, num becomes the R.drawable.i resource id.
        this(viewPager, str, mp1, (i & 8) != 0 ? Integer.valueOf(R.drawable.i) : num, (i & 16) != 0 ? null : hashMap, (i & 32) != 0 ? null : nativeAdFactory, (i & 64) != 0 ? null : adapterAdLoadingCallback, (i & 128) != 0 ? false : z);
    }

    @Keep
    @JvmOverloads
    public AdSupportedPagerAdapter(@NonNull ViewPager viewPager, @NonNull String str, @NonNull LifecycleOwner mp1, @DrawableRes @Nullable Integer num, @Nullable HashMap<String, String> hashMap, @Nullable NativeAdFactory nativeAdFactory, @Nullable AdapterAdLoadingCallback adapterAdLoadingCallback, boolean z) throws IllegalAccessException, NoSuchFieldException {
        super();
        Intrinsics.checkNotNullParameter(viewPager, "viewPager");
        Intrinsics.checkNotNullParameter(str, "zoneName");
        Intrinsics.checkNotNullParameter(mp1, "lifecycleOwner");
        this.pager = viewPager;
        // The mapper must exist before the loader, which takes it as an argument; it receives this
        // while adLoader is still unassigned.
        this.positionMapper = AdPositionMapperImpl.Companion.create(str, viewPager, mp1, num, hashMap, nativeAdFactory, adapterAdLoadingCallback, this, z);
        ParentZoneDetails detailsFor = AdCompanion.INSTANCE.getConfiguration().getParentZone(str).getDetails();
        // The limit changes only when the parent zone has details and they yield a limit;
        // otherwise the pager keeps the limit it already had.
        if (detailsFor != null) {
            Number pageLimit = ZoneDetailsUtils.getOffscreenPageLimit(detailsFor);
            if (pageLimit != null) {
                viewPager.setOffscreenPageLimit(pageLimit.intValue());
            }
        }
        // The loader is started before it is stored, so adLoader is assigned only after start()
        // returns.
        PagerAdLoader loader = new PagerAdLoader(str, this.positionMapper, viewPager);
        loader.start();
        this.adLoader = loader;
    }

    // Moves the view into the collection, detaching it from any previous parent first.
    public final void attachViewToGroup(ViewGroup collection, View view) {
        // Does nothing for null arguments or a view already in this collection; a view still held
        // by another parent is removed from it first, because ViewGroup.addView rejects a child
        // that already has a parent.
        if (view != null && collection != null && collection.indexOfChild(view) == -1) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            collection.addView(view);
        }
    }

    @NonNull
    public final ViewPager getPager() {
        return this.pager;
    }

    /**
     * Both position conversions delegate to positionMapper, so callers can translate between pager
     * indices and their own content indices.
     */
    @Keep
    public final int adapterPositionToContentPositionOrAdvert(int adapterPosition) {
        return this.positionMapper.adapterPositionToContentPositionOrAdvert(adapterPosition);
    }

    @Keep
    public final int contentPositionToAdapterPosition(int contentPosition) {
        return this.positionMapper.contentPositionToAdapterPosition(contentPosition);
    }

    @Override
    @Keep
    public final void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
        Intrinsics.checkNotNullParameter(collection, "collection");
        Intrinsics.checkNotNullParameter(view, "view");
        View view2 = (View) view;
        // Removes the page view, then reports both the view and its adapter position to the
        // mapper.
        collection.removeView(view2);
        this.positionMapper.onItemDestroyed(view2, position);
    }

    @Override
    @Keep
    public final int getCount() {
        // Example: 10 content items and 2 mapped adverts give 12 pages.
        return getContentCount() + this.positionMapper.getAdvertCount();
    }

    @Override
    @Keep
    @NonNull
    public final Object instantiateItem(@NonNull ViewGroup collection, int position) {
        Intrinsics.checkNotNullParameter(collection, "collection");
        // The mapper is asked first; a null result means the position holds content, which is
        // converted with the plain adapterPositionToContentPosition and built by
        // createContentItem.
        View view = this.positionMapper.instantiateAdvertItem(this.pager, position);
        if (view == null) {
            view = createContentItem(this.pager, this.positionMapper.adapterPositionToContentPosition(position));
        }
        // The returned view is also the page key that isViewFromObject compares and that
        // destroyItem later casts back to View.
        attachViewToGroup(collection, view);
        return view;
    }

    @Override
    @Keep
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        // Pages are keyed by their own view, so a view matches only the object instantiateItem
        // returned for it; areEqual is equals with null handling.
        return Intrinsics.areEqual(view, object);
    }

    @Keep
    public final void stopAdverts() {
        // Calls stopBase on each presenter the mapper currently lists; the loader and pager are
        // not touched.
        Iterator<MasterSlaveDisplayAdPresenter> it = this.positionMapper.getPresenters().iterator();
        while (it.hasNext()) {
            it.next().stopBase();
        }
    }

    private static final void doNothing() {
    }
}
