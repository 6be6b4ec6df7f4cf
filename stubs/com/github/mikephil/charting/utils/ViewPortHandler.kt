// Stand-in for MPAndroidChart (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.utils

import android.graphics.RectF

/** The area of the chart view the bars are drawn in. */
class ViewPortHandler {
    val contentRect = RectF()

    fun setContent(left: Float, top: Float, right: Float, bottom: Float) = contentRect.set(left, top, right, bottom)
    fun contentTop(): Float = contentRect.top
    fun contentBottom(): Float = contentRect.bottom
    fun isInBoundsLeft(x: Float): Boolean = contentRect.left <= x + 1f
    fun isInBoundsRight(x: Float): Boolean = contentRect.right >= (x * 100f).toInt() / 100f - 1f
    fun isInBoundsY(y: Float): Boolean = y >= contentRect.top && (y * 100f).toInt() / 100f <= contentRect.bottom
}
