/*
 * Abstract PagerAdapter that interleaves prefetched ads with the subclass's content pages, which
 * come from AdPrefetchPagerAdapter. The constructor wires the pieces together: a prefetch cache
 * whose changes call notifyDataSetChanged, a presenter that prepares ad layouts inside an
 * invisible swap container, an observer that passes every data set change back to the presenter,
 * and a PrefetchHelper that maps pager positions to ads or content. getCount, instantiateItem and
 * destroyItem all route through the helper and the presenter.
 */
package com.cyvodex.ad.companion.display.feed.prefetch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvodex.ad.companion.R;
import com.cyvodex.ad.companion.display.lock.LockablePresenter;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.CacheListener;
import unnamed.Checks;
import unnamed.ConstructorMarker;
import unnamed.PrefetchCacheImpl;
import unnamed.yc;

public abstract class AdSupportedPagerAdapter extends PagerAdapter implements AdPrefetchPagerAdapter<View>, LockablePresenter {

    @NotNull
    public final Context context;
    @NotNull
    public final ViewPager viewPager;
    @Nullable
    public final NativeAdFactory nativeAdFactory;
    public final CacheListener cacheListener;
    /**
     * Holds the ad layouts the presenter prepares ahead of display; the helper attaches it to the
     * pager's root view.
     */
    public final ViewGroup container;
    public final PrefetchDisplayAdPresenter displayAdPresenter;
    public final PrefetchHelper<View> prefetchHelper;
    public final PrefetchCacheImpl prefetchCache;

    // Bits of the mask select the default values of the optional arguments.
    public AdSupportedPagerAdapter(Context context, ViewPager viewPager, String str, yc lifecycleOwner, Integer num, HashMap hashMap, NativeAdFactory nativeAdFactory, int i, ConstructorMarker constructorMarker) {
        // Bit 16 swaps num for the loading placeholder drawable, bit 32 nulls the page params and
        // bit 64 nulls the factory. The four-argument constructor passes 112 (16+32+64), so its
        // loading image becomes the placeholder, while the five-argument one passes 96 and keeps a
        // null loadingResId null.
        this(context, viewPager, str, lifecycleOwner, (i & 16) != 0 ? Integer.valueOf(R.drawable.ad_loading_placeholder) : num, (i & 32) != 0 ? null : hashMap, (i & 64) != 0 ? null : nativeAdFactory);
    }

    @Keep
    public AdSupportedPagerAdapter(@NotNull Context context, @NotNull ViewPager viewPager, @NotNull String zoneName, @NotNull yc lifecycleOwner) {
        this(context, viewPager, zoneName, lifecycleOwner, null, null, null, 112, null);
    }

    @Keep
    public AdSupportedPagerAdapter(@NotNull Context context, @NotNull ViewPager viewPager, @NotNull String zoneName, @NotNull yc lifecycleOwner, @Nullable Integer loadingResId) {
        this(context, viewPager, zoneName, lifecycleOwner, loadingResId, null, null, 96, null);
    }

    @Keep
    public AdSupportedPagerAdapter(@NotNull Context context, @NotNull ViewPager viewPager, @NotNull String zoneName, @NotNull yc lifecycleOwner, @Nullable Integer loadingResId, @Nullable HashMap<String, String> pageParams) {
        this(context, viewPager, zoneName, lifecycleOwner, loadingResId, pageParams, null, 64, null);
    }

    @Keep
    public AdSupportedPagerAdapter(@NotNull Context context, @NotNull ViewPager viewPager, @NotNull String zoneName, @NotNull yc lifecycleOwner, @Nullable Integer loadingResId, @Nullable HashMap<String, String> pageParams, @Nullable NativeAdFactory nativeAdFactory) {
        super();
        Checks.requireParam(context, "context");
        Checks.requireParam(viewPager, "viewPager");
        Checks.requireParam(zoneName, "zoneName");
        Checks.requireParam(lifecycleOwner, "lifecycleOwner");
        this.context = context;
        this.viewPager = viewPager;
        this.nativeAdFactory = nativeAdFactory;
        // Any change in the prefetch cache makes the pager re-read its count and positions.
        this.cacheListener = new CacheListener() {
            @Override
            public void onCacheChanged() {
                AdSupportedPagerAdapter.this.notifyDataSetChanged();
            }
        };
        // Invisible container that swallows all touches while holding prefetched ads.
        FrameLayout frameLayout = new FrameLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(@Nullable MotionEvent ev) {
                // Returning true keeps every touch from reaching the ad views inside this layout.
                return true;
            }
        };
        // Wrap-content width and full height; alpha 0 keeps the layout in the hierarchy but not
        // visible.
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -1));
        frameLayout.setAlpha(0.0f);
        frameLayout.setFilterTouchesWhenObscured(true);
        this.container = frameLayout;
        // The order matters: the cache needs the listener, the presenter needs the cache and
        // container, and the observer and helper need the presenter.
        this.prefetchCache = new PrefetchCacheImpl(this.cacheListener);
        // Mask 128 only leaves the presenter's fallback resource null; the container, loading
        // resource, page params and factory pass through.
        this.displayAdPresenter = new PrefetchDisplayAdPresenter(zoneName, lifecycleOwner, this.prefetchCache, this.container, loadingResId, pageParams, nativeAdFactory, null, 128, null);
        // Every notifyDataSetChanged here, including those from the cache listener, reaches the
        // presenter's notifyContentChanged.
        registerDataSetObserver(new PresenterDataSetObserver(this.displayAdPresenter));
        // Pages are plain Views, so the conversion returns the cached view unchanged.
        this.prefetchHelper = new PrefetchHelper<View>(context, viewPager, this.container, this.displayAdPresenter, this) {
            @Override
            @Nullable
            public View castContentView(@Nullable View view) {
                return view;
            }
        };
    }

    /**
     * Does nothing when either argument is null or the view is already a child of viewGroup.
     * Otherwise it first detaches the view from its current parent, because Android will not add a
     * view that still has a parent.
     */
    public final void attachViewToGroup(ViewGroup viewGroup, View view) {
        if (view != null && viewGroup != null && viewGroup.indexOfChild(view) == -1) {
            ViewGroup viewGroup2 = (ViewGroup) view.getParent();
            if (viewGroup2 != null) {
                viewGroup2.removeView(view);
            }
            viewGroup.addView(view);
        }
    }

    @Keep
    public final int adapterPositionToContentPositionOrAdvert(int position) {
        // Returns -1 when the pager position holds an ad, otherwise the content index; with ads
        // prefetched at 2 and 5, position 6 gives 4.
        return this.prefetchHelper.adapterPositionToContentPositionOrAdvert(position);
    }

    @Keep
    public final int contentPositionToAdapterPosition(int position) {
        return this.prefetchHelper.contentPositionToAdapterPosition(position);
    }

    @Override
    @Keep
    public final void destroyItem(@NotNull ViewGroup collection, int position, @NotNull Object view) {
        Checks.requireParam(collection, "collection");
        Checks.requireParam(view, "view");
        // Removes the page, lets the cache release whatever it held for that position, then takes
        // the view out of the swap container if it is still there.
        collection.removeView((View) view);
        this.displayAdPresenter.releaseContent(position);
        this.prefetchHelper.removeItemView((View) view);
    }

    @Override
    @Keep
    public final int getCount() {
        // Content count plus prefetched ads; while ad display is locked this is only the content
        // count.
        return this.prefetchHelper.getCount();
    }

    @Override
    @Keep
    @NotNull
    public final Object instantiateItem(@NotNull ViewGroup collection, int position) {
        Checks.requireParam(collection, "collection");
        // Returns either a cached ad view or a content page built by the subclass; the item object
        // is the view itself.
        View createItemView = this.prefetchHelper.createItemView(position);
        attachViewToGroup(collection, createItemView);
        return createItemView;
    }

    @Override
    @Keep
    public final boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        Checks.requireParam(view, "view");
        Checks.requireParam(object, "object");
        // Because instantiateItem returns the page view as its key, a page matches only its own
        // view.
        return Checks.isEqual(view, object);
    }

    @Override
    @Keep
    public boolean lockAdDisplay(int lockFlag) {
        // A lock that takes effect changes the count, since a locked presenter reports no
        // prefetched ads, so the pager must reload; a call that changes nothing skips the refresh.
        boolean lockAdDisplay = this.displayAdPresenter.lockAdDisplay(lockFlag);
        if (lockAdDisplay) {
            notifyDataSetChanged();
        }
        return lockAdDisplay;
    }

    @Override
    @Keep
    public boolean unlockAdDisplay(int lockFlag) {
        // A successful unlock brings the prefetched ads back into the count, so the pager reloads
        // here too.
        boolean unlockAdDisplay = this.displayAdPresenter.unlockAdDisplay(lockFlag);
        if (unlockAdDisplay) {
            notifyDataSetChanged();
        }
        return unlockAdDisplay;
    }

    @Override
    @Keep
    public int getFirstSafePosition() {
        return AdPrefetchPagerAdapter.DefaultImpls.getFirstSafePosition(this);
    }
}
