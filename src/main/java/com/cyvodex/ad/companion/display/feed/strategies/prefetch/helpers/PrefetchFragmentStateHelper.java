/*
 * Translates between positions in a ViewPager2 whose pages mix adverts with content and positions
 * in the content list of the wrapped AdContentPagerAdapter. The advert slots come from
 * PrefetchDisplayAdPresenter.getAdvertPositions and are recounted on every call. Each conversion
 * therefore reflects the presenter's current list, and the helper keeps no position state of its
 * own. Subclasses supply the item cache, holder creation and binding. getOrCreateItem reads that
 * cache first and otherwise asks the adapter to build the item for the converted content position.
 */
package com.cyvodex.ad.companion.display.feed.strategies.prefetch.helpers;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvodex.ad.CollectionsKt;
import com.cyvodex.ad.Intrinsics;
import com.cyvodex.ad.NotNull;
import com.cyvodex.ad.Nullable;
import com.cyvodex.ad.PrefetchDisplayAdPresenter;
import com.cyvodex.ad.SourceDebugExtension;
import com.cyvodex.ad.companion.display.feed.AdContentPagerAdapter;

import java.util.Collection;
import java.util.Iterator;

@SourceDebugExtension("SMAP\nPrefetchFragmentStateHelper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PrefetchFragmentStateHelper.kt\ncom/cyvodex/ad/companion/display/feed/strategies/prefetch/helpers/PrefetchFragmentStateHelper\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,70:1\n1788#2,4:71\n1788#2,4:75\n*S KotlinDebug\n*F\n+ 1 PrefetchFragmentStateHelper.kt\ncom/cyvodex/ad/companion/display/feed/strategies/prefetch/helpers/PrefetchFragmentStateHelper\n*L\n37#1:71,4\n41#1:75,4\n*E\n")
public abstract class PrefetchFragmentStateHelper<T> {
    @NotNull
    public final AdContentPagerAdapter<T> adPrefetchAdapter;
    @NotNull
    public final Context context;
    @NotNull
    public final PrefetchDisplayAdPresenter prefetchDisplayAdPresenter;
    @NotNull
    public final ViewPager2 viewPager;

    /**
     * Counts advert positions at or below the argument; with adverts at 2 and 5, an argument of 4
     * gives 1 and 5 gives 2.
     */
    public final int countAdvertsBefore(int contentPosition) {
        Iterable $this$count$iv = this.prefetchDisplayAdPresenter.getAdvertPositions();
        boolean z = false;
        // An empty collection returns 0 at once, while an iterable that is not a Collection is
        // always walked.
        if ((!($this$count$iv instanceof Collection)) || !((Collection) $this$count$iv).isEmpty()) {
            int count$iv = 0;
            Iterator<T> it = $this$count$iv.iterator();
            while (it.hasNext()) {
                Object element$iv = it.next();
                // Each advert position must be a Number, or the cast throws ClassCastException.
                int it2 = ((Number) element$iv).intValue();
                if (it2 <= contentPosition) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    count$iv++;
                    // The count can only turn negative through int overflow.
                    if (count$iv < 0) {
                        CollectionsKt.Y();
                    }
                }
            }
            return count$iv;
        }
        return 0;
    }

    public PrefetchFragmentStateHelper(@NotNull Context context, @NotNull ViewPager2 viewPager, @NotNull PrefetchDisplayAdPresenter prefetchDisplayAdPresenter, @NotNull AdContentPagerAdapter<T> adPrefetchAdapter) {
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
        // This is the full adapter length, every content item plus every advert slot; 10 content
        // items and 2 adverts give 12.
        return this.adPrefetchAdapter.getContentCount() + this.prefetchDisplayAdPresenter.getAdvertCount();
    }

    @Nullable
    public abstract T getCachedItem(int position);

    @Keep
    public final int contentPositionToAdapterPosition(int contentPosition) {
        // Adverts are counted again up to the first estimate to include those it shifts past.
        int i3 = contentPosition + countAdvertsBefore(contentPosition);
        // With adverts at 2 and 5, content 4 first estimates 4 + 1 = 5, then the second count
        // reaches 2 and gives 6, the page after the advert at 5.
        return contentPosition + countAdvertsBefore(i3);
    }

    @Nullable
    public abstract T createHolder(@Nullable View view);

    public final T getOrCreateItem(int position) {
        // The cache is looked up by adapter position, but the adapter builds the item from the
        // content position, so the lookup and the fallback use different indices.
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
            // Subtracts the adverts at or below the position; with adverts at 2 and 5, adapter
            // position 6 maps to content 4.
            return position - count$iv;
        }
        return position;
    }

    @Keep
    public final int adapterPositionToContentPositionOrAdvert(int position) {
        // Adverts are checked first because toContentPosition would give an advert slot a content
        // index, for example 5 to 3; -1 marks the advert instead.
        if (this.prefetchDisplayAdPresenter.isAdvertPosition(position)) {
            return -1;
        }
        return toContentPosition(position);
    }

    public abstract void bindHolder(T holder);
}
