/*
 * Presents full-screen AppLovin MAX ads (interstitial, rewarded or app-open) for one zone and
 * relays the view's events to providerCallback and the optional interstitialCallback. start
 * initializes the provider and binds the view. requestLoad waits for that initialization before
 * asking the view to load, and keeps the wait in loadingJob so requestShow can cancel it. Ad
 * sources come from InterstitialManagerCache keyed by adType, and an ad error invalidates that
 * entry so the next request builds a new source. Showing mutes interstitial audio and caches the
 * volume, and closing restores it.
 */
package com.cyvodex.ad.providers.applovin

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.cyvodex.ad.AdErrorMessages
import com.cyvodex.ad.AdLoadRequest
import com.cyvodex.ad.AdLogger
import com.cyvodex.ad.AppOpenAdSource
import com.cyvodex.ad.Cancellable
import com.cyvodex.ad.FullScreenAd
import com.cyvodex.ad.FullScreenAdSource
import com.cyvodex.ad.InterstitialAdSource
import com.cyvodex.ad.InterstitialManagerCache
import com.cyvodex.ad.ProviderResult
import com.cyvodex.ad.RewardedAdSource
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.display.providers.controller.interstitial.InterstitialCallback
import com.cyvodex.ad.companion.logging.AdLog

internal class ApplovinInterstitialPresenter(
    private val view: InterstitialContract.InterstitialView,
    private val interstitialCallback: InterstitialCallback?,
    private val providerCallback: AdProviderCallback,
    override val adType: AdType,
    private val zone: Zone,
    private val interstitialManagerCache: InterstitialManagerCache
) : InterstitialContract.Presenter {

    /**
     * Holds the initialization wait started by the latest requestLoad. Each request overwrites it,
     * and requestShow cancels it.
     */
    private var loadingJob: Cancellable? = null

    override fun start() {
        super.start()
        // Starts provider initialization for adType, or reports its error to providerCallback,
        // before the view is given this presenter.
        ProviderAvailabilityChecker.initializeProviderOrCallInitializationError(
            adType = adType, providerCallback = providerCallback
        )
        view.setPresenter(this)
    }

    /**
     * Reading this property asks the view to show the ad. When the view reports the ad as shown,
     * interstitial audio is muted and the prior volume is cached for onInterstitialClosed.
     */
    override val isReady: Boolean
        get() = view.show()
            .also { adShown ->
                if (adShown) {
                    AdCompanion.muteAudioController.muteInterstitialAndCacheVolume()
                }
            }

    override fun requestLoad(loadRequest: AdLoadRequest?) {
        // The load only runs once adType.provider is initialized. Only the newest wait is kept, so
        // an earlier one can no longer be cancelled through loadingJob.
        loadingJob = ProviderAvailabilityChecker.awaitInitialized(adType.provider) {
            // A null request or a load returning false is reported as an initialization error.
            if (loadRequest == null || !view.load(loadRequest)) {
                providerCallback.onAdProviderResult(ProviderResult.INITIALIZATION_ERROR, adType)
            } else {
                providerCallback.onLoadRequested(adType)
            }
        }
    }

    override fun requestShow(loadRequest: AdLoadRequest?) {
        // Cancels any load still waiting for initialization before the view is stopped.
        loadingJob?.cancel()
        view.stop()
    }

    override fun onAdError(errorCode: Int) {
        AdLogger.log(
            AdLog(
                adType.provider.providerName, zone.zoneName, 0,
                AdErrorMessages.logMessage(errorCode as Int?)
            )
        )
        // A load error is reported as NO_ADS_AVAILABLE, with a reason derived from the same
        // errorCode used for the log.
        providerCallback.onAdProviderFailure(ProviderResult.NO_ADS_AVAILABLE, adType, AdErrorMessages.reason(errorCode))
        // Drops the cached source for adType, so the next createInterstitialAd builds a new one
        // instead of reusing the failed one.
        interstitialManagerCache.invalidate(adType = adType)
    }

    override fun onDisplayed() {
        providerCallback.onAdProviderResult(ProviderResult.ADVERT_VIEWED, adType)
    }

    /**
     * stats
     */
    override fun onRevenue(maxAd: MaxAd) {
        // Zero or negative revenue is skipped. For example, 0.0 logs nothing, while 0.002 is
        // logged as USD.
        if (maxAd.revenue <= 0) return
        AdCompanion.logAdRevenue(
            adType,
            zone.zoneName,
            maxAd.adUnitId,
            false,
            RevenueData("USD", maxAd.revenue, false),
            maxAd.format.label,
            maxAd.networkName
        )
    }

    override fun onClick(maxAd: MaxAd) {
        AdCompanion.logAdClick(
            provider = adType.provider.providerName,
            zone = zone.zoneName,
            adType = adType.format.formatName,
            conversion = false,
            providerId = maxAd.networkName
        )
    }

    /**
     * Notifies the interstitial callback first, then logs the loaded ad, then reports ADVERT_READY
     * to the provider callback.
     */
    override fun onAdLoaded(maxAd: MaxAd) {
        interstitialCallback?.onInterstitialLoaded()
        AdLogger.log(
            AdLog(
                adType.provider.providerName, zone.zoneName,
                1, maxAd.toString()
            )
        )
        providerCallback.onAdProviderResult(ProviderResult.ADVERT_READY, adType)
    }

    override fun createInterstitialAd(activity: Activity, adUnitId: String): FullScreenAd {
        // Returns the source cached for adType if there is one. Otherwise the lambda builds one
        // from this activity and adUnitId. The cast fails if getAd returns something other than a
        // FullScreenAd.
        return interstitialManagerCache.getOrCreate(adType) {
            createFullScreenAd(activity, adUnitId)
        }.getAd() as FullScreenAd
    }

    override fun onInterstitialClosed(userEarnedReward: Boolean) {
        // Restores the volume cached when isReady showed the ad, before the close is passed on.
        AdCompanion.muteAudioController.restorePreInterstitialVolume()
        interstitialCallback?.onInterstitialClosed(userEarnedReward)
    }

    override fun onRewardedVideoEnd() {
        interstitialCallback?.onRewardedVideoEnd()
    }

    private fun createFullScreenAd(
        activity: Activity,
        adUnitId: String
    ): FullScreenAdSource<FullScreenAd> {
        // Picks the source class from adType.format. For example, REWARDED yields a
        // RewardedAdSource, and any format other than the three listed throws.
        return when (adType.format) {
            AdFormat.INTERSTITIAL -> InterstitialAdSource(
                activity = activity,
                adUnitId = adUnitId
            )
            AdFormat.REWARDED -> RewardedAdSource(
                activity = activity,
                adUnitId = adUnitId,
            )
            AdFormat.APP_OPEN -> AppOpenAdSource(
                activity = activity,
                adUnitId = adUnitId
            )
            else -> throw Exception("Unrecognized FullScreenAd format")
        }
    }
}
