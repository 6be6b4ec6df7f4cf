// Stand-in for MPAndroidChart (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.components

import android.graphics.Typeface

/** Settings shared by the chart's parts; the stand-in keeps them, only the axis range is used to draw. */
open class ComponentBase {
    @JvmField var mEnabled = true
    @JvmField var mTextColor = 0
    @JvmField var mTextSize = 10f
    @JvmField var mTypeface: Typeface? = null
    @JvmField var mYOffset = 5f
    fun setEnabled(enabled: Boolean) { mEnabled = enabled }
    fun setTextColor(color: Int) { mTextColor = color }
    /**
     * Kept as given; the library clamps to 6–24 and converts to pixels.
     */
    fun setTextSize(size: Float) { mTextSize = size }
    fun setTypeface(typeface: Typeface?) { mTypeface = typeface }
    fun setYOffset(offset: Float) { mYOffset = offset }
}

fun interface IAxisValueFormatter {
    fun getFormattedValue(value: Float, axis: AxisBase?): String
}

open class AxisBase : ComponentBase() {
    @JvmField var mAxisMaximum = 100f
    @JvmField var mAxisMinimum = 0f
    @JvmField var mAxisRange = 100f
    @JvmField var mDrawGridLines = true
    @JvmField var mDrawAxisLine = true
    @JvmField var mGridColor = 0
    @JvmField var mGridLineWidth = 1f
    @JvmField var mGranularity = 1f
    @JvmField var mGranularityEnabled = false
    @JvmField var mLabelCount = 6
    @JvmField var mValueFormatter: IAxisValueFormatter? = null
    fun getAxisMaximum() = mAxisMaximum
    fun getAxisMinimum() = mAxisMinimum
    /**
     * Leaves mAxisRange; the library recomputes it here.
     */
    fun setAxisMaximum(max: Float) { mAxisMaximum = max }
    fun setAxisMinimum(min: Float) { mAxisMinimum = min }
    fun setDrawGridLines(enabled: Boolean) { mDrawGridLines = enabled }
    fun setDrawAxisLine(enabled: Boolean) { mDrawAxisLine = enabled }
    fun setGridColor(color: Int) { mGridColor = color }
    fun setGridLineWidth(width: Float) { mGridLineWidth = width }
    /**
     * Empty: grid lines never turn dashed, unlike the library.
     */
    fun enableGridDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {}
    /**
     * Does not also enable granularity, as the library does.
     */
    fun setGranularity(granularity: Float) { mGranularity = granularity }
    fun setGranularityEnabled(enabled: Boolean) { mGranularityEnabled = enabled }
    fun setLabelCount(count: Int) { mLabelCount = count }
    fun setValueFormatter(formatter: IAxisValueFormatter) { mValueFormatter = formatter }
}

class YAxis : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    @JvmField var mPosition = XAxisPosition.TOP
    fun setPosition(position: XAxisPosition) { mPosition = position }
}

class Legend : ComponentBase()

class Description : ComponentBase()
