package com.cyvodex.ad.companion.base;

import android.webkit.WebView;

import androidx.annotation.Keep;

import com.cyvodex.ad.Function0;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable;
import com.cyvodex.ad.Unit;
import com.cyvodex.ad.companion.display.expand.CTAButtonType;

/**
 * Callback interface for handling expansions in banner ads.
 */
@Keep
public interface ExpandableBannerCallback {

    /**
     * Called when a banner's expand action is clicked.
     *
     * @param url                The URL from the banner click event.
     * @param ctaButtonType      The type of button used in the banner.
     * @param webView            The WebView where the banner is displayed.
     * @param onExpandViewClient Callback for the expanded view.
     * @param onFinishViewClient Callback for finishing the expanded view.
     */
    void onExpandBannerClick(@NonNull String url,
                             @Nullable CTAButtonType ctaButtonType,
                             @NonNull WebView webView,
                             @NonNull Function0<Unit> onExpandViewClient,
                             @NonNull Function0<Unit> onFinishViewClient);
}
