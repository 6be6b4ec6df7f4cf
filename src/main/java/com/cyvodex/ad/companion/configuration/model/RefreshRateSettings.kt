/*
 * Maps ad types to refresh rates and offers lookups either with a fallback rate of 30 or as
 * nullable values.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
data class RefreshRateSettings(
    private val refreshMap: Map<AdType, Int>,
) {

    fun getRefreshRateForAdOrDefault(adType: AdType?): Int {
        // Falls back to the default refresh rate
        return refreshMap[adType] ?: 30
    }

    /**
     * Returns null for a null or absent type, so callers can tell "not configured" apart from a
     * set value.
     */
    fun getRefreshRateForAdOrNull(adType: AdType?): Int? {
        return refreshMap[adType]
    }
}
