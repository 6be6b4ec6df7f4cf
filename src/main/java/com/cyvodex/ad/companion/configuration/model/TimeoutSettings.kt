package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
internal data class TimeoutSettings(
    private val timeoutMap: Map<AdType, Int>
) {
    /**
     * Only a missing key falls back; stored values return unchanged.
     */
    fun getTimeoutForAd(adType: AdType) =
        timeoutMap[adType] ?: 10 // default when no timeout is set for the ad type
}
