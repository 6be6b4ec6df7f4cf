package com.cyvodex.ad.companion.display.providers.controller

import com.cyvodex.ad.ProviderResult
import com.cyvodex.ad.companion.configuration.model.AdType

/** How a provider tells the rotator about the advert it loads. */
interface AdProviderCallback {
    fun onAdLoadStarted(adType: AdType)

    fun onAdProviderResult(adProviderResult: ProviderResult, adType: AdType, debugLoggerMsg: String? = null)
}
