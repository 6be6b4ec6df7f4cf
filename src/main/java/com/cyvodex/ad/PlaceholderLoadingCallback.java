/*
 * Supplies the same placeholder view, inflated from R.layout.o, both while an ad loads and after
 * loading fails.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvodex.ad.companion.display.feed.prefetch.AdapterAdLoadingCallback;
import com.cyvodex.waterdrinking.R;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderLoadingCallback implements AdapterAdLoadingCallback {
    @Override
    public View getLoadingFailedView(int i, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.o, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    @Override
    public View getLoadingView(int i, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.o, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }
}
