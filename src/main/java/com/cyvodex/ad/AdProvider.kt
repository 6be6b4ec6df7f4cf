package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.model.AdType

/** One advert of one ad type, started and stopped by the rotator. */
interface AdProvider {
    fun adType(): AdType

    fun start()

    fun stop()

    fun isLoaded(): Boolean
}

/** An advert shown full screen; the rotator starts it again to load the next one. */
interface InterstitialAdProvider : AdProvider

/** A banner the rotator disables while a provider loads. */
interface AdBanner {
    fun setEnabled(enabled: Boolean)
}

/** Creates the advert for an ad type of the zone's stack. */
interface AdProviderFactory {
    fun create(adType: AdType, callback: com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback): AdProvider?
}
