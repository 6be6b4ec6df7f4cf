/*
 * Creates AppLovin MAX banner providers for zones and runs their loading and teardown. The factory
 * builds an ApplovinBannerAdvert only for the BANNER format and a zone that has a banner ad unit
 * id. That advert first requests the provider's initialization and waits for it, then creates and
 * loads a MaxAdView. The load callback hands the view to the presenter and reports the advert
 * ready, and stop hides and destroys the view.
 */
package com.cyvodex.ad.providers.applovin

import androidx.annotation.Keep
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.ads.MaxAdView
import com.cyvodex.ad.AdProvider
import com.cyvodex.ad.Cancellable
import com.cyvodex.ad.MasterSlaveController
import com.cyvodex.ad.ProviderResult
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdFormat
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback
import com.cyvodex.ad.companion.display.providers.DisplayControllerFactory
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback

/**
 * The AppLovin module's entry point, created by class name (ProviderAvailabilityChecker). It serves
 * banners only, and only for a zone that has a banner ad unit in the AppLovin init settings.
 */
@Keep
class ApplovinDisplayControllerFactory : DisplayControllerFactory {
    override fun createDisplayAdvertController(
        type: AdType,
        adProviderCallback: AdProviderCallback,
        zone: Zone,
        adConfiguration: IAdConfiguration,
        displayAdPresenterCallback: DisplayAdPresenterCallback,
        masterSlaveController: MasterSlaveController,
        targetParameters: HashMap<String, String>?,
        nativeAdFactory: NativeAdFactory?,
        expandController: ExpandController?,
    ): AdProvider? {
        if (type.format != AdFormat.BANNER) return null
        // For a zone named "home", the settings' banner map must hold a "home" key. A missing
        // settings block, map or key each give null, so no provider is built for that zone.
        val adUnitId = adConfiguration.applovinInitSettings?.bannerAdUnits?.get(zone.zoneName) ?: return null
        return ApplovinBannerAdvert(type, zone, adUnitId, adProviderCallback, displayAdPresenterCallback)
    }
}

/**
 * One MAX banner: the provider is initialized first (ApplovinProviderCore), then the view loads; a
 * loaded view goes into the zone's container, and stopping takes it out and destroys it.
 */
private class ApplovinBannerAdvert(
    private val adType: AdType,
    private val zone: Zone,
    private val adUnitId: String,
    private val providerCallback: AdProviderCallback,
    private val presenterCallback: DisplayAdPresenterCallback,
) : AdProvider, MaxAdViewAdListener {
    private var adView: MaxAdView? = null
    private var initJob: Cancellable? = null
    private var loaded = false

    override fun adType(): AdType = adType

    override fun start() {
        // Initialization is requested before waiting on it. The waiting block runs only once the
        // provider is initialized, and the returned handle lets stop cancel that wait.
        ProviderAvailabilityChecker.initializeProviderOrCallInitializationError(adType, providerCallback)
        initJob = ProviderAvailabilityChecker.awaitInitialized(adType.provider) {
            adView = MaxAdView(adUnitId, presenterCallback.activity).also {
                it.setListener(this)
                it.loadAd()
            }
            providerCallback.onAdLoadStarted(adType)
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        // loaded is set before the view is handed over, so isLoaded already returns true while the
        // presenter places it.
        loaded = true
        presenterCallback.onAdViewReadyToDisplay(adView, AdCompanion.getBackgroundColorForZone(zone), null, adType.format)
        providerCallback.onAdProviderResult(ProviderResult.ADVERT_READY, adType)
    }

    override fun stop() {
        // Cancelling the wait first stops a block that has not run yet from creating a view after
        // this teardown. Any existing view is hidden through the presenter before it is destroyed.
        // Clearing the fields lets a later start begin afresh.
        initJob?.cancel()
        adView?.let {
            presenterCallback.onAdViewReadyToHide(it, adType.format)
            it.destroy()
        }
        adView = null
        loaded = false
    }

    override fun isLoaded(): Boolean = loaded
}
