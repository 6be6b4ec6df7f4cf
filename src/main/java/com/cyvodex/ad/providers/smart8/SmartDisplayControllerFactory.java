/*
 * Builds a fresh Smart ad controller for a requested ad type. For display ads, SMART_BANNER,
 * SMART_RECTANGLE and SMART_NATIVE become SmartDisplayAdvert instances, and the native one also
 * gets a SmartNativeAdView built on the presenter callback's activity. For interstitials,
 * SMART_INTERSTITIAL becomes a SmartInterstitialAdvert whose presenter owns a new
 * SmartInterstitialView. Any other type makes either method return null, so callers must handle a
 * null controller. The factory keeps no state between calls.
 */
package com.cyvodex.ad.providers.smart8;

import android.app.Activity;

import androidx.annotation.Keep;

import com.cyvodex.ad.AdProvider;
import com.cyvodex.ad.InterstitialManagerCache;
import com.cyvodex.ad.Intrinsics;
import com.cyvodex.ad.MasterSlaveController;
import com.cyvodex.ad.NotNull;
import com.cyvodex.ad.Nullable;
import com.cyvodex.ad.companion.configuration.IAdConfiguration;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.configuration.model.Zone;
import com.cyvodex.ad.companion.display.expand.ExpandController;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback;
import com.cyvodex.ad.companion.display.providers.DisplayControllerFactory;
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback;
import com.cyvodex.ad.companion.display.providers.controller.interstitial.InterstitialCallback;

import java.util.HashMap;

@Keep
public final class SmartDisplayControllerFactory implements DisplayControllerFactory {

    @Nullable
    @Override
    public AdProvider createDisplayAdvertController(
            @NotNull AdType type,
            @NotNull AdProviderCallback adProviderCallback,
            @NotNull Zone zone,
            @NotNull IAdConfiguration adConfiguration,
            @NotNull DisplayAdPresenterCallback displayAdPresenterCallback,
            @NotNull MasterSlaveController masterSlaveController,
            @Nullable HashMap<String, String> targetParameters,
            @Nullable NativeAdFactory nativeAdFactory,
            @Nullable ExpandController expandController) {

        // Non-null parameters are checked first, so a null type fails here with its parameter name
        // instead of inside the switch. targetParameters and nativeAdFactory may be null.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(adProviderCallback, "adProviderCallback");
        Intrinsics.checkNotNullParameter(zone, "zone");
        Intrinsics.checkNotNullParameter(adConfiguration, "adConfiguration");
        Intrinsics.checkNotNullParameter(displayAdPresenterCallback, "displayAdPresenterCallback");
        Intrinsics.checkNotNullParameter(masterSlaveController, "masterSlaveController");

        switch (type) {
            case SMART_BANNER:
                // Banner and rectangle use the same nine-argument constructor with identical extra
                // arguments; only the type value tells them apart.
                return new SmartDisplayAdvert(
                        zone,
                        adConfiguration,
                        adProviderCallback,
                        displayAdPresenterCallback,
                        type,
                        targetParameters,
                        null,
                        64,
                        null
                );
            case SMART_RECTANGLE:
                return new SmartDisplayAdvert(
                        zone,
                        adConfiguration,
                        adProviderCallback,
                        displayAdPresenterCallback,
                        type,
                        targetParameters,
                        null,
                        64,
                        null
                );
            // Native ads use the seven-argument constructor with a SmartNativeAdView, and
            // nativeAdFactory is passed to it even when null.
            case SMART_NATIVE:
                return new SmartDisplayAdvert(
                        zone,
                        adConfiguration,
                        adProviderCallback,
                        displayAdPresenterCallback,
                        type,
                        targetParameters,
                        new SmartNativeAdView(displayAdPresenterCallback.getActivity(), nativeAdFactory)
                );
        }
        // Types without a case here, including SMART_INTERSTITIAL, return null.
        return null;
    }

    @Nullable
    @Override
    public AdProvider createInterstitialDisplayAdvertController(
            @NotNull Activity activity,
            @NotNull Zone zone,
            @NotNull IAdConfiguration adConfiguration,
            @NotNull InterstitialManagerCache interstitialManagerCache,
            @NotNull AdType type,
            @NotNull AdProviderCallback adProviderCallback,
            @Nullable InterstitialCallback interstitialCallback,
            @Nullable HashMap<String, String> targetParameters,
            boolean reloadAfterClose) {
        // The same guard applies here, while interstitialCallback and targetParameters stay
        // nullable.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(zone, "zone");
        Intrinsics.checkNotNullParameter(adConfiguration, "adConfiguration");
        Intrinsics.checkNotNullParameter(interstitialManagerCache, "interstitialManagerCache");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(adProviderCallback, "adProviderCallback");

        switch (type) {
            case SMART_INTERSTITIAL:
                // The presenter is built first and receives the callbacks, cache and
                // reloadAfterClose flag. The advert itself gets only the activity, zone,
                // configuration, type, presenter and target parameters.
                return new SmartInterstitialAdvert(
                        activity,
                        zone,
                        adConfiguration,
                        type,
                        new SmartInterstitialPresenter(
                                new SmartInterstitialView(activity),
                                interstitialCallback,
                                adProviderCallback,
                                type,
                                zone,
                                interstitialManagerCache,
                                reloadAfterClose
                        ),
                        targetParameters
                );
        }
        // Every type other than SMART_INTERSTITIAL, including the display types, returns null.
        return null;
    }
}
