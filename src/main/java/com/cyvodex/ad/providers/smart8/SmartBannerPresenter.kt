/*
 * Connects a BannerViewContract to the ad framework callbacks for one ad type in one zone. start
 * registers this presenter with the view and asks for the provider to be initialized. loadBannerAd
 * then waits for that initialization before it launches the load in AdCompanion.adScope. The view
 * reports back through onNativeAdLoaded, onError, onAdStarted and onBannerDisplayed, which become
 * ProviderResult values, log entries, and show or hide requests. onPaused cancels pending work and
 * hides and resets the view.
 */
package com.cyvodex.ad.providers.smart8

import com.cyvodex.ad.AdLogger
import com.cyvodex.ad.ProviderResult
import com.cyvodex.ad.ZoneDisplayResolver
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.display.visibility.VisibilityInfo
import com.cyvodex.ad.companion.logging.AdLog
import com.cyvodex.ad.providers.smart8.SmartBannerContract.BannerPresenter
import com.cyvodex.ad.providers.smart8.SmartBannerContract.BannerViewContract
import com.cyvodex.ad.rx0
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class SmartBannerPresenter(
    private val smartPresenterView: BannerViewContract,
    private val adProviderCallback: AdProviderCallback,
    private val displayAdPresenterCallback: DisplayAdPresenterCallback,
    private val adType: AdType,
    private val zone: Zone
) : BannerPresenter {
    /**
     * Both jobs are kept so onPaused can cancel a wait or a load that is still pending.
     */
    private var advertJob: Job? = null
    private var initJob: Job? = null
    /**
     * Kept only so logRevenue can read pageId.
     */
    private var loadingParameters: SmartLoadingParameters? = null
    /**
     * Stays false until onNativeAdLoaded sets it; later click and visibility logs report its
     * value.
     */
    private var visibilityRulesApplied: Boolean = false

    override fun getAdType(): AdType = adType

    /**
     * The provider name fills two argument positions here, and in logVisibility too.
     */
    override fun logAdClick() {
        AdCompanion.logAdClick(
            adType.provider.providerName,
            zone.zoneName,
            adType.format.formatName,
            adType.provider.providerName,
            visibilityRulesApplied
        )
    }

    /**
     * Goes through reportAdProviderResult with a text note, while the other results go through
     * onAdProviderResult.
     */
    override fun onBannerDisplayed(measuredWithVisibilityRules: Boolean) {
        adProviderCallback.reportAdProviderResult(
            ProviderResult.ADVERT_VIEWED,
            adType,
            "measured with visibility rules = $measuredWithVisibilityRules"
        )
    }

    override fun onVisibilityInfoChanged(visibilityInfo: VisibilityInfo) {
        logVisibility(visibilityInfo)
    }

    override fun loadBannerAd(
        smartInitParameters: SmartInitParameters?,
        smartLoadingParameters: SmartLoadingParameters?
    ) {
        // The block runs only once the provider is initialized.
        initJob = ProviderAvailabilityChecker.awaitInitialized(adType.provider) {
            // loadingParameters is stored even when it is null, so after a failed load logRevenue
            // finds no pageId.
            this.loadingParameters = smartLoadingParameters
            // If either parameter set is missing, only INITIALIZATION_ERROR is reported: nothing
            // is loaded and nothing is shown or hidden.
            if (smartInitParameters == null || smartLoadingParameters == null) {
                adProviderCallback.onAdProviderResult(
                    ProviderResult.INITIALIZATION_ERROR,
                    adType
                )
            } else {
                // The container is shown or hidden to match the banner's current visibility before
                // the load begins.
                updateAdViewVisibility()
                // The load-start callback, the load and the request log run in that order.
                // Cancelling advertJob before the coroutine starts keeps all three from running.
                advertJob = AdCompanion.adScope.launch(rx0.a()) {
                    adProviderCallback.onAdLoadStarted(adType)

                    smartPresenterView.loadBanner(smartInitParameters, smartLoadingParameters)
                    logAdRequest()
                }
            }
        }
    }

    override fun onResume() {
        smartPresenterView.resume()
    }

    /**
     * The jobs are cancelled first so no load starts after the view has been hidden and reset.
     */
    override fun onPaused() {
        initJob?.cancel()
        advertJob?.cancel()
        advertJob = null

        displayAdPresenterCallback.onAdViewReadyToHide(smartPresenterView.getBannerView(), adType.format)
        smartPresenterView.reset()

        displayAdPresenterCallback.onAdViewPresentedStateChanged(false)
    }

    /**
     * When e is null, the string template writes "null" as the message.
     */
    override fun onError(e: Exception?, target: String) {
        AdLogger.log(
            AdLog(
                adType.provider.providerName,
                zone.zoneName,
                0,
                "${e?.localizedMessage};target=$target"
            )
        )
        // Every error is reported as NO_ADS_AVAILABLE.
        adProviderCallback.onAdProviderResult(ProviderResult.NO_ADS_AVAILABLE, adType)
        displayAdPresenterCallback.onAdViewPresentedStateChanged(false)
    }

    override fun onNativeAdLoaded(
        result: String?,
        target: String,
        visibilityRulesApplied: Boolean,
        revenueData: RevenueData?
    ) {
        AdLogger.log(
            AdLog(
                adType.provider.providerName,
                zone.zoneName,
                1,
                "$result;target=$target"
            )
        )
        // Revenue is logged with the new flag before the field is updated.
        logRevenue(revenueData, visibilityRulesApplied)
        this.visibilityRulesApplied = visibilityRulesApplied
        // With visibility rules the background is fully transparent (#00000000); otherwise it is
        // the zone's colour.
        displayAdPresenterCallback.onAdViewReadyToDisplay(
            smartPresenterView.getBannerView(),
            if (visibilityRulesApplied) "#00000000" else AdCompanion.getBackgroundColorForZone(
                zone
            ),
            ZoneDisplayResolver.resolve(zone, smartPresenterView.getBannerType()),
            adType.format
        )
        adProviderCallback.onAdProviderResult(ProviderResult.ADVERT_READY, adType)
        displayAdPresenterCallback.onAdViewPresentedStateChanged(true)
    }

    /**
     * Only hides the view; no provider result is reported.
     */
    override fun onFinished() = smartPresenterView.hide()

    override fun onAdStarted() {
        adProviderCallback.onAdProviderResult(ProviderResult.ADVERT_STARTED_BEING_VISIBLE, adType)
    }

    /**
     * The interface's default start runs first. setPresenter comes last, so view callbacks reach
     * this presenter only after initialization has been requested.
     */
    override fun start() {
        super<BannerPresenter>.start()
        ProviderAvailabilityChecker.initializeProviderOrCallInitializationError(
            adType,
            adProviderCallback
        )
        smartPresenterView.setPresenter(this)
    }

    private fun logAdRequest() {
        AdLogger.log(AdLog(adType.provider.providerName, zone.zoneName, -1, "Ad request send"))
    }

    /**
     * Unlike onNativeAdLoaded, this always uses the zone's background colour.
     */
    private fun updateAdViewVisibility() {
        if (smartPresenterView.isBannerVisible()) {
            displayAdPresenterCallback.onAdViewReadyToDisplay(
                smartPresenterView.getBannerView(),
                AdCompanion.getBackgroundColorForZone(zone),
                ZoneDisplayResolver.resolve(zone, smartPresenterView.getBannerType()),
                adType.format
            )
        } else {
            displayAdPresenterCallback.onAdViewReadyToHide(smartPresenterView.getBannerView(), adType.format)
        }
    }

    /**
     * Without a pageId, revenue is not logged.
     */
    private fun logRevenue(revenueData: RevenueData?, visibilityRulesApplied: Boolean) {
        loadingParameters?.pageId?.let { pageId ->
            AdCompanion.logAdRevenue(
                adType,
                zone.zoneName,
                pageId,
                visibilityRulesApplied,
                revenueData
            )
        }
    }

    private fun logVisibility(visibilityInfo: VisibilityInfo) {
        AdCompanion.logAdVisibilityInfo(
            adType.format.formatName, adType.provider.providerName,
            zone.zoneName, adType.provider.providerName,
            visibilityInfo.visibleDuration, visibilityInfo.partialVisibleDuration,
            visibilityInfo.maxVisiblePercent, visibilityRulesApplied
        )
    }
}
