/*
 * Wraps one banner view behind SmartBannerViewContract. loadAd creates the view lazily, takes the
 * master slot from MasterSlaveController, builds a placement and starts the request; destroy gives
 * the slot back and posts the view's teardown to the main handler. The listener from
 * createListener carries each load's SmartConfig and placement string: on success it sizes the
 * view through computeSize and reports to the presenter, and on failure it reports the exception.
 * setPresenter must be called before any listener callback fires, because presenterOf reads that
 * field. viewCreated and masterActive track what destroy has to undo.
 */
package com.cyvodex.ad.companion.display.controller.impl.smart.mvp;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvodex.ad.companion.base.AdCompanion;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.configuration.model.SmartConfig;
import com.smartadserver.android.library.ui.SASBannerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AdViewSize;
import unnamed.MasterSlaveController;
import unnamed.SmartAdSizing;
import unnamed.SmartBannerPresenter;
import unnamed.SmartBannerViewContract;
import unnamed.SmartBannerViewFactory;
import unnamed.SmartInitParameters;
import unnamed.SmartLoadingParameters;
import unnamed.SmartPlacements;
import unnamed.de6;
import unnamed.nz4;
import unnamed.pz4;
import unnamed.zd6;

public final class SmartBannerView implements SmartBannerViewContract {
  public static final Companion companion = new Companion(null);

  public final SmartBannerViewFactory bannerViewFactory;

  public final Context context;

  public final MasterSlaveController masterSlaveController;

  public final AdType smartAdType;

  /**
   * Set by the first loadAd after construction or destroy, and cleared by destroy; the static
   * helpers below read it for the listener.
   */
  public SASBannerView bannerView;

  public SmartBannerPresenter presenter;

  /**
   * Guards view creation in loadAd: it is true from the first loadAd until destroy, so later loads
   * reuse the view.
   */
  public boolean viewCreated;

  /**
   * Holds the last acquire() result from loadAd; destroy calls release() only when it is true and
   * then clears it.
   */
  public boolean masterActive;

  public SmartBannerView(
      @NotNull final Context context,
      @NotNull final AdType smartAdType,
      @NotNull final MasterSlaveController masterSlaveController,
      @NotNull final SmartBannerViewFactory bannerViewFactory
  ) {
    de6.h(context, "context");
    de6.h(smartAdType, "smartAdType");
    de6.h(masterSlaveController, "masterSlaveController");
    de6.h(bannerViewFactory, "bannerViewFactory");
    this.context = context;
    this.smartAdType = smartAdType;
    this.masterSlaveController = masterSlaveController;
    this.bannerViewFactory = bannerViewFactory;
  }

  // Bit 8 of the mask selects the default banner view factory.
  public SmartBannerView(
      Context context,
      AdType adType,
      MasterSlaveController controller,
      SmartBannerViewFactory factory,
      int n,
      zd6 marker
  ) {
    // Other bits of n and the marker argument are not read.
    this(
        context,
        adType,
        controller,
        (n & 8) != 0 ? defaultBannerViewFactory : factory
    );
  }

  @Override
  public void destroy() {
    // Releasing first frees the slot even if the view teardown below throws and the exception is
    // swallowed.
    if (masterActive) {
      masterSlaveController.release();
      masterActive = false;
    }
    try {
      final SASBannerView activeBanner = bannerView;

      // The view reference is captured before the field is nulled, so the posted AdViewDestroyer
      // still holds the view; its t1 call runs later on the handler's thread, not inline.
      AdCompanion.INSTANCE.getMainHandler().post(new AdViewDestroyer(activeBanner));

      if (bannerView != null) {
        final SASBannerView view = bannerView;
        // Detaching the listener keeps any later callback for this view from reaching the
        // presenter.
        view.setBannerListener(null);
      }

      bannerView = null;
    } catch (Exception ignored) {
    }

    // Reset outside the try so the next loadAd builds a fresh view even if teardown threw.
    viewCreated = false;
  }

  @Override
  public boolean isAdVisible() {
    // A view whose height is 0, including one not yet laid out, counts as not visible; a null view
    // counts as height 0.
    return viewCreated && (bannerView != null ? bannerView.getHeight() : 0) > 0;
  }

  @Override
  @Nullable
  public View getBannerView() {
    return bannerView;
  }

  @Override
  public void loadAd(
      @NotNull final SmartInitParameters smartInitParameters,
      @NotNull final SmartLoadingParameters smartLoadingParameters
  ) {
    de6.h(smartInitParameters, "smartInitParameters");
    de6.h(smartLoadingParameters, "smartLoadingParameters");

    // The view and its refresh interval are set once between destroys, so later loads keep the
    // first load's refresh interval.
    if (!viewCreated) {
      bannerView = createBannerView();
      if (bannerView != null) {
        bannerView.setRefreshInterval(smartLoadingParameters.getRefreshInterval());
      }
      viewCreated = true;
    }

    // The acquire result is stored before the placement is built, so the request carries this
    // load's master flag.
    masterActive = masterSlaveController.acquire();

    final pz4 adParameters = SmartPlacements.createPlacement(
        smartInitParameters,
        smartLoadingParameters,
        masterActive
    );

    if (bannerView != null) {
      // A new listener is installed on every load, so callbacks use this load's SmartConfig and
      // the string from adParameters.c(), which goes back to the presenter with each result.
      bannerView.setBannerListener(createListener(smartLoadingParameters.getSmartConfig(), adParameters.c()));
    }

    if (bannerView != null) {
      // Results come back through the listener installed just above, which is why the listener is
      // set before l1 receives the placement.
      bannerView.l1(adParameters);
    }
  }

  @Override
  public void setPresenter(@NotNull final SmartBannerPresenter presenter) {
    de6.h(presenter, "presenter");
    this.presenter = presenter;
  }

  /**
   * Returns the size that the success callback writes into the banner's layout params. bannerView
   * must be non-null, since de6.f is applied to it first. Scaled ads use tabletSize on tablets and
   * screenSize otherwise, and screenSize also gets the screen width in pixels; unscaled ads use
   * adTypeSize keyed by smartAdType. Every path gets E() and D() boxed (labelled portraitWidth and
   * portraitHeight in describe), or null for a null response, plus the display density.
   */
  public final AdViewSize computeSize(
      final nz4 response,
      final SmartConfig smartConfig
  ) {
    final FrameLayout bannerFrame = (FrameLayout) bannerView;
    de6.f(bannerFrame);
    final Resources resources = bannerFrame.getResources();
    de6.f(resources);
    final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    de6.f(displayMetrics);
    final float density = displayMetrics.density;

    if (shouldScale(smartAdType, response, smartConfig)) {
      final FrameLayout scaledFrame = (FrameLayout) bannerView;

      final Resources resources2 = scaledFrame != null ? scaledFrame.getResources() : null;
      de6.f(resources2);

      final int widthPixels = resources2.getDisplayMetrics().widthPixels;

      final AdCompanion adCompanion = AdCompanion.INSTANCE;
      final FrameLayout frame = (FrameLayout) bannerView;

      de6.f(frame);
      final Context bannerViewContext = frame.getContext();
      de6.g(bannerViewContext, "bannerView!!.context");

      if (adCompanion.isTablet(bannerViewContext)) {
        return SmartAdSizing.INSTANCE.tabletSize(
            response != null ? Integer.valueOf(response.E()) : null,
            response != null ? Integer.valueOf(response.D()) : null,
            density
        );
      }

      return SmartAdSizing.INSTANCE.screenSize(
          response != null ? Integer.valueOf(response.E()) : null,
          response != null ? Integer.valueOf(response.D()) : null,
          density,
          widthPixels
      );
    }

    return SmartAdSizing.INSTANCE.adTypeSize(
        smartAdType,
        response != null ? Integer.valueOf(response.E()) : null,
        response != null ? Integer.valueOf(response.D()) : null,
        density
    );
  }

  /**
   * Only a and b do work: a reports the exception to onAdFailed, and b sizes the view and calls
   * onAdLoaded; c through h only pass their arguments to de6.h.
   */
  public final SASBannerView.BannerListener createListener(
      final SmartConfig smartConfig,
      final String str
  ) {
    return new SASBannerView.BannerListener() {
      @Override
      public void a(
          @NotNull final SASBannerView view,
          @NotNull final Exception exception
      ) {
        de6.h(view, "p0");
        de6.h(exception, "p1");
        presenterOf(SmartBannerView.this).onAdFailed(exception, str);
      }

      @Override
      public void b(
          @NotNull final SASBannerView view,
          @NotNull final nz4 response
      ) {
        de6.h(view, "p0");
        de6.h(response, "p1");
        // The size is computed before the layout params are touched; width and height are written
        // separately, each only when the view and its layout params exist.
        final AdViewSize size = computeSizeFor(SmartBannerView.this, response, smartConfig);

        final FrameLayout frame = bannerViewOf(SmartBannerView.this);

        if (frame != null) {
          final ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
          if (layoutParams != null) {
            layoutParams.width = size.getWidth();
          }
        }

        final FrameLayout layout = bannerViewOf(SmartBannerView.this);

        if (layout != null) {
          final ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
          if (layoutParams != null) {
            layoutParams.height = size.getHeight();
          }
        }

        // onAdLoaded receives the describe string, the placement string captured by this listener,
        // and adDetails of the response.
        presenterOf(SmartBannerView.this).onAdLoaded(debugInfoOf(SmartBannerView.this, response), str, SmartAdSizing.INSTANCE.adDetails(response));
      }

      @Override
      public void c(@NotNull final SASBannerView view) {
        de6.h(view, "p0");
      }

      @Override
      public void d(@NotNull final SASBannerView view) {
        de6.h(view, "p0");
      }

      @Override
      public void e(@NotNull final SASBannerView view) {
        de6.h(view, "p0");
      }

      @Override
      public void f(@NotNull final SASBannerView view) {
        de6.h(view, "p0");
      }

      @Override
      public void g(@NotNull final SASBannerView view, int i) {
        de6.h(view, "p0");
      }

      @Override
      public void h(@NotNull final SASBannerView view) {
        de6.h(view, "p0");
      }
    };
  }

  public final SASBannerView createBannerView() {
    final SASBannerView smartBannerView = bannerViewFactory.createBannerView(context);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the banner spans its parent's width and starts
    // as tall as its content, until callback b overwrites both from computeSize.
    smartBannerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
    return smartBannerView;
  }

  public final boolean shouldScale(
      final AdType adType,
      final nz4 response,
      final SmartConfig smartConfig
  ) {
    // && binds tighter than ||, so a response whose D() is 0 forces scaling without consulting
    // needsScaling. A response with D() 250 falls through to needsScaling with the response's b(),
    // adForceScale and forceNoScale, each null when its source is null.
    return response != null && response.D() == 0 || SmartAdSizing.INSTANCE.needsScaling(
        adType,
        response != null ? response.b() : null,
        smartConfig != null ? smartConfig.getAdForceScale() : null,
        smartConfig != null ? smartConfig.getForceNoScale() : null
    );
  }

  /**
   * A null response gives an empty string; otherwise six key:value; pairs are produced, for
   * example portraitWidth:320;portraitHeight:50; among them.
   */
  public final String describe(final nz4 response) {
    final StringBuilder sb = new StringBuilder();
    if (response != null) {
      sb.append("debugInfo:" + response.t() + ";");
      sb.append("extraParameters:" + response.b() + ";");
      sb.append("portraitWidth:" + response.E() + ";");
      sb.append("portraitHeight:" + response.D() + ";");
      sb.append("baseUrl:" + response.m() + ";");
      sb.append("clickUrl:" + response.p() + ";");
    }

    return sb.toString();
  }

  /**
   * Passes the same context as both capturedContext and the view's own context, so views from this
   * factory route u1 through the intercepted-URL callback.
   */
  public static final SmartBannerViewFactory defaultBannerViewFactory = new SmartBannerViewFactory() {
    @Override
    @NotNull
    public SASBannerView createBannerView(@NotNull final Context context) {
      de6.h(context, "context");
      return new InterceptingBannerView(context, context);
    }
  };

  /**
   * These static accessors are how the anonymous listener reaches the enclosing instance's fields
   * and methods.
   */
  public static final AdViewSize computeSizeFor(SmartBannerView instance, final nz4 response, final SmartConfig smartConfig) {
    return instance.computeSize(response, smartConfig);
  }

  public static final SASBannerView bannerViewOf(SmartBannerView instance) {
    return instance.bannerView;
  }

  public static final SmartBannerPresenter presenterOf(SmartBannerView instance) {
    final SmartBannerPresenter presenter = instance.presenter;
    if (presenter == null) {
      // Reached when a listener callback fires before setPresenter; de6.t is called with the field
      // name before the field value is returned.
      de6.t("presenter");
    }
    return presenter;
  }

  public static final String debugInfoOf(SmartBannerView instance, nz4 it) {
    return instance.describe(it);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(final zd6 marker) {
      this();
    }
  }
}
