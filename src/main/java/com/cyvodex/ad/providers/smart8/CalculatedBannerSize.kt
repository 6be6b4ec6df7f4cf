/*
 * Pairs a banner layout's calculated width and height, with @Keep preserving it under code
 * shrinking.
 */
package com.cyvodex.ad.providers.smart8

import androidx.annotation.Keep

@Keep
internal data class CalculatedBannerSize (
    val bannerLayoutWidth: Int,
    val bannerLayoutHeight: Int
)
