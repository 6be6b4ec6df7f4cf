/*
 * Adapts the provider's banner to the flexible display-ad controller interface. Construction
 * derives init and loading parameters from the configuration, builds a SmartBannerPresenter around
 * the given view and starts it. After that, load, resume, pause and finish each forward to one
 * presenter method, and expansion forwards to the view. The presenter and view are fixed for the
 * object's lifetime, and load may run with null parameters when the configuration has no Smart
 * init settings.
 */
package com.cyvodex.ad.providers.smart8;

import android.view.ViewGroup;

import com.cyvodex.ad.DefaultConstructorMarker;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable2;
import com.cyvodex.ad.ZoneIdResolver;
import com.cyvodex.ad.companion.configuration.IAdConfiguration;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.configuration.model.Zone;
import com.cyvodex.ad.companion.configuration.model.initsettings.SmartInitSettings;
import com.cyvodex.ad.companion.display.expand.ExpandController;
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback;
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback;
import com.cyvodex.ad.companion.display.providers.controller.FlexibleDisplayAdvertController;

import java.util.HashMap;

public final class SmartDisplayAdvert implements FlexibleDisplayAdvertController {
  @NonNull
  public final Zone zone;

  @NonNull
  public final IAdConfiguration adConfiguration;

  @NonNull
  public final AdType adType;

  @Nullable2
  public final HashMap<String, String> extraParams;

  @Nullable2
  public final SmartInitParameters initParameters;

  @Nullable2
  public final SmartLoadingParameters loadingParameters;

  @NonNull
  public final SmartBannerContract.BannerPresenter presenter;

  @NonNull
  public final SmartBannerContract.BannerViewContract view;

  public SmartDisplayAdvert(@NonNull Zone zone, @NonNull IAdConfiguration adConfiguration,
      @NonNull AdProviderCallback adProviderCallback,
      @NonNull DisplayAdPresenterCallback displayAdPresenterCallback, @NonNull AdType adType,
      @Nullable2 HashMap<String, String> extraParams, @NonNull SmartBannerContract.BannerViewContract view) {
    this.zone = zone;
    this.adConfiguration = adConfiguration;
    this.adType = adType;
    this.extraParams = extraParams;
    this.view = view;
    // The same settings object feeds both parameter sets; when it is null both stay null and load
    // still passes them on to the presenter.
    SmartInitSettings initSettings = this.adConfiguration.getSmartInitSettings();
    this.initParameters = initSettings != null ? SmartUtilsKt.createSmartInitParameters(initSettings, getAdType()) : null;
    SmartInitSettings loadSettings = this.adConfiguration.getSmartInitSettings();
    // The loading parameters carry the zone id resolved for this ad type and zone, together with
    // the Smart config and any extra parameters.
    this.loadingParameters = loadSettings != null ? SmartUtilsKt.createSmartLoadingParameters(loadSettings, this.zone, getAdType(), Integer.valueOf(ZoneIdResolver.resolve(getAdType(), this.zone)), this.adConfiguration.getSmartConfig(), this.extraParams) : null;
    // The presenter gets the view and both callbacks, so it can receive the view's events and
    // report to the surrounding display code.
    this.presenter = new SmartBannerPresenter(this.view, adProviderCallback, displayAdPresenterCallback, getAdType(), this.zone);
    // Starting happens inside the constructor, so callers receive an already started presenter and
    // do not call start themselves.
    this.presenter.start();
  }

  // Bit 0x40 of the mask selects the default banner view built from the callback's container.
  public SmartDisplayAdvert(Zone zone, IAdConfiguration adConfiguration, AdProviderCallback adProviderCallback,
      DisplayAdPresenterCallback displayAdPresenterCallback, AdType adType, HashMap<String, String> extraParams,
      SmartBannerContract.BannerViewContract view, int mask, DefaultConstructorMarker marker) {
    // The container is passed as a supplier that calls containerFrom each time it is invoked, so
    // it is read from the callback at that moment rather than here. Other mask bits have no effect
    // in this constructor.
    this(zone, adConfiguration, adProviderCallback, displayAdPresenterCallback, adType, extraParams,
        (mask & 0x40) != 0
            ? new SmartBannerView(zone, () -> containerFrom(displayAdPresenterCallback), displayAdPresenterCallback.getActivity())
            : view);
  }

  @Override
  @NonNull
  public AdType getAdType() {
    return adType;
  }

  @Override
  public boolean isFlexible() {
    // Always true here, in contrast to SmartInterstitialAdvert, which returns false.
    return true;
  }

  @Override
  public boolean isVideoAd() {
    return false;
  }

  @Override
  public void load() {
    // Passes the parameters computed at construction, possibly null; repeated loads reuse the same
    // objects.
    presenter.loadBannerAd(initParameters, loadingParameters);
  }

  @Override
  public void resume() {
    presenter.onResume();
  }

  @Override
  public void pause() {
    presenter.onPaused();
  }

  @Override
  public void finish() {
    presenter.onFinished();
  }

  @Override
  public void onExpand(@NonNull ExpandController expandController) {
    // Goes straight to the view; with SmartBannerView2 this ends in the contract's no-op default.
    view.onExpand(expandController);
  }

  public static final ViewGroup containerFrom(DisplayAdPresenterCallback $this$containerFrom) {
    return $this$containerFrom.getContainer();
  }

  @Nullable2
  public final HashMap<String, String> getExtraParams() {
    return extraParams;
  }

  @NonNull
  public final SmartBannerContract.BannerViewContract getView() {
    return view;
  }
}
