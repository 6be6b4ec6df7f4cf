/*
 * Holds three optional integers, count, start and offset, each null unless set.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
data class AdPositioningRules(
    val count: Int? = null,
    val start: Int? = null,
    val offset: Int? = null
)
