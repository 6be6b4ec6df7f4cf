/*
 * Supplies the views shown in a parent group for an index while an ad loads and after loading
 * fails.
 */
package com.cyvodex.ad.companion.display.feed.prefetch;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public interface AdapterAdLoadingCallback {
    @NotNull
    View getLoadingFailedView(int i, @NotNull ViewGroup viewGroup);

    @NotNull
    View getLoadingView(int i, @NotNull ViewGroup viewGroup);
}
