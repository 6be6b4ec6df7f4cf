// Stand-in for MPAndroidChart (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

/** The data sets a bar chart shows, with the bars' width in x units. */
class BarData(vararg sets: IBarDataSet) {
    val dataSets: List<IBarDataSet> = sets.toList()
    var barWidth: Float = 0.85f
}
