/*
 * Declares the contract for an object that owns an interstitial ad view: it supplies the view,
 * shows and destroys it, receives load, error and lifecycle callbacks, and tracks click state.
 */
package com.callara.displaysdk.ad.interstitial;

import android.view.View;

import com.cyvodex.ad.AdLifecycle;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable;

public interface InterstitialViewHolder {
  @NonNull
  View getInterstitialView();
  
  void show();
  
  void onAdError(@NonNull Exception exception);
  
  void onAdLoaded();
  
  void onAdLifecycleConfigured(@NonNull AdLifecycle adLifecycle);
  
  void destroy();
  
  void setInterstitialViewHolderListener(@Nullable InterstitialViewHolderListener listener);
  
  @Nullable
  InterstitialViewHolderListener getInterstitialViewHolderListener();
  
  boolean getAdWasClicked();
  
  void setAdWasClicked(boolean adWasClicked);
  
  boolean getShouldCloseOnClick();
  
  /**
   * SASInterstitialActivity implements this and finishes itself when onInterstitialClosed is
   * called.
   */
  public static interface InterstitialViewHolderListener {
    void onInterstitialClosed();
  }
}
