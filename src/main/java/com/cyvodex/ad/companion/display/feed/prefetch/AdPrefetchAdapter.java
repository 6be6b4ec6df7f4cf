/*
 * Describes a content adapter to the ad prefetch code: its content count and its first safe
 * position, which defaults to 0.
 */
package com.cyvodex.ad.companion.display.feed.prefetch;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public interface AdPrefetchAdapter {

    @Keep
    int getContentCount();

    @Keep
    int getFirstSafePosition();

    // Default implementations for implementers of this interface.
    final class DefaultImpls {
        @Keep
        public static int getFirstSafePosition(@NotNull AdPrefetchAdapter adapter) {
            // The default gives 0 to every adapter.
            return 0;
        }
    }
}
