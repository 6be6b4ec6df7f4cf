/*
 * Manages a zone with several ad slots, preparing each slot's ad layout ahead of display and
 * tracking the results in a shared prefetch cache. prefetchNextAd creates a layout for an upcoming
 * slot and adds it to the swap container. Child presenters built here report load success, or a
 * failure that restarts the stack, back to the cache. The cache then answers how many ads are
 * prefetched, where they sit and which view to show. While ad display is locked, those answers
 * report no ads, so the pager shows only content.
 */
package com.cyvodex.ad.companion.display.feed.prefetch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.configuration.model.ParentZoneInfo;
import com.cyvodex.ad.companion.display.BaseDisplayAdPresenter;
import com.cyvodex.ad.companion.display.ChildDisplayAdPresenter;
import com.cyvodex.ad.companion.display.DisplayAdContainer;
import com.cyvodex.ad.companion.display.feed.MultipleDisplayAdPresenter;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AdRotatorCallback;
import unnamed.Checks;
import unnamed.ConstructorMarker;
import unnamed.ListUtils;
import unnamed.MasterSlaveController;
import unnamed.PositionResolver;
import unnamed.PrefetchCache;
import unnamed.yc;

public final class PrefetchDisplayAdPresenter extends MultipleDisplayAdPresenter {
    @Nullable
    public final ViewGroup container;
    public final HashMap<String, String> extraParams;
    public final Integer fallbackResId;
    public final yc lifecycleOwner;
    public final Integer layoutResId;
    @Nullable
    public final NativeAdFactory nativeAdFactory;
    public final PrefetchCache prefetchCache;

    /**
     * The anonymous child callbacks use this static accessor to reach their enclosing presenter's
     * cache.
     */
    public static final PrefetchCache prefetchCacheOf(PrefetchDisplayAdPresenter prefetchDisplayAdPresenter) {
        return prefetchDisplayAdPresenter.prefetchCache;
    }

    // Bits of the mask select the default values of the optional arguments.
    public PrefetchDisplayAdPresenter(String str, yc lifecycleOwner, PrefetchCache prefetchCache, ViewGroup viewGroup, Integer num, HashMap hashMap, NativeAdFactory nativeAdFactory, Integer num2, int i, ConstructorMarker constructorMarker) {
        // Bit 8 nulls the container, 16 the layout resource, 32 the extra params and 128 the
        // fallback resource, while the factory always passes through. The pager adapter passes
        // 128, so only the fallback becomes null.
        this(str, lifecycleOwner, prefetchCache, (i & 8) != 0 ? null : viewGroup, (i & 16) != 0 ? null : num, (i & 32) != 0 ? null : hashMap, nativeAdFactory, (i & 128) != 0 ? null : num2);
    }

    public PrefetchDisplayAdPresenter(@NotNull String zoneName, @NotNull yc lifecycleOwner, @NotNull PrefetchCache prefetchCache, @Nullable ViewGroup viewGroup, @Nullable Integer num, @Nullable HashMap<String, String> hashMap, @Nullable NativeAdFactory nativeAdFactory, @Nullable Integer num2) {
        // The superclass receives the fallback resource as its last argument.
        super(zoneName, lifecycleOwner, nativeAdFactory, num2);
        Checks.requireParam(zoneName, "zoneName");
        Checks.requireParam(lifecycleOwner, "lifecycleOwner");
        Checks.requireParam(prefetchCache, "prefetchCache");
        this.lifecycleOwner = lifecycleOwner;
        this.prefetchCache = prefetchCache;
        this.container = viewGroup;
        this.layoutResId = num;
        this.extraParams = hashMap;
        this.nativeAdFactory = nativeAdFactory;
        this.fallbackResId = num2;
        // Binds the cache once, at construction, to the zone info and presenter store provided by
        // the superclass.
        this.prefetchCache.attach(getParentZoneInfo(), getPresenterStore());
    }

    @Override
    @NotNull
    public ChildDisplayAdPresenter createChildPresenter(@NotNull String zoneName, final int i, final int i2, @NotNull DisplayAdContainer displayAdContainer, @NotNull MasterSlaveController masterSlaveController, @Nullable NativeAdFactory nativeAdFactory, @Nullable Integer num) {
        Checks.requireParam(zoneName, "zoneName");
        Checks.requireParam(displayAdContainer, "displayAdContainer");
        Checks.requireParam(masterSlaveController, "masterSlaveController");
        // Builds the child for slot i2 at position i, with a zone name derived from both, and a
        // callback that reports into the shared cache.
        ChildDisplayAdPresenter childDisplayAdPresenter = new ChildDisplayAdPresenter(getChildZoneName(zoneName, i2), zoneName, displayAdContainer, this.lifecycleOwner, this.extraParams, null, new AdRotatorCallback.Adapter() {
            @Override
            public void onAdLoaded(@NotNull AdType adType) {
                Checks.requireParam(adType, "adType");
                // A successful load passes position i and slot i2 to the cache's prefetch.
                PrefetchDisplayAdPresenter.prefetchCacheOf(PrefetchDisplayAdPresenter.this).prefetch(i, i2);
            }

            @Override
            public void onAdFailed(@NotNull AdType adType, @NotNull AdRotatorCallback.FailReason failReason, @NotNull AdRotatorCallback.AfterMatch afterMatch) {
                Checks.requireParam(adType, "adType");
                Checks.requireParam(failReason, "failReason");
                Checks.requireParam(afterMatch, "afterMatch");
                // Only a failure whose after-match is RESTART_STACK reaches the cache; other
                // failures and dismissals leave it untouched.
                if (afterMatch == AdRotatorCallback.AfterMatch.RESTART_STACK) {
                    PrefetchDisplayAdPresenter.prefetchCacheOf(PrefetchDisplayAdPresenter.this).restartStack(i);
                }
            }

            @Override
            public void onAdDismissed(@NotNull AdType adType) {
                Checks.requireParam(adType, "adType");
            }
        }, masterSlaveController, nativeAdFactory, num, 32, null);
        // The child is passed to the lifecycle of lifecycleOwner before being returned.
        this.lifecycleOwner.getLifecycle().a(childDisplayAdPresenter);
        return childDisplayAdPresenter;
    }

    public final void insertAdLayout(@NotNull Context context, int i) {
        int adIndex = getPresenterStore().indexForPosition(i);
        ParentZoneInfo zoneInfo = getParentZoneInfo();
        int count = zoneInfo != null ? zoneInfo.getCount() : 0;
        // Proceeds only when the slot index for position i is within the zone's count and no
        // presenter holds that slot yet. Without zone info the count is 0, so only an index of 0
        // or below passes.
        if (adIndex <= count && getPresenterStore().presenterAtIndex(adIndex) == null) {
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            // The new layout fills its parent, and it joins the swap container only if
            // setupAdPresenter accepted it and a container exists.
            if (setupAdPresenter(i, frameLayout, this.layoutResId)) {
                ViewGroup viewGroup = this.container;
                if (viewGroup != null) {
                    viewGroup.addView(frameLayout);
                }
            }
        }
    }

    public final int getPrefetchedCount() {
        // A locked display hides every prefetched ad, so the pager count falls back to content
        // only.
        if (isAdDisplayLocked()) {
            return 0;
        }
        return this.prefetchCache.getPrefetchedCount();
    }

    public final boolean isContentAvailable(int i) {
        // True means the cache holds an ad at pager position i; while locked, no position counts
        // as an ad.
        if (isAdDisplayLocked()) {
            return false;
        }
        return this.prefetchCache.isContentAvailable(i);
    }

    public final void notifyContentChanged() {
        // Runs on each adapter data set change through PresenterDataSetObserver.
        this.prefetchCache.onContentChanged();
    }

    public final void prefetchNextAd(@NotNull Context context, int i, int i2) {
        Checks.requireParam(context, "context");
        // Asks the default resolver for an ad position derived from the zone info and i; null
        // means there is none.
        Number findPosition = PositionResolver.DEFAULT.findPosition(getParentZoneInfo(), i);
        if (findPosition != null) {
            int intValue = findPosition.intValue();
            // Prepares only positions inside the current page count: with 10 content items and 2
            // prefetched ads, position 11 is inserted but 12 is not.
            if (intValue < i2 + getPrefetchedCount()) {
                insertAdLayout(context, intValue);
            }
        }
    }

    public final void releaseContent(int i) {
        this.prefetchCache.releaseContent(i);
    }

    public final void toggleAdDisplay(int i) {
        // Locks and then unlocks the presenter at position i with the same flag, leaving that flag
        // clear; nothing happens if no presenter is there.
        BaseDisplayAdPresenter presenter = getPresenterStore().presenterAtPosition(i);
        if (presenter != null) {
            presenter.lockAdDisplay(32);
        }
        if (presenter != null) {
            presenter.unlockAdDisplay(32);
        }
    }

    @NotNull
    public final List<Integer> getPrefetchedPositions() {
        // Returns an empty list while locked, matching getPrefetchedCount and isContentAvailable,
        // so position mapping sees no ads.
        return isAdDisplayLocked() ? ListUtils.emptyList() : this.prefetchCache.getPrefetchedPositions();
    }

    @Nullable
    public final View getCachedView(int i, @NotNull ViewGroup parent) {
        Checks.requireParam(parent, "parent");
        // Returns null when the cache has no view for position i, and the helper then builds a
        // content page.
        return this.prefetchCache.getCachedView(i, parent);
    }
}
