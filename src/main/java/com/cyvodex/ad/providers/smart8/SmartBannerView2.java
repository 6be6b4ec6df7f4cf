/*
 * Renders a provider native ad as a banner inside a NativeAdView and reports its lifecycle to the
 * presenter. loadBanner creates the NativeAdView and a VisibilityTracker on the first call after
 * construction or reset, then installs a listener and starts the load. The listener's
 * createViewBinder obtains a layout from NativeAdFactory, begins visibility tracking and binds the
 * assets through bindNativeAd. The initialized flag is the shared state: reset clears it, so the
 * next load rebuilds the widgets and late callbacks skip error reporting and layout building.
 * setPresenter must run before any load, since every callback dereferences presenter.
 */
package com.cyvodex.ad.providers.smart8;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.callara.displaysdk.exception.SASException;
import com.cyvodex.ad.AdInfo;
import com.cyvodex.ad.Continuation2;
import com.cyvodex.ad.Function0;
import com.cyvodex.ad.Function2;
import com.cyvodex.ad.NativeAdAssets;
import com.cyvodex.ad.NativeAdView;
import com.cyvodex.ad.NativeAdViewBinder;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable2;
import com.cyvodex.ad.Unit;
import com.cyvodex.ad.VisibilityTracker;
import com.cyvodex.ad.companion.base.AdCompanion;
import com.cyvodex.ad.companion.configuration.model.BannerType;
import com.cyvodex.ad.companion.configuration.model.extras.VisibilityRules;
import com.cyvodex.ad.companion.display.expand.ExpandController;
import com.cyvodex.ad.companion.display.nativead.ImagePriority;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;
import com.cyvodex.ad.companion.display.nativead.NativeAdViewBundle;
import com.cyvodex.ad.companion.display.visibility.VisibilityCallback;
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo;

import kotlin.NoWhenBranchMatchedException;

public final class SmartBannerView2 implements SmartBannerContract.BannerViewContract {
  @NonNull
  public final Activity activity;

  @Nullable2
  public final NativeAdFactory nativeAdFactory;

  @Nullable2
  public NativeAdView nativeAdView;

  @Nullable2
  public VisibilityTracker visibilityTracker;

  /**
   * True between the first loadBanner and the next reset; it guards widget creation and is checked
   * by the listener callbacks.
   */
  public boolean initialized;

  /**
   * Container of the currently bound ad layout, set in createViewBinder and cleared by reset; null
   * until an ad has been bound.
   */
  @Nullable2
  public View bannerView;

  /**
   * Set through setPresenter and null until then; both the tracker callback and the ad listener
   * call it without a null check.
   */
  public SmartBannerContract.BannerPresenter presenter;

  @Override
  @Nullable2
  public Object loadBanner(@NonNull SmartInitParameters smartInitParameters, @NonNull SmartLoadingParameters smartLoadingParameters, @NonNull Continuation2<? super Unit> $completion) {
    // Built once per load and captured by that load's listener, so errors and load results report
    // the query of the request that produced them.
    String targetQuery = SmartUtilsKt.buildTargetQuery(smartLoadingParameters, null, 1, null);
    if (!this.initialized) {
      NativeAdView adView = new NativeAdView(this.activity);
      // MATCH_PARENT width (-1) and WRAP_CONTENT height (-2), so the widget takes the container's
      // width and sizes its height to the ad.
      adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
      this.nativeAdView = adView;
      VisibilityRules visibilityRules = smartLoadingParameters.getVisibilityRules();
      // Visibility rules from the loading parameters win; when they are null the tracker uses the
      // library defaults. Tracking itself starts only later, once a layout exists in
      // createViewBinder.
      VisibilityTracker tracker = new VisibilityTracker((visibilityRules == null) ? VisibilityTracker.Companion.getDefaultVisibilityRules() : visibilityRules, new VisibilityCallback() {
            @Override
            public void onVisibilityInfoChanged(@NonNull VisibilityInfo visibilityInfo) {
              SmartBannerView2.this.presenter.onVisibilityInfoChanged(visibilityInfo);
            }

            @Override
            public void onViewableChanged(boolean isVisible) {
              SmartBannerView2.this.presenter.onViewableChanged(isVisible);
            }

            @Override
            public void onTrackingFinished() {}
          });
      this.visibilityTracker = tracker;
      this.initialized = true;
    }
    NativeAdView view = this.nativeAdView;
    // A new listener is set on every load, even when the widget is reused, so the target query it
    // reports matches this request.
    if (view != null)
      view.setNativeAdListener(createNativeAdListener(targetQuery));
    view = this.nativeAdView;
    // The placement combines both parameter sets with the global targeting parameters held by
    // AdCompanion.
    if (view != null)
      view.loadAd(SmartUtilsKt.createSASAdPlacement(smartInitParameters, smartLoadingParameters, true, AdCompanion.INSTANCE.getGlobalTargetingParameters()));
    // Returns immediately; the outcome is delivered later through the listener's onNativeAdLoaded
    // or onNativeAdFailedToLoad.
    return Unit.INSTANCE;
  }

  public final NativeAdView.NativeAdListener createNativeAdListener(final String targetQuery) {
    return new NativeAdView.NativeAdListener() {
      @Override
      public void onNativeAdImpression() {}

      @Override
      public void onNativeAdLoaded(@NonNull AdInfo adInfo, @NonNull NativeAdAssets nativeAdAssets) {
        // An ad whose extra parameters are null is reported as empty; the ad id and revenue data
        // are not read here and go as null.
        SmartBannerView2.this.presenter.onNativeAdLoaded(null, targetQuery, (adInfo.getExtraParameters() == null), null);
      }

      @Override
      public void onNativeAdFailedToLoad(@NonNull SASException exception) {
        // Failures arriving after reset, when initialized is false, are dropped rather than
        // reported.
        if (SmartBannerView2.this.initialized) {
          SmartBannerView2.this.presenter.onError(exception, targetQuery);
        }
      }

      @Override
      @NonNull
      public NativeAdViewBinder createViewBinder(@NonNull NativeAdAssets nativeAdAssets) {
        // Builds the custom layout only while initialized and when a factory was supplied; a
        // binder requested after reset gets the default binder and leaves bannerView and the
        // tracker untouched.
        if (SmartBannerView2.this.getNativeAdFactory() != null && SmartBannerView2.this.initialized) {
          NativeAdViewBundle bundle = SmartBannerView2.this.getNativeAdFactory().createNativeAdViewBundle(SmartBannerView2.this.getActivity());
          ViewGroup container = bundle.getNativeViewContainer();
          SmartBannerView2.this.bannerView = container;
          VisibilityTracker visibilityTracker = SmartBannerView2.this.visibilityTracker;
          // The tracker watches the new container, and tracking starts only now because before
          // this there was no view to measure.
          if (visibilityTracker != null)
            visibilityTracker.trackView(container, SmartBannerView2.this.getActivity());
          VisibilityTracker tracker = SmartBannerView2.this.visibilityTracker;
          if (tracker != null)
            tracker.startTracking();
          return SmartBannerView2.this.bindNativeAd(bundle, nativeAdAssets);
        }
        // Without a factory or once reset, fall back to the listener's default binder.
        return NativeAdView.NativeAdListener.DefaultImpls.createViewBinder(this, nativeAdAssets);
      }

      @Override
      public void onNativeAdClicked() {
        SmartBannerView2.this.presenter.onAdClicked();
      }
    };
  }

  public final NativeAdViewBinder bindNativeAd(NativeAdViewBundle bundle, NativeAdAssets nativeAdAssets) {
    // Each asset slot maps to a view id; the optional description, media, rating and
    // call-to-action button views map to null when absent, while title, icon container,
    // call-to-action view and provider container are read without a null check.
    NativeAdViewBinder.Builder builder1 = new NativeAdViewBinder.Builder(bundle.getNativeViewContainer()).setTitleViewId(bundle.getTitleView().getId());
    View descriptionView = bundle.getDescriptionView();
    NativeAdViewBinder.Builder builder2 = builder1.setDescriptionViewId((descriptionView != null) ? Integer.valueOf(descriptionView.getId()) : null).setIconViewId(bundle.getIconContainer().getId());
    View mediaViewContainer = bundle.getMediaViewContainer();
    NativeAdViewBinder.Builder builder3 = builder2.setMediaViewId((mediaViewContainer != null) ? Integer.valueOf(mediaViewContainer.getId()) : null);
    View ratingView = bundle.getRatingView();
    NativeAdViewBinder.Builder builder4 = builder3.setRatingViewId((ratingView != null) ? Integer.valueOf(ratingView.getId()) : null).setCallToActionViewId(bundle.getCallToActionView().getId());
    View callToActionButton = bundle.getCallToActionButton();
    NativeAdViewBinder binder = builder4.setCallToActionButtonId((callToActionButton != null) ? Integer.valueOf(callToActionButton.getId()) : null).setProviderViewId(bundle.getProviderViewContainer().getId()).build();
    // The ad container fills its parent in both directions, unlike the outer NativeAdView, which
    // wraps its height.
    bundle.getNativeViewContainer().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    View titleView = bundle.getTitleView();
    CharSequence title = nativeAdAssets.getTitle();
    // Visibility 0 is VISIBLE and 8 is GONE, so a null or empty title collapses its view and takes
    // no space; the call-to-action and description below follow the same rule.
    titleView.setVisibility((title != null && title.length() != 0) ? 0 : 8);
    View callToActionView = bundle.getCallToActionView();
    CharSequence callToAction = nativeAdAssets.getCallToAction();
    callToActionView.setVisibility((callToAction != null && callToAction.length() != 0) ? 0 : 8);
    View descriptionView1 = bundle.getDescriptionView();
    if (descriptionView1 != null) {
      CharSequence description = nativeAdAssets.getDescription();
      descriptionView1.setVisibility((description != null && description.length() != 0) ? 0 : 8);
    }
    View ratingView1 = bundle.getRatingView();
    if (ratingView1 != null) {
      Double rating = nativeAdAssets.getRating();
      // A null rating counts as 0.0, and any rating at or below zero hides the view: 4.5 shows it,
      // while 0.0 or -1 hides it.
      int ratingViewVisibility = ((rating != null) ? rating.doubleValue() : 0.0D) <= 0.0D ? 8 : 0;
      ratingView1.setVisibility(ratingViewVisibility);
    }
    // The icon container starts INVISIBLE (4), keeping its layout space, and only the priority
    // switch below can make it VISIBLE.
    bundle.getIconContainer().setVisibility(4);
    // The preferred image is shown first; the other one only as a fallback, except for ALL.
    ImagePriority imagePriority = bundle.getNativeAdViewOptions().getImagePriority();
    switch (imagePriority) {
      case ALL:
        if (nativeAdAssets.getMedia() != null) {
          View media = bundle.getMediaViewContainer();
          if (media != null)
            media.setVisibility(0);
        }
        if (nativeAdAssets.getIcon() != null)
          bundle.getIconContainer().setVisibility(0);
        break;
      // With MEDIA, a present media asset shows the media container and leaves the icon invisible;
      // with media null and an icon present, the icon is shown instead. If the media asset exists
      // but the bundle has no media container, neither is shown.
      case MEDIA:
        if (nativeAdAssets.getMedia() != null) {
          View media = bundle.getMediaViewContainer();
          if (media != null)
            media.setVisibility(0);
          break;
        }
        if (nativeAdAssets.getIcon() != null)
          bundle.getIconContainer().setVisibility(0);
        break;
      case ICON:
        // ICON mirrors MEDIA with the roles swapped: the icon wins and media is the fallback.
        if (nativeAdAssets.getIcon() != null) {
          bundle.getIconContainer().setVisibility(0);
          break;
        }
        if (nativeAdAssets.getMedia() != null) {
          View media = bundle.getMediaViewContainer();
          if (media != null)
            media.setVisibility(0);
        }
        break;
      default:
        // Reached only for an ImagePriority value not handled by the cases above.
        throw new NoWhenBranchMatchedException();
    }
    return binder;
  }

  @Override
  public void setPresenter(@NonNull SmartBannerContract.BannerPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  @NonNull
  public BannerType getBannerType() {
    // Always UNKNOWN, whatever ad was loaded.
    return BannerType.UNKNOWN;
  }

  @Override
  @Nullable2
  public View getBannerView() {
    return this.bannerView;
  }

  @Override
  public boolean isBannerVisible() {
    boolean bool;
    // Visible means initialized and a bound container with positive height; a missing container,
    // or one not yet laid out with height 0, counts as not visible.
    if (this.initialized) {
      View view = this.bannerView;
      if (((view != null) ? view.getHeight() : 0) > 0) {
        bool = true;
      } else {
        bool = false;
      }
    } else {
      bool = false;
    }
    return bool;
  }

  @Override
  public void hide() {}

  @Override
  public void resume() {}

  @Override
  public void reset() {
    // Clearing the flag makes the next loadBanner replace nativeAdView and visibilityTracker with
    // new instances; the destroyed ones stay referenced until then.
    this.initialized = false;
    NativeAdView adView = this.nativeAdView;
    // The listener is detached before destroy so the destroyed widget no longer reaches the
    // presenter through it.
    if (adView != null)
      adView.setNativeAdListener(null);
    adView = this.nativeAdView;
    if (adView != null)
      adView.destroy();
    VisibilityTracker tracker = this.visibilityTracker;
    if (tracker != null)
      tracker.stopTracking();
    // From here getBannerView returns null and isBannerVisible returns false.
    this.bannerView = null;
  }

  @Override
  public void onExpand(@NonNull ExpandController expandController) {
    // Delegates to the contract's default, which does nothing with the controller.
    SmartBannerContract.BannerViewContract.BannerViewDefaults.onExpand(this, expandController);
  }

  @NonNull
  public final Activity getActivity() {
    return this.activity;
  }

  @Nullable2
  public final NativeAdFactory getNativeAdFactory() {
    return this.nativeAdFactory;
  }

  /**
   * nativeAdFactory may be null; then every ad is bound through the listener's default binder and
   * bannerView stays null.
   */
  public SmartBannerView2(@NonNull Activity activity, @Nullable2 NativeAdFactory nativeAdFactory) {
    this.activity = activity;
    this.nativeAdFactory = nativeAdFactory;
  }

  // Makes the view visible and then invokes the callback.
  public final void showWithCallback(View view, String targetQuery, Function0<Unit> callback) {
    view.setVisibility(0);
    callback.invoke();
  }
}
