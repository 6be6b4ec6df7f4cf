// Stand-in for MPAndroidChart (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.model.GradientColor

/** Holds the bars of one series and how they are painted. */
class BarDataSet(private val entries: List<BarEntry>, val label: String) : IBarDataSet {
    private var mColor: Int = Color.rgb(140, 234, 255)
    override val color: Int get() = mColor
    fun setColor(color: Int) { mColor = color }
    override val defaultColor: Int get() = color
    override val lineWidth: Float = 0f
    /**
     * Fixed; the library's setBarShadowColor can change it.
     */
    override val barShadowColor: Int = Color.LTGRAY
    /**
     * Always LEFT; the library's setAxisDependency can change it.
     */
    override val axisDependency: YAxis.AxisDependency = YAxis.AxisDependency.LEFT
    /**
     * Always null; the library's setGradientColor can set it.
     */
    override val gradientColor: GradientColor? = null
    override val gradientColors: List<GradientColor>? = null
    var isDrawValuesEnabled: Boolean = true
        private set
    var isHighlightEnabled: Boolean = true
        private set

    override val entryCount: Int get() = entries.size
    override val isStacked: Boolean get() = entries.any { it.isStacked }
    override val stackSize: Int get() = entries.maxOfOrNull { if (it.isStacked) it.yVals.size else 1 } ?: 1
    override fun getEntryForIndex(index: Int): BarEntry = entries[index]
    override fun getGradientColorAt(index: Int): GradientColor = gradientColors!![index % gradientColors.size]

    override fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }
    override fun setHighlightEnabled(enabled: Boolean) { isHighlightEnabled = enabled }
}
