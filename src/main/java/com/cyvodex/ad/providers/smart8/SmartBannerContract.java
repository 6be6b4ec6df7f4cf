/*
 * Declares the two halves of the banner MVP pair for this provider: a view that owns the native ad
 * widget and a presenter that receives its lifecycle and ad events. Implementations call the
 * presenter they are given through setPresenter, and SmartBannerView2 in this package forwards
 * load results, clicks, errors and visibility changes to it. Each nested defaults class holds a
 * static body that an implementing class forwards to.
 */
package com.cyvodex.ad.providers.smart8;

import android.view.View;

import com.cyvodex.ad.BaseView;
import com.cyvodex.ad.Continuation2;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable2;
import com.cyvodex.ad.Unit;
import com.cyvodex.ad.companion.configuration.model.AdType;
import com.cyvodex.ad.companion.configuration.model.BannerType;
import com.cyvodex.ad.companion.configuration.model.RevenueData;
import com.cyvodex.ad.companion.display.expand.ExpandController;
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo;
import com.cyvodex.ad.companion.util.mvp.BasePresenter;

public interface SmartBannerContract {
  public static interface BannerViewContract extends BaseView<BannerPresenter> {
    void resume();

    @NonNull
    BannerType getBannerType();

    void hide();

    boolean isBannerVisible();

    void reset();

    @Nullable2
    View getBannerView();

    void onExpand(@NonNull ExpandController expandController);

    @Nullable2
    Object loadBanner(@NonNull SmartInitParameters smartInitParameters,
        @NonNull SmartLoadingParameters smartLoadingParameters, @NonNull Continuation2<? super Unit> $completion);

    public final class BannerViewDefaults {
      // Expansion is ignored by default.
      public static void onExpand(@NonNull SmartBannerContract.BannerViewContract $this,
          @NonNull ExpandController expandController) {
      }
    }
  }

  public static interface BannerPresenter extends BasePresenter {
    @NonNull
    AdType getAdType();

    /**
     * Both parameter objects may be null, as SmartDisplayAdvert passes null when the configuration
     * has no Smart init settings.
     */
    void loadBannerAd(@Nullable2 SmartInitParameters initParameters,
        @Nullable2 SmartLoadingParameters loadingParameters);

    void onAdClicked();

    void onFinished();

    void onPaused();

    void onError(@Nullable2 Exception exception, @NonNull String targetQuery);

    /**
     * isEmpty is true when the loaded ad carried no extra parameters; SmartBannerView2 passes null
     * for adId and revenueData.
     */
    void onNativeAdLoaded(@Nullable2 String adId, @NonNull String targetQuery,
        boolean isEmpty, @Nullable2 RevenueData revenueData);

    void onStarted();

    void onResume();

    void onViewableChanged(boolean isViewable);

    void onVisibilityInfoChanged(@NonNull VisibilityInfo visibilityInfo);

    public final class BannerPresenterDefaults {
      public static void start(@NonNull SmartBannerContract.BannerPresenter $this) {
        BasePresenter.DefaultImpls.start($this);
      }
    }
  }
}
