/*
 * Maps ViewPager positions to prefetched ads or content and builds the page for each position. Ad
 * positions come from the presenter's prefetched-position list, and a content index is the pager
 * position minus the ads at or before it. Building a page first makes sure the swap container is
 * attached, prefetches ahead when moving forward, and then returns a cached ad view or else the
 * adapter's content item. Subclasses only convert a View to the page type T.
 */
package com.cyvodex.ad.companion.display.feed.prefetch;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Checks;
import unnamed.ListUtils;

public abstract class PrefetchHelper<T> {
    public final AdPrefetchPagerAdapter<T> adapter;
    public final Context context;
    public final PrefetchDisplayAdPresenter presenter;
    public final ViewGroup swapContainer;
    public final ViewPager viewPager;

    @Nullable
    public abstract T castContentView(@Nullable View view);

    public PrefetchHelper(@NotNull Context context, @NotNull ViewPager viewPager, @NotNull ViewGroup swapContainer, @NotNull PrefetchDisplayAdPresenter prefetchDisplayAdPresenter, @NotNull AdPrefetchPagerAdapter<T> adapter) {
        Checks.requireParam(context, "context");
        Checks.requireParam(viewPager, "viewPager");
        Checks.requireParam(swapContainer, "swapContainer");
        Checks.requireParam(prefetchDisplayAdPresenter, "prefetchDisplayAdPresenter");
        Checks.requireParam(adapter, "adPrefetchAdapter");
        this.context = context;
        this.viewPager = viewPager;
        this.swapContainer = swapContainer;
        this.presenter = prefetchDisplayAdPresenter;
        this.adapter = adapter;
    }

    public final void attachSwapContainer() {
        // Attaches the swap container once; while it has a parent, this does nothing.
        if (this.swapContainer.getParent() == null) {
            ViewGroup viewGroup = (ViewGroup) this.viewPager.getRootView();
            if (viewGroup != null) {
                viewGroup.addView(this.swapContainer, createAdLayoutParams());
            }
        }
    }

    /**
     * Counts prefetched ad positions at or before i; a count that overflows to a negative value
     * throws.
     */
    public final int countAdsBefore(int i) {
        int i2 = 0;
        for (Number number : this.presenter.getPrefetchedPositions()) {
            if (number.intValue() <= i && (i2 = i2 + 1) < 0) {
                ListUtils.throwCountOverflow();
            }
        }
        return i2;
    }

    @Keep
    public final int adapterPositionToContentPositionOrAdvert(int i) {
        return this.presenter.isContentAvailable(i) ? -1 : toContentPosition(i);
    }

    @NotNull
    public final ViewGroup.LayoutParams createAdLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -1);
        // Gravity 80 is Gravity.BOTTOM. The bottom margin is the system navigation bar height, or
        // 0 when that resource is missing, plus 65 dp in pixels; with a 96 px bar and density 2.0
        // it is 96 + 130 = 226.
        layoutParams.gravity = 80;
        int identifier = this.context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int dimensionPixelSize = identifier != 0 ? this.context.getResources().getDimensionPixelSize(identifier) : 0;
        float i = 65;
        Resources resources = this.context.getResources();
        Checks.requireExpression(resources, "context.resources");
        layoutParams.bottomMargin = dimensionPixelSize + ((int) (i * resources.getDisplayMetrics().density));
        return layoutParams;
    }

    @Keep
    public final int contentPositionToAdapterPosition(int i) {
        // Shifts twice so that ads pushed into range by the first shift are counted: with ads at 2
        // and 5, content 4 gives 4 + 1 = 5, then 4 + countAdsBefore(5) = 6.
        return i + countAdsBefore(countAdsBefore(i) + i);
    }

    public final int getCount() {
        return this.adapter.getContentCount() + this.presenter.getPrefetchedCount();
    }

    public final T createItemView(int i) {
        attachSwapContainer();
        // Prefetches only for positions at or after the current page.
        if (this.viewPager.getCurrentItem() <= i) {
            this.presenter.prefetchNextAd(this.context, i, this.adapter.getContentCount());
        }
        View cachedView = this.presenter.getCachedView(i, this.viewPager);
        T contentView = castContentView(cachedView);
        // A cached view laid out with zero height makes the presenter cycle its display lock; a
        // missing view yields -100, which never matches.
        if ((cachedView != null ? cachedView.getHeight() : -100) == 0) {
            this.presenter.toggleAdDisplay(i);
        }
        // Falls back to the subclass's content page at the ad-adjusted index.
        return contentView != null ? contentView : this.adapter.createContentItem(this.viewPager, toContentPosition(i));
    }

    public final void removeItemView(@NotNull T item) {
        T t = item;
        // Only View items can sit in the swap container, so other item types are ignored.
        if (!((t instanceof View) ? false : true)) {
            this.swapContainer.removeView((View) t);
        }
    }

    public final int toContentPosition(int i) {
        int i2 = 0;
        for (Number number : this.presenter.getPrefetchedPositions()) {
            if (number.intValue() <= i && (i2 = i2 + 1) < 0) {
                ListUtils.throwCountOverflow();
            }
        }
        // For example, with ads at 2 and 5, pager position 6 gives 6 - 2 = 4.
        return i - i2;
    }
}
