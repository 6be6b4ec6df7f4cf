/*
 * Holds one slide's optional atl and clickTag strings, both null by default.
 */
package com.cyvodex.ad.providers.smart8

import androidx.annotation.Keep

@Keep
internal data class Slide(
    val atl : String? = null,
    val clickTag: String? = null
)
