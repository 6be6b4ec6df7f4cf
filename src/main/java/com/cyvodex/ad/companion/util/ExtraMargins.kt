/*
 * Pairs a margin amount, which can change, with its fixed MarginUnit.
 */
package com.cyvodex.ad.companion.util

import androidx.annotation.Keep
import com.cyvodex.ad.MarginUnit

@Keep
data class ExtraMargins(
    var value: Int,
    val unit: MarginUnit
)
