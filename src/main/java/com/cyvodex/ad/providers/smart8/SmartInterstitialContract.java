/*
 * Declares the interstitial MVP pair: the presenter receives show, close, failure, revenue and
 * click events, and the view owns the interstitial manager and loads, shows, resets and destroys
 * it. SmartInterstitialView asks the presenter to build the manager through createInterstitialAd
 * and sends its listener events back to it.
 */
package com.cyvodex.ad.providers.smart8;

import android.app.Activity;

import com.cyvodex.ad.AdPlacement;
import com.cyvodex.ad.BaseView;
import com.cyvodex.ad.InterstitialManager;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable2;
import com.cyvodex.ad.companion.configuration.model.RevenueData;
import com.cyvodex.ad.companion.util.mvp.BasePresenter;

public interface SmartInterstitialContract {
  public static interface InterstitialPresenter extends BasePresenter {
    boolean show();

    void onAdShown();

    /**
     * error marks a close caused by a failure; SmartInterstitialView passes false on a normal
     * dismissal.
     */
    void onInterstitialClosed(boolean error);

    void onAdFailed();

    void onRevenueReceived(@Nullable2 RevenueData revenueData, boolean isEmpty);

    void prepare(@Nullable2 SmartInitParameters initParameters);

    /**
     * Lets the view obtain the manager from the presenter instead of constructing it itself.
     */
    @NonNull
    InterstitialManager createInterstitialAd(@NonNull Activity activity, @NonNull AdPlacement placement);

    void loadAd(@Nullable2 SmartInitParameters initParameters,
        @Nullable2 SmartLoadingParameters loadingParameters);

    void onAdClicked();

    public static final class InterstitialPresenterDefaults {
      public static void start(@NonNull SmartInterstitialContract.InterstitialPresenter $this) {
        BasePresenter.DefaultImpls.start($this);
      }
    }
  }

  public static interface InterstitialViewContract extends BaseView<InterstitialPresenter> {
    boolean show();

    /**
     * SmartInterstitialView returns true whether it created a manager or already had one.
     */
    boolean loadAd(@NonNull SmartInitParameters smartInitParameters,
        @NonNull SmartLoadingParameters smartLoadingParameters);

    void resetAd();

    void destroy();
  }
}
