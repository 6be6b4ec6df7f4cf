/*
 * Holds two banner flags, both false unless the configuration sets them.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
data class CommonBannerConfig(
    val isEnabled: Boolean = false,
    val postponeNewConfigUntilVisibleImpression: Boolean = false
)
