/*
 * Mutable display settings with two lists of string pairs, one for forced scaling and one for
 * forced no-scaling, plus a banner layout variant defaulting to 2.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import kotlin.Pair

@Keep
data class SmartConfig(

    var AdForceScale: MutableList<Pair<String, String>> = mutableListOf(),

    var ForceNoScale: MutableList<Pair<String, String>> = mutableListOf(),

    var bannerLayoutVariant: Int = DEFAULT_BANNER_LAYOUT_VARIANT
) {

    companion object {
        const val DEFAULT_BANNER_LAYOUT_VARIANT = 2
    }
}
