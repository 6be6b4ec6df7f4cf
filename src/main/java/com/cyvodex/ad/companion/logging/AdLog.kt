/*
 * One ad log entry: provider, placement, an integer success value and optional result text.
 */
package com.cyvodex.ad.companion.logging

import androidx.annotation.Keep

@Keep
data class AdLog(
    val provider: String,
    val placement: String,
    val success: Int,
    val adResult: String? = null
)
