/*
 * Runs t1 on the banner it was built with, and does nothing if that banner is null;
 * SmartBannerView.destroy posts one of these to the main handler.
 */
package com.cyvodex.ad.companion.display.controller.impl.smart.mvp;

import com.smartadserver.android.library.ui.SASAdView;
import com.smartadserver.android.library.ui.SASBannerView;

public final class AdViewDestroyer implements Runnable {

  public final SASBannerView banner;

  public AdViewDestroyer(final SASBannerView banner) {
    this.banner = banner;
  }

  @Override
  public final void run() {
    final SASAdView view = banner;
    if (view != null) {
      view.t1();
    }
  }
}
