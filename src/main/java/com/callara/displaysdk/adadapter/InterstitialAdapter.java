/*
 * Defines an interstitial ad adapter that reports its AdStatus, shows the ad, and sends load,
 * failure, dismissal and click events to an optional listener.
 */
package com.callara.displaysdk.adadapter;

import com.callara.displaysdk.exception.SASException;
import com.cyvodex.ad.AdAdapter;
import com.cyvodex.ad.AdComponent;
import com.cyvodex.ad.AdStatus;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable;

public interface InterstitialAdapter extends AdAdapter, AdComponent {
  @Nullable
  InterstitialAdapterListener getInterstitialAdapterListener();
  
  void setInterstitialAdapterListener(@Nullable InterstitialAdapterListener listener);
  
  @NonNull
  AdStatus getAdStatus();
  
  /**
   * Can throw SASException, so callers must handle failure.
   */
  void show() throws SASException;
  
  public static interface InterstitialAdapterListener {
    void onAdLoaded();
    
    void onAdFailed(@NonNull Exception exception);
    
    void onAdDismissed();
    
    void onInterstitialAdClicked();
  }
}
