package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.expand.ExpandController
import com.cyvodex.ad.companion.display.nativead.NativeAdFactory
import com.cyvodex.ad.companion.display.presenters.DisplayAdPresenterCallback
import com.cyvodex.ad.companion.display.providers.ProviderAvailabilityChecker
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback

/**
 * The adverts of one presenter's zone: each ad type is built by its provider's factory. A type
 * whose provider is not in the build, or that the provider does not serve, gives an advert that
 * fails its initialization, so the rotator moves on to the next type of the stack.
 */
class ZoneAdSource(
    private val zoneProvider: () -> Zone,
    private val adConfigurationManager: IAdConfiguration,
    private val displayAdPresenterCallback: DisplayAdPresenterCallback,
    private val masterSlaveController: MasterSlaveController,
    private val targetParameters: HashMap<String, String>?,
    private val nativeAdFactory: NativeAdFactory?,
    private val expandController: ExpandController?,
) : AdProviderFactory {

    override fun create(adType: AdType, callback: AdProviderCallback): AdProvider {
        return ProviderAvailabilityChecker.getProviderFactory(adType.provider)?.createDisplayAdvertController(
            adType,
            callback,
            zoneProvider(),
            adConfigurationManager,
            displayAdPresenterCallback,
            masterSlaveController,
            targetParameters,
            nativeAdFactory,
            expandController
        ) ?: UnavailableAdvert(adType, callback)
    }

    private class UnavailableAdvert(
        private val adType: AdType,
        private val callback: AdProviderCallback,
    ) : AdProvider {
        override fun adType(): AdType = adType

        override fun start() {
            callback.onAdProviderResult(ProviderResult.INITIALIZATION_ERROR, adType, "provider unavailable")
        }

        override fun stop() {}

        override fun isLoaded(): Boolean = false
    }
}
