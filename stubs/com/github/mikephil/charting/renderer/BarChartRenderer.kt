// Stand-in for MPAndroidChart (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.ViewPortHandler

/** Draws each data set's bars as plain rectangles; subclasses override the drawing. */
open class BarChartRenderer(
    @JvmField protected val mChart: BarDataProvider,
    @JvmField protected val mAnimator: ChartAnimator,
    @JvmField protected val mViewPortHandler: ViewPortHandler,
) {
    @JvmField protected var mBarBuffers: Array<BarBuffer>? = null
    @JvmField protected val mRenderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    @JvmField protected var mBorderPaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    @JvmField protected var mHighlightPaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    /** Makes one buffer per data set, large enough for every bar or stack segment. */
    open fun initBuffers() {
        val data = mChart.barData
        mBarBuffers = Array(data.dataSets.size) { i ->
            val set = data.dataSets[i]
            BarBuffer(set.entryCount * 4 * (if (set.isStacked) set.stackSize else 1), data.dataSets.size, set.isStacked)
        }
    }

    open fun drawData(c: Canvas?) {
        mChart.barData.dataSets.forEachIndexed { i, set -> if (set.entryCount > 0) drawDataSet(c!!, set, i) }
    }

    open fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val buffer = mBarBuffers!![index]
        buffer.setPhases(mAnimator.phaseX, mAnimator.phaseY)
        buffer.setBarWidth(mChart.barData.barWidth)
        buffer.feed(dataSet)
        mChart.getTransformer(dataSet.axisDependency).pointValuesToPixel(buffer.buffer)
        // Each bar gets the set's single colour and is drawn even off screen; the library cycles
        // the set's colours and skips bars out of bounds.
        mRenderPaint.color = dataSet.color
        var j = 0
        while (j < buffer.size()) {
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint)
            j += 4
        }
    }

    /**
     * Empty: no highlight is drawn, while the library paints the highlighted bars.
     */
    open fun drawHighlighted(c: Canvas?, indices: Array<out Highlight>?) {}
}
