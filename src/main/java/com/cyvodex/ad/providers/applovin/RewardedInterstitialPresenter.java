/*
 * Wraps one rewarded interstitial ad for a zone. The first load creates the ad through the
 * presenter, sets content-URL extras and listeners, and loads it; later calls only reload the same
 * object. show displays the ad under the zone name when it is ready and sets shown, which gates
 * the display-failure, reward and close events sent to the presenter. With autoReload, every hide
 * triggers a new load. stop detaches the listener unless an ad is showing and clears loaded, so
 * the next load builds a new ad object.
 */
package com.cyvodex.ad.providers.applovin;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.cyvodex.ad.ApplovinInitParameters;
import com.cyvodex.ad.InterstitialAdWrapper;
import com.cyvodex.ad.Intrinsics;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable2;
import com.cyvodex.ad.Unit;
import com.cyvodex.ad.companion.configuration.model.Zone;
import com.cyvodex.ad.companion.configuration.model.extras.ContentUrlMapping;

import java.util.List;

public final class RewardedInterstitialPresenter implements InterstitialContract.InterstitialView, MaxRewardedAdListener {
    public final boolean autoReload;

    @NonNull
    public final Activity activity;

    @Nullable2
    public InterstitialAdWrapper interstitialAd;
    /**
     * True once load has built interstitialAd. stop clears it, which makes the next load create a
     * new ad object.
     */
    public boolean loaded;

    @NonNull
    public final Zone zone;
    public InterstitialContract.Presenter presenter;
    /**
     * Set by show and cleared when the shown ad is hidden. Reward, display-failure and close
     * events reach the presenter only while it is true.
     */
    public boolean shown;

    public RewardedInterstitialPresenter(@NonNull Activity activity, @NonNull Zone zone, boolean z) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(zone, "zone");
        this.activity = activity;
        this.zone = zone;
        this.autoReload = z;
    }

    public static final Unit load$lambda$2(RewardedInterstitialPresenter rewardedInterstitialPresenter, MaxAd it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Revenue is forwarded whether or not the ad is shown.
        rewardedInterstitialPresenter.presenter.onRevenue(it);
        return Unit.INSTANCE;
    }

    @Override
    public void attachPresenter(@NonNull InterstitialContract.Presenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.presenter = presenter;
    }

    @Override
    public void onAdClicked(@NonNull MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "maxAd");
        this.presenter.onClick(maxAd);
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(error, "error");
        // Forwarded only for an ad shown through show. shown stays true here, so a later hide
        // still reports a close.
        if (this.shown) {
            this.presenter.onAdError(error.getCode());
        }
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "maxAd");
        this.presenter.onDisplayed();
    }

    @Override
    public void onAdHidden(@NonNull MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "maxAd");
        // The close is reported once per show because shown is cleared here. The autoReload branch
        // runs on every hide, whether or not show came first.
        if (this.shown) {
            this.presenter.onInterstitialClosed(true);
            this.shown = false;
        }
        if (this.autoReload) {
            InterstitialAdWrapper ad = this.interstitialAd;
            if (ad != null) {
                ad.load();
            }
        }
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(error, "error");
        // Load failures are forwarded whether or not the ad is shown.
        this.presenter.onAdError(error.getCode());
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "maxAd");
        this.presenter.onAdLoaded(maxAd);
    }

    @Override
    public void onUserRewarded(@NonNull MaxAd maxAd, @NonNull MaxReward maxReward) {
        Intrinsics.checkNotNullParameter(maxAd, "maxAd");
        Intrinsics.checkNotNullParameter(maxReward, "maxReward");
        if (this.shown) {
            this.presenter.onRewardedVideoEnd();
        }
    }

    @Override
    public boolean load(@NonNull ApplovinInitParameters applovinInitParameters) {
        Intrinsics.checkNotNullParameter(applovinInitParameters, "applovinInitParameters");
        if (!this.loaded) {
            // The presenter must be attached first, since it creates the ad object.
            InterstitialAdWrapper createInterstitialAd = this.presenter.createInterstitialAd(this.activity, applovinInitParameters.getAdUnitId());
            ContentUrlMapping mapping = applovinInitParameters.getContentUrlMapping();
            if (mapping != null) {
                String interstitialSingleContentMapping = mapping.getInterstitialSingleContentMapping();
                if (interstitialSingleContentMapping != null) {
                    createInterstitialAd.setLocalExtraParameter("google_content_url", interstitialSingleContentMapping);
                }
            }
            ContentUrlMapping mapping2 = applovinInitParameters.getContentUrlMapping();
            if (mapping2 != null) {
                List<String> interstitialMultiContentMapping = mapping2.getInterstitialMultiContentMapping();
                if (interstitialMultiContentMapping != null) {
                    createInterstitialAd.setLocalExtraParameter("google_neighbouring_content_url_strings", interstitialMultiContentMapping);
                }
            }
            // The listener and revenue listener are set after the extras and before the first
            // load, so the load's events reach this object.
            createInterstitialAd.setListener(this);
            createInterstitialAd.setRevenueListener(ad -> load$lambda$2(this, ad));
            this.interstitialAd = createInterstitialAd;
            this.loaded = true;
            createInterstitialAd.load();
        } else {
            // Once the ad is built, only load runs again; the extras and listeners from the first
            // call stay in place.
            InterstitialAdWrapper ad = this.interstitialAd;
            if (ad != null) {
                ad.load();
            }
        }
        return true;
    }

    @Override
    public void stop() {
        // While an ad is showing, its listener is kept so hide and reward events still arrive.
        // loaded is cleared either way, and interstitialAd keeps the old object until the next
        // load replaces it.
        if (!this.shown) {
            InterstitialAdWrapper ad = this.interstitialAd;
            if (ad != null) {
                ad.setListener(null);
            }
        }
        this.loaded = false;
    }

    @Override
    public boolean show() {
        InterstitialAdWrapper ad = this.interstitialAd;
        // Returns false with no side effects when no ad exists or it is not ready. shown is set
        // before showAd, so callbacks fired during display already see it.
        if (ad == null || !ad.isReady()) {
            return false;
        }
        this.shown = true;
        ad.showAd(this.zone.getZoneName());
        return true;
    }
}
