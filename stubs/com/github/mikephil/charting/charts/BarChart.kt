// Stand-in for MPAndroidChart (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/** A bar chart view: holds the data and lets its renderer draw the bars between 0 and the left axis top. */
open class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs), BarDataProvider {
    val animator = ChartAnimator()
    val viewPortHandler = ViewPortHandler()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val xAxis = XAxis()
    val legend = Legend()
    val description = Description()
    var isDragEnabled = true
    private var scaleXEnabled = true
    private var scaleYEnabled = true
    private var pinchZoom = false
    private var doubleTapToZoom = true
    private val transformer = Transformer(viewPortHandler)
    private var data: BarData? = null
    private var renderer: BarChartRenderer = BarChartRenderer(this, animator, viewPortHandler)

    fun getRenderer(): BarChartRenderer = renderer

    fun setRenderer(renderer: BarChartRenderer) {
        this.renderer = renderer
        if (data != null) renderer.initBuffers()
    }

    /**
     * Only stored; nothing here drags or zooms, unlike the library.
     */
    fun setScaleEnabled(enabled: Boolean) { scaleXEnabled = enabled; scaleYEnabled = enabled }
    fun setScaleXEnabled(enabled: Boolean) { scaleXEnabled = enabled }
    fun setScaleYEnabled(enabled: Boolean) { scaleYEnabled = enabled }
    fun setPinchZoom(enabled: Boolean) { pinchZoom = enabled }
    fun setDoubleTapToZoomEnabled(enabled: Boolean) { doubleTapToZoom = enabled }
    /**
     * Always false; the library's setDrawBarShadow can turn it on.
     */
    override val isDrawBarShadowEnabled: Boolean = false
    override val barData: BarData get() = data!!

    fun getData(): BarData? = data

    fun setData(data: BarData) {
        this.data = data
        renderer.initBuffers()
    }

    /**
     * Ignores the axis: one transformer serves both, unlike the library.
     */
    override fun getTransformer(axis: YAxis.AxisDependency): Transformer = transformer

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = data ?: return
        val count = data.dataSets.maxOfOrNull { it.entryCount } ?: 0
        viewPortHandler.setContent(paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat())
        // Y uses the left axis's set range; the library derives it from the data unless set.
        transformer.prepareMatrixValuePx(-0.5f, count.toFloat(), axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum(), axisLeft.getAxisMinimum())
        renderer.drawData(canvas)
        renderer.drawHighlighted(canvas, null)
    }
}
