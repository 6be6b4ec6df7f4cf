/*
 * Adapts AmazonBidCallback events to three functions, each called with the MaxAdView captured at
 * construction: success passes the DTBAdResponse, failure passes the AdError and timeout passes
 * only the view.
 */
package com.cyvodex.ad.providers.applovin;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.ads.MaxAdView;
import com.cyvodex.ad.AmazonBidCallback;
import com.cyvodex.ad.Function1;
import com.cyvodex.ad.Function2;
import com.cyvodex.ad.Intrinsics;
import com.cyvodex.ad.Unit;

public final class BannerLoadCallback implements AmazonBidCallback {

    /**
     * Fixed for the life of the callback, so replacing the owner's adView later does not change
     * which view receives this outcome.
     */
    public final MaxAdView adView;

    public final Function2<MaxAdView, AdError, Unit> onFailure;

    public final Function2<MaxAdView, DTBAdResponse, Unit> onSuccess;

    public final Function1<MaxAdView, Unit> onTimeout;

    public BannerLoadCallback(Function2<? super MaxAdView, ? super DTBAdResponse, Unit> onSuccess, MaxAdView adView, Function2<? super MaxAdView, ? super AdError, Unit> onFailure, Function1<? super MaxAdView, Unit> onTimeout) {
        // The wildcard-typed functions are stored under exact types. This works because they only
        // receive MaxAdView and response arguments and return Unit.
        this.onSuccess = (Function2<MaxAdView, DTBAdResponse, Unit>) onSuccess;
        this.adView = adView;
        this.onFailure = (Function2<MaxAdView, AdError, Unit>) onFailure;
        this.onTimeout = (Function1<MaxAdView, Unit>) onTimeout;
    }

    @Override
    public void onBidTimeout() {
        // A timeout carries no bid data, so only the view is passed on.
        this.onTimeout.invoke(this.adView);
    }

    @Override
    public void onFailure(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        this.onFailure.invoke(this.adView, adError);
    }

    @Override
    public void onSuccess(DTBAdResponse dtbAdResponse) {
        Intrinsics.checkNotNullParameter(dtbAdResponse, "dtbAdResponse");
        this.onSuccess.invoke(this.adView, dtbAdResponse);
    }
}
