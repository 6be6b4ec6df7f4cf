// Stand-in for MPAndroidChart (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.utils

import android.graphics.RectF

/** Maps values (x, y) to pixels of the content area: x from xMin..xMax, y from yMin..yMax. */
class Transformer(private val viewPortHandler: ViewPortHandler) {
    private var xMin = 0f
    private var xRange = 1f
    private var yMin = 0f
    private var yRange = 1f

    fun prepareMatrixValuePx(xChartMin: Float, deltaX: Float, deltaY: Float, yChartMin: Float) {
        xMin = xChartMin; xRange = if (deltaX == 0f) 1f else deltaX
        yMin = yChartMin; yRange = if (deltaY == 0f) 1f else deltaY
    }

    private fun xPx(x: Float): Float = viewPortHandler.contentRect.left + (x - xMin) / xRange * viewPortHandler.contentRect.width()
    private fun yPx(y: Float): Float = viewPortHandler.contentRect.bottom - (y - yMin) / yRange * viewPortHandler.contentRect.height()

    fun pointValuesToPixel(pts: FloatArray) {
        var i = 0
        while (i + 1 < pts.size) {
            pts[i] = xPx(pts[i]); pts[i + 1] = yPx(pts[i + 1]); i += 2
        }
    }

    fun rectValueToPixel(r: RectF) {
        r.set(xPx(r.left), yPx(r.top), xPx(r.right), yPx(r.bottom))
    }
}
