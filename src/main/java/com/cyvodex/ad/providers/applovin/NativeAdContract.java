package com.cyvodex.ad.providers.applovin;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.cyvodex.ad.ApplovinInitParameters;
import com.cyvodex.ad.Fs2;
import com.cyvodex.ad.MvpView;
import com.cyvodex.ad.Wt2;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.configuration.model.BannerType;
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo;
import com.cyvodex.ad.companion.util.mvp.BasePresenter;

/**
 * Contract between the native ad view and its presenter.
 */
public interface NativeAdContract {

    /**
     * Presenter of a native ad.
     */
    public interface NativeAdPresenter extends BasePresenter {

        /**
         * Lets Java implementations get BasePresenter's default start behaviour by delegation.
         */
        public static final class NativeAdPresenterDefaults {

            public static void start(@Fs2 NativeAdPresenter receiver) {
                BasePresenter.DefaultImpls.start(receiver);
            }
        }

        /**
         * Called when an ad is loaded.
         *
         * @param ad The loaded ad.
         */
        void onAdLoaded(@Fs2 MaxAd ad);

        /**
         * Called when the ad revenue is paid.
         *
         * @param ad The ad associated with the revenue.
         */
        void onRevenuePaid(@Fs2 MaxAd ad);

        /**
         * Called when an ad failed to load.
         *
         * @param errorCode The error code associated with the ad load failure.
         */
        void onLoadFailed(int errorCode);

        /**
         * Called when an ad is clicked.
         *
         * @param ad The clicked ad.
         */
        void onAdClicked(@Fs2 MaxAd ad);

        /**
         * Called when the visibility of an ad changes.
         *
         * @param isInViewport The new visibility state.
         */
        void onVisibilityChanged(boolean isInViewport);

        /**
         * Called when the visibility information of an ad is retrieved.
         *
         * @param info The visibility information of the ad.
         */
        void onVisibilityInfo(@Fs2 VisibilityInfo info);


        /**
         * Returns the type of the native ad.
         *
         * @return The type of the native ad.
         */
        @Fs2
        AdType getAdType();

        /**
         * initParameters may be null here, unlike in the view's loadAd and prepareLoader, which
         * require them.
         */
        void onPrepare(@Wt2 ApplovinInitParameters initParameters);

        void onAdRequested(@Wt2 ApplovinInitParameters initParameters);

        /**
         * These lifecycle signals carry no data. The presenter reacts to them on its own.
         */
        void onPause();

        void onComplete();

        void onAdShown();
    }

    /**
     * An interface for representing a native ad view.
     */
    public interface NativeAdView extends MvpView<NativeAdPresenter> {

        /**
         * The Applovin native controller leaves this and onHidden empty, so implementations must
         * not rely on them having any effect.
         */
        void onReady();

        void onHidden();

        /**
         * Returns the ad view associated with this native ad view.
         *
         * @return null if the ad view is not available, otherwise the ad view.
         */
        @Wt2
        View getAdView();

        /**
         * Loads the ad for the given init parameters.
         *
         * @param initParameters the ad init parameters.
         */
        void loadAd(@Fs2 ApplovinInitParameters initParameters);

        /**
         * Prepares the ad loader for the given init parameters.
         *
         * @param initParameters the ad init parameters.
         */
        boolean prepareLoader(@Fs2 ApplovinInitParameters initParameters);

        /**
         * Checks if the native ad view is ready to display the ad.
         *
         * @return true if the ad is ready, false otherwise.
         */
        boolean isViewReady();

        /**
         * A function to get the banner type associated with the native ad view.
         *
         * @return The banner type of the ad.
         */
        @Fs2
        BannerType getBannerType();

        /**
         * Cleans up the resources associated with the native ad view.
         *
         * @param initParameters The initialization parameters of the ad.
         */
        void destroy(@Wt2 ApplovinInitParameters initParameters);

    }

}
