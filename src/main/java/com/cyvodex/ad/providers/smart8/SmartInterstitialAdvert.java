/*
 * Adapts the provider's interstitial to the showable ad interface. The constructor derives init
 * and loading parameters from the configuration and starts the presenter it is given; prepare,
 * load and show then forward to that presenter, with prepare taking only the init parameters. Both
 * parameter sets are null when the configuration has no Smart init settings.
 */
package com.cyvodex.ad.providers.smart8;

import android.app.Activity;

import com.cyvodex.ad.AdProvider2;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable2;
import com.cyvodex.ad.ShowableAdvert;
import com.cyvodex.ad.ZoneIdResolver;
import com.cyvodex.ad.companion.configuration.IAdConfiguration;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.configuration.model.Zone;
import com.cyvodex.ad.companion.configuration.model.initsettings.SmartInitSettings;

import java.util.HashMap;

public final class SmartInterstitialAdvert implements AdProvider2, ShowableAdvert {
  @NonNull
  public final AdType adType;

  @Nullable2
  public final SmartInitParameters initParameters;

  @Nullable2
  public final SmartLoadingParameters loadingParameters;

  @NonNull
  public final SmartInterstitialContract.InterstitialPresenter presenter;

  public SmartInterstitialAdvert(@NonNull Activity activity, @NonNull Zone zone,
      @NonNull IAdConfiguration adConfiguration, @NonNull AdType adType,
      @NonNull SmartInterstitialContract.InterstitialPresenter presenter, @Nullable2 HashMap<String, String> extraParams) {
    this.adType = adType;
    this.presenter = presenter;
    // Read twice from the configuration; a null result leaves both parameter sets null, and they
    // are passed on to the presenter as null.
    SmartInitSettings initSettings = adConfiguration.getSmartInitSettings();
    this.initParameters = initSettings != null ? SmartUtilsKt.createSmartInitParameters(initSettings, getAdType()) : null;
    SmartInitSettings loadSettings = adConfiguration.getSmartInitSettings();
    this.loadingParameters = loadSettings != null ? SmartUtilsKt.createSmartLoadingParameters(loadSettings, zone, getAdType(), Integer.valueOf(ZoneIdResolver.resolve(getAdType(), zone)), adConfiguration.getSmartConfig(), extraParams) : null;
    // The injected presenter is started during construction, before any prepare or load call
    // reaches it.
    presenter.start();
  }

  @Override
  @NonNull
  public AdType getAdType() {
    return adType;
  }

  @Override
  public boolean isFlexible() {
    return false;
  }

  @Override
  public void prepare() {
    presenter.prepare(initParameters);
  }

  @Override
  public void load() {
    presenter.loadAd(initParameters, loadingParameters);
  }

  @Override
  public boolean show() {
    // The result comes from the presenter unchanged.
    return presenter.show();
  }
}
