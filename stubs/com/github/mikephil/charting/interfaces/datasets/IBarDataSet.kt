// Stand-in for MPAndroidChart (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.model.GradientColor

interface IBarDataSet {
    val color: Int
    val defaultColor: Int
    val lineWidth: Float
    val barShadowColor: Int
    val axisDependency: YAxis.AxisDependency
    val gradientColor: GradientColor?
    val gradientColors: List<GradientColor>?
    val entryCount: Int
    val isStacked: Boolean
    val stackSize: Int
    fun getEntryForIndex(index: Int): BarEntry
    fun getGradientColorAt(index: Int): GradientColor
    fun setDrawValues(enabled: Boolean)
    fun setHighlightEnabled(enabled: Boolean)
}
