package com.cyvodex.ad.companion.configuration.model.extras

import androidx.annotation.Keep

/**
 * Content URLs handed to the ad network with banner requests: one URL, or several.
 */
@Keep
data class ContentUrlMapping(
    val bannerSingleContentMapping: String? = null,
    val bannerMultiContentMapping: List<String>? = null
)
