package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.model.adItemData.AdItemData

/**
 * Reports advert events the app tells the companion about. No tracking server is reached from this
 * build: the reports go to the ad log.
 */
object AdEventReporter {
    private const val TAG = "ADC_EVENT"

    fun reportCustomImpression(trackingUrl: String) {
        AdLog.tag(TAG).log("custom impression $trackingUrl")
    }

    fun reportAddedItem(adItemData: AdItemData, failed: Boolean) {
        AdLog.tag(TAG).log("item ${adItemData.name} added, failed=$failed")
    }
}
