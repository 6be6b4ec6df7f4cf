package com.cyvodex.ad.companion.display

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.Keep
import com.cyvodex.ad.MarginUnit
import com.cyvodex.ad.companion.util.ExtraMargins

/** The view group a screen gives a presenter; the adverts are placed in it. */
@Keep
open class DisplayAdContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The margin in pixels for a container [containerWidth] wide: none without margins, and at
     * most half the width, so an advert keeps some room.
     */
    fun ExtraMargins?.computeMargin(containerWidth: Int): Int {
        val margins = this ?: return 0
        val pixels = when (margins.unit) {
            MarginUnit.PX -> margins.value
            MarginUnit.DP -> (margins.value * resources.displayMetrics.density).toInt()
        }
        return if (containerWidth > 0) pixels.coerceAtMost(containerWidth / 2) else pixels
    }
}
