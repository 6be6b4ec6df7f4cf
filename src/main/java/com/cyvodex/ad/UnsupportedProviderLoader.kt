/*
 * Implements AdProvider for a zone whose provider cannot be loaded. It reports UNKNOWN type and is
 * never ready. On failInitialization it logs why and reports INITIALIZATION_ERROR with the
 * configured adType, while release does nothing.
 */
package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import com.cyvodex.ad.companion.logging.AdLog

class UnsupportedProviderLoader(private val zone: Zone,
                                private val adType: AdType,
                                private val providerUnsupported: Boolean,
                                private val callback: AdProviderCallback)
    :AdProvider {


    override fun getAdType(): AdType {
        return AdType.UNKNOWN
    }

    override fun isReady(): Boolean {
        return false
    }

    override fun failInitialization() {
        // The flag picks the log entry, naming the provider only when it is known but unsupported.
        if(providerUnsupported)
            AdLogger.log(AdLog(adType.provider.providerName, zone.zoneName, 0, "provider not supported"))
        else
            AdLogger.log(AdLog("unknown", zone.zoneName, 0, "unknown provider"))

        callback.onAdProviderResult(ProviderResult.INITIALIZATION_ERROR, adType)
    }
    override fun release() {
    }
}
