/*
 * Loads Applovin native ads for one zone into a view built from the bundle that the native ad
 * factory creates, and forwards click, load, failure, revenue and visibility events to the
 * presenter. The calls must come in order. setPresenter comes first, because every callback reads
 * the presenter. prepareLoader then builds the loader and visibility tracker once, guarded by
 * loaderCreated. After that, each loadAd builds a fresh MaxNativeAdView and requests an ad into
 * it. The load callback releases any previously loaded ad, stores the new ad and view, and starts
 * visibility tracking on the view. destroy releases the ad and loader and clears loaderCreated, so
 * the next prepareLoader builds a new loader.
 */
package com.cyvodex.ad.providers.applovin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.cyvodex.ad.ApplovinInitParameters;
import com.cyvodex.ad.Fs2;
import com.cyvodex.ad.VisibilityTracker;
import com.cyvodex.ad.Wt2;
import com.cyvodex.ad.cF1;
import com.cyvodex.ad.companion.configuration.model.BannerType;
import com.cyvodex.ad.companion.configuration.model.Zone;
import com.cyvodex.ad.companion.configuration.model.extras.ContentUrlMapping;
import com.cyvodex.ad.companion.configuration.model.extras.VisibilityRules;
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory;
import com.cyvodex.ad.companion.display.nativead.NativeAdViewBundle;
import com.cyvodex.ad.companion.display.visibility.VisibilityCallback;
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo;

import java.util.List;

public final class ApplovinNativeAdController extends MaxNativeAdListener implements NativeAdContract.NativeAdView {

    @Fs2
    public final Activity activity;

    /**
     * May be null; loadAd then reports a failure instead of loading.
     */
    @Wt2
    public final NativeAdFactory adFactory;

    @Fs2
    public final Zone zone;

    /**
     * Set only by the load callback, and replaced on each successful load; it may be set to null
     * if the callback delivers no view.
     */
    @Wt2
    public MaxNativeAdView nativeAdView;

    /**
     * The ad currently shown; kept so it can be destroyed through the loader when a newer ad
     * arrives or on destroy.
     */
    @Wt2
    public MaxAd loadedAd;

    /**
     * Null until prepareLoader runs; loadAd does nothing while it is null.
     */
    @Wt2
    public MaxNativeAdLoader adLoader;

    @Wt2
    public VisibilityTracker visibilityTracker;

    /**
     * Must be set through setPresenter before any load, click, revenue or visibility callback
     * fires, since each callback reads this field.
     */
    public NativeAdContract.NativeAdPresenter presenter;

    /**
     * Guards prepareLoader so the loader and tracker are built once per lifetime; destroy resets
     * it.
     */
    public boolean loaderCreated;

    public ApplovinNativeAdController(@Fs2 Activity activity, @Wt2 NativeAdFactory adFactory, @Fs2 Zone zone) {
        cF1.p(activity, "activity");
        cF1.p(zone, "zone");
        this.activity = activity;
        this.adFactory = adFactory;
        this.zone = zone;
    }

    /**
     * No action is taken here; visibility tracking starts from the load callback instead.
     */
    @Override
    public void onReady() {
    }

    @Override
    @Fs2
    public BannerType getBannerType() {
        // Always NON_RESIZABLE; this view does not resize to its ad.
        return BannerType.NON_RESIZABLE;
    }

    @Override
    public void loadAd(@Fs2 ApplovinInitParameters initParameters) {
        cF1.p(initParameters, "applovinInitParameters");
        // A missing factory or a factory returning no bundle is reported as load failure code -1,
        // and no ad request is made.
        NativeAdViewBundle adViewBundle = this.adFactory != null ? this.adFactory.createNativeAdViewBundle(this.activity) : null;
        if (adViewBundle == null) {
            NativeAdContract.NativeAdPresenter nativeAdPresenter = this.presenter;
            if (nativeAdPresenter == null) {
                cF1.S("presenter");
            }
            nativeAdPresenter.onLoadFailed(-1);
            return;
        }
        // When prepareLoader has not run yet, the loader is null and the call silently does
        // nothing.
        MaxNativeAdLoader loader = this.adLoader;
        if (loader != null) {
            // Each request gets a freshly built view, so views are never reused between loads.
            loader.loadAd(createAdView(adViewBundle));
        }
    }

    @Override
    public void destroy(@Wt2 ApplovinInitParameters initParameters) {
        // Tracking is stopped first so no visibility events arrive for an ad that is being
        // released.
        VisibilityTracker tracker = this.visibilityTracker;
        if (tracker != null) {
            tracker.stopTracking();
        }
        // The loaded ad is destroyed through the loader before the loader itself is destroyed.
        if (this.loadedAd != null) {
            MaxNativeAdLoader it = this.adLoader;
            if (it != null) {
                it.destroy(this.loadedAd);
            }
            this.loadedAd = null;
        }
        MaxNativeAdLoader loader = this.adLoader;
        if (loader != null) {
            loader.destroy();
        }
        // Clearing the flag lets a later prepareLoader build a new loader and tracker.
        this.loaderCreated = false;
    }

    @Override
    public void onHidden() {
    }

    @Override
    @Wt2
    public View getAdView() {
        return this.nativeAdView;
    }

    @Override
    public boolean isViewReady() {
        MaxNativeAdView it;
        // All three must hold. For example, a loaded view that has not been laid out yet has
        // height 0, so the method returns false until layout gives it a positive height.
        return this.loaderCreated && (it = this.nativeAdView) != null && it.getHeight() > 0;
    }

    /**
     * Binds the bundle's views to Applovin's native view by their ids and returns a view that
     * fills its parent.
     */
    public final MaxNativeAdView createAdView(NativeAdViewBundle bundle) {
        // The icon gets its own ImageView with a generated id; it is added to the icon container
        // with both dimensions -1 so it fills that container.
        ImageView applovinIcon = new ImageView(this.activity);
        applovinIcon.setId(View.generateViewId());
        bundle.getIconContainer().addView(applovinIcon, new ViewGroup.LayoutParams(-1, -1));
        MaxNativeAdViewBinder.Builder builder = new MaxNativeAdViewBinder.Builder(bundle.getNativeViewContainer())
                .setTitleTextViewId(bundle.getTitleView().getId()).setIconImageViewId(applovinIcon.getId());
        cF1.o(builder, "setIconImageViewId(...)");
        // If the call-to-action view is a Button it is bound. The separate call-to-action button
        // is then hidden with visibility 8 unless cF1.g holds for the pair.
        if (bundle.getCallToActionView() instanceof Button) {
            builder.setCallToActionButtonId(bundle.getCallToActionView().getId());
            if (bundle.getCallToActionButton() != null && !cF1.g(bundle.getCallToActionView(), bundle.getCallToActionButton())) {
                bundle.getCallToActionButton().setVisibility(8);
            }
        } else {
            // Otherwise the separate button, if present, is shown with visibility 0 and bound, and
            // the call-to-action view is hidden. If there is no separate button, no call-to-action
            // is bound.
            View button = bundle.getCallToActionButton();
            if (button != null) {
                button.setVisibility(0);
                builder.setCallToActionButtonId(button.getId());
                if (!cF1.g(bundle.getCallToActionView(), bundle.getCallToActionButton())) {
                    bundle.getCallToActionView().setVisibility(8);
                }
            }
        }
        // Media and body views are optional; each is bound only when the bundle provides it.
        View mediaViewContainer = bundle.getMediaViewContainer();
        if (mediaViewContainer != null) {
            builder.setMediaContentViewGroupId(mediaViewContainer.getId());
        }
        View descriptionView = bundle.getDescriptionView();
        if (descriptionView != null) {
            builder.setBodyTextViewId(descriptionView.getId());
        }
        MaxNativeAdViewBinder binder = builder.build();
        MaxNativeAdView adView = new MaxNativeAdView(binder, this.activity);
        adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return adView;
    }

    @Override
    public void setPresenter(@Fs2 NativeAdContract.NativeAdPresenter presenter) {
        cF1.p(presenter, "presenter");
        this.presenter = presenter;
    }

    @Override
    public boolean prepareLoader(@Fs2 ApplovinInitParameters initParameters) {
        String it;
        List<String> it2;
        cF1.p(initParameters, "applovinInitParameters");
        // Repeated calls do nothing while a loader exists; the result is always true.
        if (!this.loaderCreated) {
            // The tracker is created before the loader so the load callback can attach it to the
            // first loaded view.
            this.visibilityTracker = createVisibilityTracker(initParameters);
            MaxNativeAdLoader loader = new MaxNativeAdLoader(initParameters.getAdUnitId(), this.activity);
            // The zone name is used as the placement of every request from this loader.
            loader.setPlacement(this.zone.getZoneName());
            ContentUrlMapping it3 = initParameters.getContentUrlMapping();
            // A single content URL and a list of neighbouring content URLs are each passed only
            // when the mapping provides them.
            if (it3 != null && (it = it3.getNativeSingleContentMapping()) != null) {
                loader.setLocalExtraParameter("google_content_url", it);
            }
            ContentUrlMapping it4 = initParameters.getContentUrlMapping();
            if (it4 != null && (it2 = it4.getNativeMultiContentMapping()) != null) {
                loader.setLocalExtraParameter("google_neighbouring_content_url_strings", it2);
            }
            // Revenue events go through notifyRevenue, which forwards them to the presenter.
            loader.setRevenueListener(ad -> notifyRevenue(this, ad));
            loader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdClicked(MaxAd nativeAd) {
                    cF1.p(nativeAd, "nativeAd");
                    NativeAdContract.NativeAdPresenter nativeAdPresenter = ApplovinNativeAdController.this.presenter;
                    if (nativeAdPresenter == null) {
                        cF1.S("presenter");
                        nativeAdPresenter = null;
                    }
                    nativeAdPresenter.onAdClicked(nativeAd);
                }

                @Override
                public void onNativeAdLoaded(MaxNativeAdView view, MaxAd nativeAd) {
                    cF1.p(nativeAd, "nativeAd");
                    // Any ad already held is destroyed through the current loader before the new
                    // one replaces it.
                    if (ApplovinNativeAdController.this.loadedAd != null) {
                        MaxNativeAdLoader currentLoader = ApplovinNativeAdController.this.adLoader;
                        if (currentLoader != null) {
                            currentLoader.destroy(ApplovinNativeAdController.this.loadedAd);
                        }
                    }
                    // A null view skips layout and tracking, but the presenter is still told the
                    // ad loaded, and nativeAdView becomes null.
                    if (view != null) {
                        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    }
                    ApplovinNativeAdController.this.loadedAd = nativeAd;
                    ApplovinNativeAdController.this.nativeAdView = view;
                    if (view != null) {
                        VisibilityTracker tracker = ApplovinNativeAdController.this.visibilityTracker;
                        if (tracker != null) {
                            // The tracker is attached to the new view and started only after the
                            // new ad and view are stored.
                            tracker.attachView(view, ApplovinNativeAdController.this.activity);
                        }
                        VisibilityTracker tracker2 = ApplovinNativeAdController.this.visibilityTracker;
                        if (tracker2 != null) {
                            tracker2.startTracking();
                        }
                    }
                    NativeAdContract.NativeAdPresenter nativeAdPresenter = ApplovinNativeAdController.this.presenter;
                    if (nativeAdPresenter == null) {
                        cF1.S("presenter");
                        nativeAdPresenter = null;
                    }
                    nativeAdPresenter.onAdLoaded(nativeAd);
                }

                @Override
                public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                    cF1.p(adUnitId, "adUnitId");
                    cF1.p(error, "error");
                    NativeAdContract.NativeAdPresenter nativeAdPresenter = ApplovinNativeAdController.this.presenter;
                    if (nativeAdPresenter == null) {
                        cF1.S("presenter");
                        nativeAdPresenter = null;
                    }
                    // The Applovin error code is forwarded unchanged, unlike the fixed -1 that
                    // loadAd reports when no view bundle exists.
                    nativeAdPresenter.onLoadFailed(error.getCode());
                }
            });
            this.adLoader = loader;
            this.loaderCreated = true;
        }
        return true;
    }

    /**
     * Static and given the controller explicitly, so the revenue lambda can call it with the
     * controller instance.
     */
    public static final void notifyRevenue(ApplovinNativeAdController controller, MaxAd it) {
        cF1.p(it, "it");
        NativeAdContract.NativeAdPresenter nativeAdPresenter = controller.presenter;
        if (nativeAdPresenter == null) {
            cF1.S("presenter");
            nativeAdPresenter = null;
        }
        nativeAdPresenter.onRevenuePaid(it);
    }

    public final VisibilityTracker createVisibilityTracker(ApplovinInitParameters initParameters) {
        // If the init parameters carry no visibility rules, the tracker falls back to the default
        // rules of VisibilityTracker.
        VisibilityRules visibilityRules = initParameters.getVisibilityRules();
        if (visibilityRules == null) {
            visibilityRules = VisibilityTracker.Companion.getDefaultVisibilityRules();
        }
        return new VisibilityTracker(visibilityRules, new VisibilityCallback() {
            // Both visibility callbacks hand their values straight to the current presenter.
            @Override
            public void onVisibilityInfo(VisibilityInfo visibilityInfo) {
                cF1.p(visibilityInfo, "visibilityInfo");
                NativeAdContract.NativeAdPresenter nativeAdPresenter = ApplovinNativeAdController.this.presenter;
                if (nativeAdPresenter == null) {
                    cF1.S("presenter");
                    nativeAdPresenter = null;
                }
                nativeAdPresenter.onVisibilityInfo(visibilityInfo);
            }

            @Override
            public void onVisibilityChanged(boolean isInViewport) {
                NativeAdContract.NativeAdPresenter nativeAdPresenter = ApplovinNativeAdController.this.presenter;
                if (nativeAdPresenter == null) {
                    cF1.S("presenter");
                    nativeAdPresenter = null;
                }
                nativeAdPresenter.onVisibilityChanged(isInViewport);
            }

            // The end of tracking is ignored.
            @Override
            public void onTrackingFinished() {
            }
        });
    }
}
