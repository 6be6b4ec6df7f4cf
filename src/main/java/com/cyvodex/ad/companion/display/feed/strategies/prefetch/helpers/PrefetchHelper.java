/*
 * Converts positions between a ViewPager whose pages interleave adverts and the content list of
 * the wrapped AdContentPagerAdapter. Advert slots are read from
 * PrefetchDisplayAdPresenter.getAdvertPositions on each call, so no mapping is cached and results
 * follow the presenter's current list. Subclasses provide caching, holder creation and binding.
 * getOrCreateItem prefers a cached item and otherwise has the adapter create one for the content
 * position that matches the adapter position.
 */
package com.cyvodex.ad.companion.display.feed.strategies.prefetch.helpers;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

import com.cyvodex.ad.CollectionsKt;
import com.cyvodex.ad.Intrinsics;
import com.cyvodex.ad.NotNull;
import com.cyvodex.ad.Nullable;
import com.cyvodex.ad.PrefetchDisplayAdPresenter;
import com.cyvodex.ad.SourceDebugExtension;
import com.cyvodex.ad.companion.display.feed.AdContentPagerAdapter;

import java.util.Collection;
import java.util.Iterator;

@SourceDebugExtension("SMAP\nPrefetchHelper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PrefetchHelper.kt\ncom/cyvodex/ad/companion/display/feed/strategies/prefetch/helpers/PrefetchHelper\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,70:1\n1788#2,4:71\n1788#2,4:75\n*S KotlinDebug\n*F\n+ 1 PrefetchHelper.kt\ncom/cyvodex/ad/companion/display/feed/strategies/prefetch/helpers/PrefetchHelper\n*L\n37#1:71,4\n41#1:75,4\n*E\n")
public abstract class PrefetchHelper<T> {
    @NotNull
    public final AdContentPagerAdapter<T> adPrefetchAdapter;
    @NotNull
    public final Context context;
    @NotNull
    public final PrefetchDisplayAdPresenter prefetchDisplayAdPresenter;
    @NotNull
    public final ViewPager viewPager;

    /**
     * Returns how many advert positions are less than or equal to the argument; adverts at 1 and 3
     * give 1 for argument 2 and 2 for argument 3.
     */
    public final int countAdvertsBefore(int contentPosition) {
        Iterable $this$count$iv = this.prefetchDisplayAdPresenter.getAdvertPositions();
        boolean z = false;
        // An empty collection short-cuts to 0; any other iterable is counted element by element.
        if ((!($this$count$iv instanceof Collection)) || !((Collection) $this$count$iv).isEmpty()) {
            int count$iv = 0;
            Iterator<T> it = $this$count$iv.iterator();
            while (it.hasNext()) {
                Object element$iv = it.next();
                // Elements are cast to Number, so a non-numeric entry throws ClassCastException.
                int it2 = ((Number) element$iv).intValue();
                if (it2 <= contentPosition) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    count$iv++;
                    // A negative count here means the int counter overflowed.
                    if (count$iv < 0) {
                        CollectionsKt.Y();
                    }
                }
            }
            return count$iv;
        }
        return 0;
    }

    public PrefetchHelper(@NotNull Context context, @NotNull ViewPager viewPager, @NotNull PrefetchDisplayAdPresenter prefetchDisplayAdPresenter, @NotNull AdContentPagerAdapter<T> adPrefetchAdapter) {
        Intrinsics.p(context, "context");
        Intrinsics.p(viewPager, "viewPager");
        Intrinsics.p(prefetchDisplayAdPresenter, "prefetchDisplayAdPresenter");
        Intrinsics.p(adPrefetchAdapter, "adPrefetchAdapter");
        this.context = context;
        this.viewPager = viewPager;
        this.prefetchDisplayAdPresenter = prefetchDisplayAdPresenter;
        this.adPrefetchAdapter = adPrefetchAdapter;
    }

    public final int getTotalCount() {
        // Counts content pages plus advert slots; 7 content items with 3 adverts give 10 pages.
        return this.adPrefetchAdapter.getContentCount() + this.prefetchDisplayAdPresenter.getAdvertCount();
    }

    @Nullable
    public abstract T getCachedItem(int position);

    @Keep
    public final int contentPositionToAdapterPosition(int contentPosition) {
        // Adverts are counted again up to the first estimate to include those it shifts past.
        int i3 = contentPosition + countAdvertsBefore(contentPosition);
        // With adverts at 1 and 3, content 2 first estimates 2 + 1 = 3, and recounting up to 3
        // finds 2 adverts, giving page 4.
        return contentPosition + countAdvertsBefore(i3);
    }

    @Nullable
    public abstract T createHolder(@Nullable View view);

    public final T getOrCreateItem(int position) {
        // The cache takes the adapter position, while createContentItem receives the content
        // position derived from it.
        T cachedItem = getCachedItem(position);
        T item = cachedItem;
        if (cachedItem == null) {
            item = this.adPrefetchAdapter.createContentItem(this.viewPager, toContentPosition(position));
        }
        return item;
    }

    public final int toContentPosition(int position) {
        Iterable $this$count$iv = this.prefetchDisplayAdPresenter.getAdvertPositions();
        boolean z = false;
        if ((!($this$count$iv instanceof Collection)) || !((Collection) $this$count$iv).isEmpty()) {
            int count$iv = 0;
            Iterator<T> it = $this$count$iv.iterator();
            while (it.hasNext()) {
                Object element$iv = it.next();
                int it2 = ((Number) element$iv).intValue();
                if (it2 <= position) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    count$iv++;
                    if (count$iv < 0) {
                        CollectionsKt.Y();
                    }
                }
            }
            // With adverts at 1 and 3, page 4 maps to content 4 - 2 = 2.
            return position - count$iv;
        }
        return position;
    }

    @Keep
    public final int adapterPositionToContentPositionOrAdvert(int position) {
        // An advert page must not reach toContentPosition, which would map page 3 to content 1; -1
        // signals the advert.
        if (this.prefetchDisplayAdPresenter.isAdvertPosition(position)) {
            return -1;
        }
        return toContentPosition(position);
    }

    public abstract void bindHolder(T holder);
}
