/*
 * Presents one Smart interstitial by linking a view to the provider, cache and interstitial
 * callbacks. start sets up the provider, or reports an initialization error, and then binds the
 * view. loadAd waits for the provider and then asks the view to load. The view reports back
 * through onRevenueReceived (ready), onAdShown (viewed), onAdFailed (no ads) and
 * onInterstitialClosed. Revenue data and the paid flag are kept from onRevenueReceived and reused
 * when the ad is shown or clicked, so that callback has to come first for the logs to carry them.
 */
package com.cyvodex.ad.providers.smart8

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.cyvodex.ad.AdLogger
import com.cyvodex.ad.AdPlacement
import com.cyvodex.ad.Cancellable
import com.cyvodex.ad.InterstitialAd
import com.cyvodex.ad.InterstitialManagerCache
import com.cyvodex.ad.ProviderResult
import com.cyvodex.ad.SmartAdPlacementSource
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.display.providers.controller.interstitial.InterstitialCallback
import com.cyvodex.ad.companion.logging.AdLog

internal class SmartInterstitialPresenter(
    private val view: SmartInterstitialContract.InterstitialViewContract,
    private val callback: InterstitialCallback?,
    private val providerCallback: AdProviderCallback,
    private val adType: AdType,
    private val zone: Zone,
    private val cache: InterstitialManagerCache,
    private val reloadAfterClose: Boolean
) : SmartInterstitialContract.InterstitialPresenter {
    /**
     * Set only by a loadAd that has both parameters; logRevenue reads its pageId and logs nothing
     * while this is null.
     */
    private var loadingParameters: SmartLoadingParameters? = null
    /**
     * Handle for the pending wait on initialization; prepare cancels it so a queued load never
     * reaches the view after a reset.
     */
    private var loadingJob: Cancellable? = null
    private var revenueData: RevenueData? = null
    /**
     * Stays false until onRevenueReceived supplies a value, so a click logged before that reports
     * unpaid.
     */
    private var isPaid = false
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun start() {
        super.start()
        ProviderAvailabilityChecker.initializeProviderOrCallInitializationError(adType, providerCallback)
        view.setPresenter(this)
    }

    override fun loadAd(
        initParameters: SmartInitParameters?,
        loadParameters: SmartLoadingParameters?
    ) {
        // The block runs only once the provider reports that it is initialized; the returned
        // handle is kept so it can be cancelled.
        loadingJob = ProviderAvailabilityChecker.awaitInitialized(adType.provider) {
            if (initParameters != null && loadParameters != null) {
                view.loadAd(initParameters, loadParameters)
                // onAdRequested is posted to the main looper instead of being called directly from
                // the block.
                mainHandler.post {
                    providerCallback.onAdRequested(adType)
                }
                loadingParameters = loadParameters
            } else {
                providerCallback.onAdProviderResult(
                    ProviderResult.INITIALIZATION_ERROR,
                    adType
                )
            }
        }
    }

    override fun onAdShown() {
        logRevenue()
        providerCallback.onAdProviderResult(ProviderResult.ADVERT_VIEWED, adType)
    }

    override fun onAdClicked() {
        AdCompanion.logAdClick(
            adType.provider.providerName,
            zone.zoneName,
            adType.format.formatName,
            adType.provider.providerName,
            isPaid
        )
    }

    override fun onAdFailed() {
        // Logged with 0 here, while onRevenueReceived logs the same zone with 1.
        AdLogger.log(
            AdLog(
                adType.provider.providerName,
                zone.zoneName,
                0
            )
        )
        providerCallback.onAdProviderResult(
            ProviderResult.NO_ADS_AVAILABLE,
            adType
        )
        // Dropping the cache entry makes the next createInterstitialAd for this adType build a new
        // SmartAdPlacementSource.
        cache.remove(adType)
    }

    override fun prepare(initParameters: SmartInitParameters?) {
        loadingJob?.cancel()
        view.resetAd()
    }

    override fun show(): Boolean {
        // Volume is muted and cached only when the view reports it is visible; the same flag goes
        // back to the caller.
        val hasViewVisible = view.show()
        if (hasViewVisible) {
            AdCompanion.muteAudioController.muteInterstitialAndCacheVolume()
        }

        return hasViewVisible
    }

    override fun onRevenueReceived(revenueData: RevenueData?, isPaid: Boolean) {
        AdLogger.log(
            AdLog(
                adType.provider.providerName,
                zone.zoneName,
                1
            )
        )
        // The interstitial callback hears about the load before revenue state is stored and before
        // the provider gets ADVERT_READY.
        callback?.onInterstitialLoaded()
        this.revenueData = revenueData
        this.isPaid = isPaid
        providerCallback.onAdProviderResult(
            ProviderResult.ADVERT_READY,
            adType
        )
    }

    override fun createInterstitialAd(
        activity: Activity,
        placement: AdPlacement
    ): InterstitialAd {
        // The factory runs only when the cache has no pool for this adType, so a later call reuses
        // the activity and placement of the first one.
        val providerAdPool = cache.getOrCreate(adType) { SmartAdPlacementSource(activity, placement) }

        // The cast throws ClassCastException if the pool returns something other than an
        // InterstitialAd.
        return providerAdPool.getAd() as InterstitialAd
    }

    override fun onInterstitialClosed(isActionClicked: Boolean) {
        // Restores the volume that show cached when it muted.
        AdCompanion.muteAudioController.restorePreInterstitialVolume()
        callback?.onInterstitialClosed(isActionClicked)

        if (!reloadAfterClose) {
            // Without reloadAfterClose, the view is destroyed 3000 ms later on the main thread.
            mainHandler.postDelayed({ view.destroy() }, 3000L)
        }
    }

    private fun logRevenue() {
        // Revenue is skipped when no successful load has stored parameters.
        val adId = loadingParameters?.pageId ?: return

        AdCompanion.logAdRevenue(
            adType,
            zone.zoneName,
            adId,
            isPaid,
            revenueData
        )
    }
}
