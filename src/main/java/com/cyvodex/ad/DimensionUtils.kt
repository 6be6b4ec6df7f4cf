package com.cyvodex.ad

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Converts density-independent pixels to pixels with the system display metrics.
 */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}

val Int.dp: Int
    get() = DimensionUtils.dpToPx(this)
