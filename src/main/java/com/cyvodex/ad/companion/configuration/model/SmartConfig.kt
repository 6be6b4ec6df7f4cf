package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import com.cyvodex.ad.JI2

/**
 * The lists are mutable, so entries can be added after construction; the layout variant defaults
 * to 2.
 */
@Keep
data class SmartConfig(

    var AdForceScale: MutableList<JI2<String, String>> = mutableListOf(),

    var ForceNoScale: MutableList<JI2<String, String>> = mutableListOf(),

    var bannerLayoutVariant: Int = DEFAULT_BANNER_LAYOUT_VARIANT
) {

    companion object {
        const val DEFAULT_BANNER_LAYOUT_VARIANT = 2
    }
}
