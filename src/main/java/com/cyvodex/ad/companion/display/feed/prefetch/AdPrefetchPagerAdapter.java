/*
 * Extends the base adapter contract for a ViewPager, where the implementer builds the page item of
 * type T for a content position.
 */
package com.cyvodex.ad.companion.display.feed.prefetch;

import android.view.ViewGroup;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public interface AdPrefetchPagerAdapter<T> extends AdPrefetchAdapter {

    @Keep
    T createContentItem(@NotNull ViewGroup collection, int position);

    // Default implementations for implementers of this interface.
    final class DefaultImpls {
        @Keep
        public static <T> int getFirstSafePosition(@NotNull AdPrefetchPagerAdapter<T> adapter) {
            // Delegates to the base default, so pager adapters also get 0.
            return AdPrefetchAdapter.DefaultImpls.getFirstSafePosition(adapter);
        }
    }
}
