/*
 * Callbacks a presenter exposes to the ad-loading side: it supplies the container and activity for
 * ad views, and receives display, hide and presented-state events. DefaultImpls fills in the
 * default visibility for hide calls that omit it.
 */
package com.cyvodex.ad.companion.display;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.annotation.KeepName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@KeepName
public interface DisplayAdPresenterCallback {

    final class DefaultImpls {
        // bit 2 of the mask selects the default visibility (View.GONE)
        public static void onAdViewReadyToHide$default(DisplayAdPresenterCallback displayAdPresenterCallback, View view, int newVisibility, int i, Object obj) {
            // A non-null last argument marks a super call with defaults, which is rejected with
            // UnsupportedOperationException.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onAdViewReadyToHide");
            }
            if ((i & 2) != 0) {
                newVisibility = 8;
            }
            displayAdPresenterCallback.onAdViewReadyToHide(view, newVisibility);
        }
    }

    @NotNull
    ViewGroup getContainer();

    @NotNull
    Activity getContext();

    void onAdViewPresentedStateChanged(boolean adPresented);

    void onAdViewReadyToDisplay(@Nullable View adView);

    /**
     * newVisibility takes a View visibility constant; calls through the default path pass GONE.
     */
    void onAdViewReadyToHide(@Nullable View adView, int newVisibility);
}
