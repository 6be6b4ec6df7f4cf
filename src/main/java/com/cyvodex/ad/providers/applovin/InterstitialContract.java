/*
 * Declares the two sides of an AppLovin interstitial. InterstitialView owns the ad object and is
 * driven by load, show and stop. Presenter creates the InterstitialAdWrapper for a view and
 * receives load, display, click, revenue, reward and close events from it.
 */
package com.cyvodex.ad.providers.applovin;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.cyvodex.ad.ApplovinInitParameters;
import com.cyvodex.ad.InterstitialAdWrapper;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable2;
import com.cyvodex.ad.ViewState;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.util.mvp.BasePresenter;

public interface InterstitialContract {

    public interface InterstitialView extends ViewState<Presenter> {
        boolean load(@NonNull ApplovinInitParameters applovinInitParameters);

        void stop();

        boolean show();
    }

    public interface Presenter extends BasePresenter {
        @NonNull
        InterstitialAdWrapper createInterstitialAd(@NonNull Activity activity, @NonNull String adUnitId);

        @NonNull
        AdType getAdType();

        boolean isReady();

        /**
         * Receives the MaxError code for load failures, and for display failures of a shown ad.
         */
        void onAdError(int errorCode);

        void onAdLoaded(@NonNull MaxAd maxAd);

        void onClick(@NonNull MaxAd maxAd);

        void onDisplayed();

        void onInterstitialClosed(boolean viewed);

        void onRevenue(@NonNull MaxAd ad);

        void onRewardedVideoEnd();

        void requestLoad(@Nullable2 ApplovinInitParameters parameters);

        void requestShow(@Nullable2 ApplovinInitParameters parameters);

        /**
         * Lets Java implementers reuse the default start from BasePresenter.
         */
        final class DefaultImpls {
            public static void start(@NonNull Presenter presenter) {
                BasePresenter.DefaultImpls.start(presenter);
            }
        }
    }
}
