/*
 * Hosts an AppLovin MAX banner or MREC view for one zone and relays its events to a
 * NativeAdPresenter. prepareLoader builds and sizes the MaxAdView, attaches a VisibilityTracker
 * and starts an Amazon bid request on the shared AmazonBidLoader. loadAd then registers a
 * BannerLoadCallback on that loader, so a bid success, failure or timeout each leads to loadMaxAd,
 * which loads the MAX ad. The active flag is set at the end of prepareLoader and cleared by
 * destroy, and it gates loading and most listener callbacks. attachPresenter must run before
 * prepareLoader, loadAd or any listener callback, because those use presenter without a null
 * check.
 */
package com.cyvodex.ad.providers.applovin;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdViewConfiguration;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.cyvodex.ad.AmazonBidHelper;
import com.cyvodex.ad.AmazonBidLoader;
import com.cyvodex.ad.ApplovinInitParameters;
import com.cyvodex.ad.BannerTypeResolver;
import com.cyvodex.ad.Function1;
import com.cyvodex.ad.Function2;
import com.cyvodex.ad.Intrinsics;
import com.cyvodex.ad.KotlinSourceMap;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable2;
import com.cyvodex.ad.TaskRunner;
import com.cyvodex.ad.Unit;
import com.cyvodex.ad.VisibilityTracker;
import com.cyvodex.ad.companion.base.AdCompanion;
import com.cyvodex.ad.companion.configuration.model.AdFormat;
import com.cyvodex.ad.companion.configuration.model.ApplovinConfig;
import com.cyvodex.ad.companion.configuration.model.BannerSizeVariant;
import com.cyvodex.ad.companion.configuration.model.BannerType;
import com.cyvodex.ad.companion.configuration.model.Zone;
import com.cyvodex.ad.companion.configuration.model.extras.ContentUrlMapping;
import com.cyvodex.ad.companion.configuration.model.extras.VisibilityRules;
import com.cyvodex.ad.companion.display.visibility.VisibilityCallback;
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo;
import com.cyvodex.ad.companion.util.ExtensionsKt;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

@KotlinSourceMap("SMAP\nApplovinBannerView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ApplovinBannerView.kt\ncom/cyvodex/ad/providers/applovin/mvp/ApplovinBannerView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,286:1\n1#2:287\n*E\n")
public class ApplovinBannerView implements NativeAdContract.NativeAdView, MaxAdViewAdListener {

    @NonNull
    public final Activity activity;
    /**
     * True from the end of prepareLoader until destroy. While it is false, load results and errors
     * are dropped, loadMaxAd does nothing and prepareLoader builds a new view.
     */
    public boolean active;

    /**
     * Created once per view; requestBids starts a bid on it and requestAmazonForAd sets the
     * callback that receives the bid outcome.
     */
    @NonNull
    public final AmazonBidLoader bidLoader;

    /**
     * Null until prepareLoader runs. destroy destroys the view but keeps this reference, and a
     * later prepareLoader overwrites it.
     */
    @Nullable2
    public MaxAdView adView;
    public NativeAdContract.NativeAdPresenter presenter;
    /**
     * Set by the first exception thrown from loadAd in loadMaxAd. Once it is set, a further
     * exception reports error -1 instead of rebuilding the view, and nothing here clears it again.
     */
    public boolean retried;

    @NonNull
    public final Zone zone;

    /**
     * Created and attached in prepareLoader and released in destroy; onAdLoaded starts it.
     */
    @Nullable2
    public VisibilityTracker visibilityTracker;

    public ApplovinBannerView(@NonNull Activity activity, @NonNull Zone zone) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(zone, "zone");
        this.activity = activity;
        this.zone = zone;
        this.bidLoader = new AmazonBidLoader();
    }

    /**
     * Registers the callback through TaskRunner. The three functions are wrapped in a
     * BannerLoadCallback bound to maxAdView, so each bid outcome reaches them together with that
     * view. A null maxAdView registers nothing, so no callback fires and no MAX load follows.
     */
    public final void requestAmazonForAd(MaxAdView maxAdView, final Function2<? super MaxAdView, ? super DTBAdResponse, Unit> function2, final Function2<? super MaxAdView, ? super AdError, Unit> function22, final Function1<? super MaxAdView, Unit> function1) {
        TaskRunner.INSTANCE.run(() -> requestAmazonForAd$lambda$0(maxAdView, this, function2, function22, function1));
    }

    /**
     * Fills omitted callbacks with no-op lambdas according to the mask: bit 2 replaces the success
     * callback, bit 4 the failure callback and bit 8 the timeout callback. For example, a mask of
     * 6 keeps only the caller's timeout handler. A non-null last argument throws.
     */
    public static void requestAmazonForAd$default(ApplovinBannerView applovinBannerView, MaxAdView maxAdView, Function2 function2, Function2 function22, Function1 function1, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestAmazonForAd");
        }
        applovinBannerView.requestAmazonForAd(maxAdView,
                (i & 2) != 0 ? ApplovinBannerView::requestAmazonForAd$lambda$1 : function2,
                (i & 4) != 0 ? ApplovinBannerView::requestAmazonForAd$lambda$2 : function22,
                (i & 8) != 0 ? ApplovinBannerView::requestAmazonForAd$lambda$3 : function1);
    }

    /**
     * The ad format is read from the presenter, so attachPresenter must have run first. The debug
     * flag comes from AdCompanion.
     */
    public final void requestBids(ApplovinInitParameters parameters) {
        this.bidLoader.requestBid(this.activity, AdCompanion.INSTANCE.isDebug(), this.presenter.getAdType().getFormat(), parameters);
    }

    public static final Unit requestAmazonForAd$lambda$0(MaxAdView maxAdView, ApplovinBannerView applovinBannerView, Function2 function2, Function2 function22, Function1 function1) {
        if (maxAdView != null) {
            applovinBannerView.bidLoader.setCallback(new BannerLoadCallback(function2, maxAdView, function22, function1));
        }
        return Unit.INSTANCE;
    }

    /**
     * No-op defaults used by requestAmazonForAd$default. Each one only rejects null arguments and
     * returns Unit.
     */
    public static final Unit requestAmazonForAd$lambda$1(MaxAdView maxAdView, DTBAdResponse dTBAdResponse) {
        Intrinsics.checkNotNullParameter(maxAdView, "<unused var>");
        Intrinsics.checkNotNullParameter(dTBAdResponse, "<unused var>");
        return Unit.INSTANCE;
    }

    public static final Unit requestAmazonForAd$lambda$2(MaxAdView maxAdView, AdError adError) {
        Intrinsics.checkNotNullParameter(maxAdView, "<unused var>");
        Intrinsics.checkNotNullParameter(adError, "<unused var>");
        return Unit.INSTANCE;
    }

    public static final Unit requestAmazonForAd$lambda$3(MaxAdView maxAdView) {
        Intrinsics.checkNotNullParameter(maxAdView, "it");
        return Unit.INSTANCE;
    }

    @Override
    public void attachPresenter(@NonNull NativeAdContract.NativeAdPresenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.presenter = presenter;
    }

    /**
     * Stops auto-refresh before the view is destroyed, then releases the tracker. Clearing active
     * makes later listener callbacks and loadMaxAd do nothing and lets prepareLoader build a fresh
     * view. The parameters argument is not used.
     */
    @Override
    public void destroy(@Nullable2 ApplovinInitParameters parameters) {
        MaxAdView maxAdView = this.adView;
        if (maxAdView != null) {
            maxAdView.stopAutoRefresh();
        }
        MaxAdView maxAdView2 = this.adView;
        if (maxAdView2 != null) {
            maxAdView2.destroy();
        }
        VisibilityTracker tracker = this.visibilityTracker;
        if (tracker != null) {
            tracker.release();
        }
        this.active = false;
    }

    @Override
    @Nullable2
    public View getAdView() {
        return this.adView;
    }

    @Override
    @NonNull
    public BannerType getBannerType() {
        // Before prepareLoader has created a view, the resolver receives a null height.
        AdFormat format = this.presenter.getAdType().getFormat();
        MaxAdView maxAdView = this.adView;
        return BannerTypeResolver.INSTANCE.resolve(format, maxAdView != null ? Integer.valueOf(maxAdView.getHeight()) : null);
    }

    @Override
    public boolean isViewReady() {
        // Ready only when the view is active and laid out with a positive height; an inactive or
        // missing view counts as height 0.
        int height;
        if (this.active) {
            MaxAdView maxAdView = this.adView;
            height = maxAdView != null ? maxAdView.getHeight() : 0;
        } else {
            height = 0;
        }
        return height > 0;
    }

    @Override
    public void onAdClicked(@NonNull MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "maxAd");
        // Clicks are forwarded whether or not the view is active.
        this.presenter.onAdClicked(maxAd);
    }

    @Override
    public void onAdCollapsed(@NonNull MaxAd maxAd) {
        // Collapse, display, expand and hide events are accepted but never reach the presenter.
        Intrinsics.checkNotNullParameter(maxAd, "maxAd");
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(error, "error");
        // Display failures go through the same onLoadFailed path as load failures, and only while
        // active.
        if (this.active) {
            this.presenter.onLoadFailed(error.getCode());
        }
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "maxAd");
    }

    @Override
    public void onAdExpanded(@NonNull MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "maxAd");
    }

    @Override
    public void onAdHidden(@NonNull MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "maxAd");
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(error, "error");
        if (this.active) {
            this.presenter.onLoadFailed(error.getCode());
        }
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "maxAd");
        // After the presenter is told, visibility tracking starts and auto-refresh stops. Refresh
        // resumes only when the tracker reports the view visible or onReady runs.
        if (this.active) {
            this.presenter.onAdLoaded(maxAd);
            VisibilityTracker tracker = this.visibilityTracker;
            if (tracker != null) {
                tracker.startTracking();
            }
            MaxAdView maxAdView = this.adView;
            if (maxAdView != null) {
                maxAdView.stopAutoRefresh();
            }
        }
    }

    @Override
    public void onHidden() {
        // Paired with onReady: hiding stops auto-refresh and readiness starts it again. Both do
        // nothing before a view exists.
        MaxAdView maxAdView = this.adView;
        if (maxAdView != null) {
            maxAdView.stopAutoRefresh();
        }
    }

    @Override
    public void onReady() {
        MaxAdView maxAdView = this.adView;
        if (maxAdView != null) {
            maxAdView.startAutoRefresh();
        }
    }

    @Override
    public boolean prepareLoader(@NonNull ApplovinInitParameters applovinInitParameters) {
        Intrinsics.checkNotNullParameter(applovinInitParameters, "applovinInitParameters");
        // Does nothing when the view is already active, and always returns true. The configured
        // size variant applies only to MaxAdFormat.BANNER. Any other format, or no configured
        // variant, falls back to BASELINE. For example, an MREC request with an AnchoredAdaptive
        // config still gets BASELINE, which is a fixed-size view with the MREC adaptive width and
        // height.
        if (!this.active) {
            ApplovinConfig applovinConfig = AdCompanion.INSTANCE.getConfiguration().getApplovinConfig();
            BannerSizeVariant bannerSizeVariant = null;
            String configuredVariant;
            BannerSizeVariant configuredSizeVariant;
            if (applovinConfig != null && (configuredVariant = applovinConfig.getBannerSizeVariant()) != null) {
                configuredSizeVariant = BannerSizeVariant.Companion.fromValue(configuredVariant);
            } else {
                configuredSizeVariant = null;
            }
            // The configured size variant only applies to the banner format
            if (Intrinsics.areEqual(applovinInitParameters.getAdFormat(), MaxAdFormat.BANNER)) {
                bannerSizeVariant = configuredSizeVariant;
            }
            if (bannerSizeVariant == null) {
                bannerSizeVariant = BannerSizeVariant.BASELINE;
            }
            MaxAdView maxAdView = createMaxAdView(applovinInitParameters.getAdUnitId(), applovinInitParameters.getAdFormat(), bannerSizeVariant);
            maxAdView.setPlacement(this.zone.getZoneName());
            maxAdView.setListener(this);
            // Revenue is forwarded to the presenter even when the view is not active.
            maxAdView.setRevenueListener(ad -> prepareLoader$lambda$10(this, ad));
            Number refreshSeconds = applovinInitParameters.getRefreshSeconds();
            if (refreshSeconds != null) {
                // The refresh interval is truncated to whole seconds, so a value of 30.7 is sent
                // as "30".
                maxAdView.setExtraParameter("ad_refresh_seconds", String.valueOf(refreshSeconds.intValue()));
            }
            // Set for both size variants, not only the anchored one.
            maxAdView.setExtraParameter("adaptive_banner", "true");
            // The single content URL and the list of neighbouring URLs are set independently as
            // local extras, and either one may be absent.
            ContentUrlMapping mapping = applovinInitParameters.getContentUrlMapping();
            if (mapping != null) {
                String bannerSingleContentMapping = mapping.getBannerSingleContentMapping();
                if (bannerSingleContentMapping != null) {
                    maxAdView.setLocalExtraParameter("google_content_url", bannerSingleContentMapping);
                }
            }
            ContentUrlMapping mapping2 = applovinInitParameters.getContentUrlMapping();
            if (mapping2 != null) {
                List<String> bannerMultiContentMapping = mapping2.getBannerMultiContentMapping();
                if (bannerMultiContentMapping != null) {
                    maxAdView.setLocalExtraParameter("google_neighbouring_content_url_strings", bannerMultiContentMapping);
                }
            }
            // BASELINE converts the adaptive width from dp to pixels, while AnchoredAdaptive uses
            // -1, the MATCH_PARENT width.
            int width;
            switch (bannerSizeVariant) {
                case BASELINE:
                    width = ExtensionsKt.dpToPx(getAdWidth(applovinInitParameters));
                    break;
                case AnchoredAdaptive:
                    // match parent width
                    width = -1;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            switch (bannerSizeVariant) {
                case BASELINE:
                // Both variants share the height path: the adaptive height of MREC or BANNER, in
                // dp, converted to pixels.
                case AnchoredAdaptive: {
                    int height = ExtensionsKt.dpToPx(getAdHeight(applovinInitParameters));
                    maxAdView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                    VisibilityTracker tracker = createVisibilityTracker(applovinInitParameters);
                    // The tracker is attached to the new view before the view is stored, so
                    // onAdLoaded can start it.
                    tracker.attach(maxAdView, this.activity);
                    this.visibilityTracker = tracker;
                    // Gravity.CENTER
                    maxAdView.setGravity(17);
                    this.adView = maxAdView;
                    requestBids(applovinInitParameters);
                    // Set last, after the view, tracker and bid request are in place, so loads and
                    // most listener callbacks stay ignored until setup is complete.
                    this.active = true;
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        return true;
    }

    public final MaxAdView createMaxAdView(String str, MaxAdFormat maxAdFormat, BannerSizeVariant bannerSizeVariant) {
        // AnchoredAdaptive builds the view from an anchored adaptive configuration and ignores
        // maxAdFormat. Every other variant uses the given format.
        if (bannerSizeVariant == BannerSizeVariant.AnchoredAdaptive) {
            return new MaxAdView(str, MaxAdViewConfiguration.builder().setAdaptiveType(MaxAdViewConfiguration.AdaptiveType.ANCHORED).build());
        }
        return new MaxAdView(str, maxAdFormat);
    }

    public final int getAdHeight(ApplovinInitParameters parameters) {
        MaxAdFormat adFormat = parameters.getAdFormat();
        MaxAdFormat maxAdFormat = MaxAdFormat.MREC;
        // Any format other than MREC is sized as a BANNER. The value is in dp, since callers
        // convert it with dpToPx.
        return Intrinsics.areEqual(adFormat, maxAdFormat) ? maxAdFormat.getAdaptiveSize(this.activity).getHeight() : MaxAdFormat.BANNER.getAdaptiveSize(this.activity).getHeight();
    }

    public final int getAdWidth(ApplovinInitParameters parameters) {
        MaxAdFormat adFormat = parameters.getAdFormat();
        MaxAdFormat maxAdFormat = MaxAdFormat.MREC;
        // Same choice as getAdHeight: MREC uses the MREC adaptive width, and every other format
        // uses the BANNER width.
        return Intrinsics.areEqual(adFormat, maxAdFormat) ? maxAdFormat.getAdaptiveSize(this.activity).getWidth() : MaxAdFormat.BANNER.getAdaptiveSize(this.activity).getWidth();
    }

    public static final void prepareLoader$lambda$10(ApplovinBannerView this$0, MaxAd it) {
        Intrinsics.checkNotNullParameter(it, "ad");
        this$0.presenter.onRevenuePaid(it);
    }

    public final VisibilityTracker createVisibilityTracker(ApplovinInitParameters parameters) {
        VisibilityRules rules = parameters.getVisibilityRules();
        // Uses the visibility rules from the parameters, or the tracker's defaults when none are
        // given. The callback passes visibility info and changes on to the presenter. onVisible
        // calls presenter.onPause and restarts the auto-refresh that onAdLoaded stopped.
        return new VisibilityTracker(rules == null ? VisibilityTracker.Companion.defaultRules() : rules, new VisibilityCallback() {
            @Override
            public void onVisible() {
                NativeAdContract.NativeAdPresenter nativeAdPresenter;
                MaxAdView maxAdView;
                nativeAdPresenter = ApplovinBannerView.this.presenter;
                nativeAdPresenter.onPause();
                maxAdView = ApplovinBannerView.this.adView;
                if (maxAdView != null) {
                    maxAdView.startAutoRefresh();
                }
            }

            @Override
            public void onVisibilityInfo(VisibilityInfo visibilityInfo) {
                NativeAdContract.NativeAdPresenter nativeAdPresenter;
                Intrinsics.checkNotNullParameter(visibilityInfo, "visibilityInfo");
                nativeAdPresenter = ApplovinBannerView.this.presenter;
                nativeAdPresenter.onVisibilityInfo(visibilityInfo);
            }

            @Override
            public void onVisibilityChanged(boolean z) {
                NativeAdContract.NativeAdPresenter nativeAdPresenter;
                nativeAdPresenter = ApplovinBannerView.this.presenter;
                nativeAdPresenter.onVisibilityChanged(z);
            }
        });
    }

    public final void loadMaxAd(final MaxAdView maxAdView, final ApplovinInitParameters parameters) {
        // Loads only while active. The first time loadAd throws, the view is destroyed and rebuilt
        // and a new bid-and-load cycle starts. A second throw reports error code -1 to the
        // presenter.
        if (this.active) {
            try {
                maxAdView.loadAd();
            } catch (Throwable unused) {
                if (this.retried) {
                    this.presenter.onLoadFailed(-1);
                    return;
                }
                // Retry once with a freshly prepared view
                this.retried = true;
                // Destroying the old view and tracker clears active, so prepareLoader builds a new
                // MaxAdView that replaces adView before loading again.
                destroy(parameters);
                prepareLoader(parameters);
                // prepareLoader has already started the new bid, so loadAd only needs to register
                // the callback for the new adView.
                loadAd(parameters);
            }
        }
    }

    @Override
    public void loadAd(@NonNull final ApplovinInitParameters applovinInitParameters) {
        Intrinsics.checkNotNullParameter(applovinInitParameters, "applovinInitParameters");
        // The bid outcome drives the MAX load. Success applies the bid response to the view,
        // failure applies the error and timeout applies nothing, and then all three call
        // loadMaxAd. The adView read here is the one current at call time, so the callback stays
        // bound to it.
        requestAmazonForAd(this.adView,
                (maxAdView, successResponse) -> loadAd$lambda$20(this, applovinInitParameters, maxAdView, successResponse),
                (maxAdView, errorResponse) -> loadAd$lambda$21(this, applovinInitParameters, maxAdView, errorResponse),
                maxAdView -> loadAd$lambda$22(this, applovinInitParameters, maxAdView));
    }

    public static final Unit loadAd$lambda$20(ApplovinBannerView applovinBannerView, ApplovinInitParameters parameters, MaxAdView maxAdView, DTBAdResponse successResponse) {
        Intrinsics.checkNotNullParameter(maxAdView, "maxAd");
        Intrinsics.checkNotNullParameter(successResponse, "successResponse");
        // The bid data is applied to the view before loadMaxAd, so the MAX request carries it.
        AmazonBidHelper.applyBidResponse(maxAdView, successResponse);
        applovinBannerView.loadMaxAd(maxAdView, parameters);
        return Unit.INSTANCE;
    }

    public static final Unit loadAd$lambda$21(ApplovinBannerView applovinBannerView, ApplovinInitParameters parameters, MaxAdView maxAdView, AdError errorResponse) {
        Intrinsics.checkNotNullParameter(maxAdView, "maxAd");
        Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
        AmazonBidHelper.applyBidError(maxAdView, errorResponse);
        applovinBannerView.loadMaxAd(maxAdView, parameters);
        return Unit.INSTANCE;
    }

    public static final Unit loadAd$lambda$22(ApplovinBannerView applovinBannerView, ApplovinInitParameters parameters, MaxAdView maxAdView) {
        Intrinsics.checkNotNullParameter(maxAdView, "maxAd");
        // On timeout the ad loads without any Amazon bid data.
        applovinBannerView.loadMaxAd(maxAdView, parameters);
        return Unit.INSTANCE;
    }
}
