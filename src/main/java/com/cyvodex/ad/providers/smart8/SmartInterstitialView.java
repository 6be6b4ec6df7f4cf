/*
 * Wraps one interstitial manager at a time and relays its listener events to the presenter. loadAd
 * asks the presenter for a manager built from a placement and attaches the shared listener; show
 * displays it only when its status is READY. The adLoaded flag ties these together: it blocks a
 * second manager while one is in use, gates load and load-failure reports, and is cleared by
 * resetAd or a failed show so the next loadAd builds a fresh manager. setPresenter must run before
 * loadAd or any listener event.
 */
package com.cyvodex.ad.providers.smart8;

import android.app.Activity;

import com.callara.displaysdk.exception.SASException;
import com.cyvodex.ad.AdInfo;
import com.cyvodex.ad.AdPlacement;
import com.cyvodex.ad.AdStatus;
import com.cyvodex.ad.InterstitialManager;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable2;
import com.cyvodex.ad.companion.base.AdCompanion;

public final class SmartInterstitialView implements SmartInterstitialContract.InterstitialViewContract {
  @NonNull
  public final Activity activity;

  @Nullable2
  public InterstitialManager interstitialAd;

  /**
   * True from the moment a manager is created until resetAd or a failed show.
   */
  public boolean adLoaded;

  public SmartInterstitialContract.InterstitialPresenter presenter;

  @NonNull
  public InterstitialManager.Listener listener;

  public SmartInterstitialView(@NonNull Activity activity) {
    this.activity = activity;
    // One listener instance is created here and attached to every manager this view builds.
    this.listener = new InterstitialManager.Listener() {
          @Override
          public void onInterstitialAdDismissed() {
            SmartInterstitialView.this.presenter.onInterstitialClosed(false);
          }

          @Override
          public void onInterstitialAdShown() {
            SmartInterstitialView.this.presenter.onAdShown();
          }

          @Override
          public void onInterstitialAdFailedToShow(@NonNull SASException exception) {
            // A failed show destroys the manager and clears adLoaded before notifying the
            // presenter, so a later loadAd creates a new manager.
            InterstitialManager ad = SmartInterstitialView.this.interstitialAd;
            if (ad != null)
              ad.destroy();
            SmartInterstitialView.this.adLoaded = false;
            SmartInterstitialView.this.presenter.onAdFailed();
          }

          @Override
          public void onInterstitialAdFailedToLoad(@NonNull SASException exception) {
            // Load failures after resetAd are ignored because adLoaded is false by then.
            if (SmartInterstitialView.this.adLoaded) {
              SmartInterstitialView.this.presenter.onAdFailed();
            }
          }

          @Override
          public void onInterstitialAdImpression() {
            InterstitialManager.Listener.DefaultImpls.onInterstitialAdImpression(this);
          }

          @Override
          public void onInterstitialAdVideoCompleted() {
            InterstitialManager.Listener.DefaultImpls.onInterstitialAdVideoCompleted(this);
          }

          @Override
          public void onInterstitialAdLoaded(@NonNull AdInfo adInfo) {
            InterstitialManager ad = SmartInterstitialView.this.interstitialAd;
            if (ad != null)
              ad.getStatus();
            // Revenue is reported only while adLoaded; the revenue data passed is null, and the ad
            // counts as empty when its extra parameters are null.
            if (SmartInterstitialView.this.adLoaded) {
              SmartInterstitialView.this.presenter.onRevenueReceived(null, adInfo.getExtraParameters() == null);
            }
          }

          @Override
          public void onInterstitialAdClicked() {
            SmartInterstitialView.this.presenter.onAdClicked();
          }
        };
  }

  @NonNull
  public final Activity getActivity() {
    return this.activity;
  }

  @Override
  public boolean loadAd(@NonNull SmartInitParameters smartInitParameters, @NonNull SmartLoadingParameters smartLoadingParameters) {
    // A second call while adLoaded is true keeps the existing manager and placement; the new
    // parameters are ignored until resetAd.
    if (!this.adLoaded) {
      AdPlacement placement = SmartUtilsKt.createSASAdPlacement(smartInitParameters, smartLoadingParameters, true, AdCompanion.INSTANCE.getGlobalTargetingParameters());
      InterstitialManager interstitialManager = this.presenter.createInterstitialAd(this.activity, placement);
      interstitialManager.setListener(this.listener);
      this.interstitialAd = interstitialManager;
      this.adLoaded = true;
    }
    return true;
  }

  @Override
  public boolean show() {
    boolean bool;
    InterstitialManager ad = this.interstitialAd;
    // A missing manager yields a null status, which is not READY, so show returns false and does
    // nothing else.
    if (((ad != null) ? ad.getStatus() : null) == AdStatus.READY) {
      bool = true;
      InterstitialManager readyAd = this.interstitialAd;
      if (readyAd != null)
        readyAd.show();
    } else {
      bool = false;
    }
    return bool;
  }

  @Override
  public void destroy() {
    InterstitialManager ad = this.interstitialAd;
    if (ad != null) {
      // adLoaded and interstitialAd are left as they are after destroy.
      ad.destroy();
    } else {
      // With no manager to destroy, the presenter is told the ad failed.
      this.presenter.onAdFailed();
    }
  }

  @Override
  public void resetAd() {
    // Only the flag is cleared; the old manager stays referenced until the next loadAd replaces
    // it.
    this.adLoaded = false;
  }

  @Override
  public void setPresenter(@NonNull SmartInterstitialContract.InterstitialPresenter presenter) {
    this.presenter = presenter;
  }
}
