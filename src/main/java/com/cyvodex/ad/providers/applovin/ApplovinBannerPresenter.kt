/*
 * Drives one banner ad view through a load cycle for AppLovin MAX and relays SDK events to two
 * callbacks. providerCallback receives load outcomes, and presenterCallback decides whether the
 * view is shown or hidden. start requests provider initialization and attaches this presenter to
 * the view. onPrepare waits for initialization, syncs the view's shown state and posts the load to
 * the main looper. onAdLoaded stores the ad so later visibility logs can name its network, and
 * onAdRequested cancels pending work before destroying the view.
 */
package com.cyvodex.ad.providers.applovin

import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.cyvodex.ad.AdLoadRequest
import com.cyvodex.ad.AdLogger
import com.cyvodex.ad.BannerSizeResolver
import com.cyvodex.ad.Cancellable
import com.cyvodex.ad.ProviderResult
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo
import com.cyvodex.ad.companion.logging.AdLog
import com.cyvodex.ad.AdErrorMapper

internal class ApplovinBannerPresenter(
    private val adView: NativeAdContract.NativeAdView,
    private val providerCallback: AdProviderCallback,
    private val presenterCallback: DisplayAdPresenterCallback,
    override val adType: AdType,
    zone: Zone
) : NativeAdContract.NativeAdPresenter {

    private val zone: Zone = zone
    /**
     * Set only by onAdLoaded and read by onVisibilityInfo, so visibility logs carry a null network
     * name until the first ad loads.
     */
    private var currentAd: MaxAd? = null
    /**
     * Handle returned by awaitInitialized in onPrepare; onAdRequested cancels it so a late
     * initialization cannot start a load on a destroyed view.
     */
    private var initJob: Cancellable? = null
    /**
     * Bound to the main looper, so the posted load runs on the UI thread after the initialization
     * callback has returned.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Kept so onAdRequested can remove a load that was posted but has not run yet.
     */
    private var hideRunnable: Runnable? = null

    override fun onVisibilityChanged(visible: Boolean) {
         providerCallback.reportProviderResult(ProviderResult.ADVERT_VIEWED, adType, "measured with visibility rules = $visible")
    }

    override fun start() {
        super<NativeAdContract.NativeAdPresenter>.start()

        ProviderAvailabilityChecker.initializeProviderOrCallInitializationError(
            adType,
            providerCallback
        )
        adView.attachPresenter(this)
    }

    override fun onPause() {
        providerCallback.onAdProviderResult(
            ProviderResult.ADVERT_STARTED_BEING_VISIBLE,
            adType
        )
    }

    override fun onComplete() {
        adView.onHidden()
    }

    override fun onAdClicked(ad: MaxAd) {
        AdCompanion.logAdClick(
            adType.provider.providerName,
            zone.zoneName,
            adType.format.formatName,
            ad.networkName,
            false
        )
    }

    override fun onAdRequested(adParams: AdLoadRequest?) {
        // Pending initialization and the posted load are cancelled before destroy, so neither can
        // reach the view afterwards; then the view is hidden, destroyed and reported as not
        // presented.
        initJob?.cancel()
         hideRunnable?.let { handler.removeCallbacks(it) }
        presenterCallback.onAdViewReadyToHide(adView.getAdView(), adType.format)
        adView.destroy(adParams)
        presenterCallback.onAdViewPresentedStateChanged(false)
    }

    override fun onVisibilityInfo(visibilityInfo: VisibilityInfo) {
        AdCompanion.logAdVisibilityInfo(
            adType.format.formatName,
            adType.provider.providerName,
            zone.zoneName,
            currentAd?.networkName,
            visibilityInfo.visibleDuration,
            visibilityInfo.partialVisibleDuration,
            visibilityInfo.maxVisiblePercent,
            false
        )
    }

    override fun onPrepare(adParams: AdLoadRequest?) {

        initJob = ProviderAvailabilityChecker.awaitInitialized(
            adType.provider,
        ) {
            // A null request cannot be loaded, so it is reported as an initialization error
            // instead.
            if (adParams != null) {

                refreshViewState(adParams)
                // Posting rather than calling inline makes the load run after refreshViewState's
                // show or hide call has been handled.
                hideRunnable = Runnable {
                    handleAdViewRemoved(adParams)
                }
                hideRunnable?.let { handler.post(it) }
            } else providerCallback.onAdProviderResult(ProviderResult.INITIALIZATION_ERROR, adType)
        }
    }

    override fun onRevenuePaid(ad: MaxAd) {
        val revenueData = RevenueData(
            ApplovinProviderCore.DEFAULT_CURRENCY,
            ad.revenue,
            false
        )
        // Revenue that RevenueData rejects is dropped without logging.
        if (!revenueData.isValid()) return
        AdCompanion.logAdRevenue(
            adType,
            zone.zoneName,
            ad.adUnitId,
            false,
            revenueData,
            ad.format.label,
            ad.networkName
        )
    }
    override fun onAdLoaded(ad: MaxAd) {
        AdLogger.log(AdLog(adType.provider.providerName, zone.zoneName, 1, ad.toString()))
        // Stored before the callbacks so any visibility info reported afterwards refers to this
        // ad.
        currentAd = ad
        presenterCallback.onAdViewReadyToDisplay(
            adView.getAdView(),
            AdCompanion.getBackgroundColorForZone(zone),
            BannerSizeResolver.resolve(zone, adView.bannerType),
            adType.format

        )
        providerCallback.onAdProviderResult(
            ProviderResult.ADVERT_READY,
            adType
        )
        // Marked presented only after ADVERT_READY has been sent; onLoadFailed and onAdRequested
        // set it back to false.
        presenterCallback.onAdViewPresentedStateChanged(true)
    }

    override fun onLoadFailed(response: Int) {
        AdLogger.log(AdLog(adType.provider.providerName, zone.zoneName, 0, AdErrorMapper.errorMessageForCode(response)))
        providerCallback.reportProviderResult(
            ProviderResult.NO_ADS_AVAILABLE,
            adType,
            AdErrorMapper.errorMessage(response)

        )
        presenterCallback.onAdViewPresentedStateChanged(false)

    }

    override fun onAdShown() {
        adView.onReady()
    }

    /**
     * Shows the view if it is ready after prepareLoader, otherwise hides it; onAdLoaded shows it
     * again with the same colour, size and format once an ad arrives.
     */
    private fun refreshViewState(adParams: AdLoadRequest) {
        adView.prepareLoader(adParams)
        if (adView.isViewReady()) {
            presenterCallback.onAdViewReadyToDisplay(
                adView.getAdView(),
                AdCompanion.getBackgroundColorForZone(zone),
                BannerSizeResolver.resolve(zone, adView.bannerType),
                adType.format

            )
        } else {
            presenterCallback.onAdViewReadyToHide(adView.getAdView(), adType.format)
        }
    }

    /**
     * Starts the real load, then tells the provider callback that a load has begun.
     */
    private fun handleAdViewRemoved(adParams:AdLoadRequest){
        adView.loadAd(adParams)
        providerCallback.onAdLoadStarted(adType)
    }

}
