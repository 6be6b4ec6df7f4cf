/*
 * Contract for a RecyclerView adapter that mixes adverts into its content: the implementer
 * supplies the advert container view, creates and binds content view holders, and gives ids for
 * content items and for adverts at a position.
 */
package com.cyvodex.ad.companion.display.feed.prefetch;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

@Keep
public interface AdPrefetchRecyclerAdapter<T extends RecyclerView.ViewHolder> extends AdPrefetchAdapter {

    @Keep
    @NotNull
    ViewGroup createAdvertContainer(@NotNull Context context, @NotNull ViewGroup parent);

    @Keep
    @NotNull
    T onCreateContentViewHolder(@NotNull ViewGroup parent, int viewType);

    @Keep
    void onBindContentViewHolder(@NotNull T holder, int position);

    @Keep
    long getContentItemId(int position);

    @Keep
    long getUniqueIdForAdvert(int position);

    // Default implementations for implementers of this interface.
    final class DefaultImpls {
        @Keep
        public static <T extends RecyclerView.ViewHolder> int getFirstSafePosition(@NotNull AdPrefetchRecyclerAdapter<T> adapter) {
            // Uses the same base default of 0 as the other adapter contracts.
            return AdPrefetchAdapter.DefaultImpls.getFirstSafePosition(adapter);
        }
    }
}
