/*
 * Holds raw normal and expanded heights and derives their scaled pixel heights when constructed.
 */
package com.cyvodex.ad.companion.display.expand

import androidx.annotation.Keep
import java.util.regex.Pattern

@Keep
data class ExpandInfo(
    val rawNormalHeightPx: Int,
    val rawExpandedHeightPx: Int,
    val marginScaleFactor: Float = 1f,
    val widthRatio: Float = 1f
) {
    companion object {
        val compiledPattern: Pattern = Pattern.compile("canExpand_(\\d*)x(\\d*)_(\\d*)x(\\d*)")
    }

    /**
     * Truncates toward zero: 101 * 1.5 * 0.5 = 75.75 gives 75.
     */
    val normalHeightPx = (rawNormalHeightPx * marginScaleFactor * widthRatio).toInt()
    val expandedHeightPx = (rawExpandedHeightPx * marginScaleFactor * widthRatio).toInt()

}
