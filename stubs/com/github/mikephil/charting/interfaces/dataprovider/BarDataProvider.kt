// Stand-in for MPAndroidChart (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.interfaces.dataprovider

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.utils.Transformer

interface BarDataProvider {
    val barData: BarData
    val isDrawBarShadowEnabled: Boolean
    fun getTransformer(axis: YAxis.AxisDependency): Transformer
    fun getDataSetOffset(axis: YAxis.AxisDependency): Int = 0
}
