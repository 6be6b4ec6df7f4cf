/*
 * A chart bar entry that also carries a list of colors and a flag for drawing a background behind
 * the bar. The FloatArray constructor builds a stacked entry.
 */
package com.cyvodex.waterdrinking.ui.custom.chart

import com.github.mikephil.charting.data.BarEntry

class BackgroundedBarEntry : BarEntry {
    val colors = ArrayList<Int>()
    var isBackgroundEnabled = false

    /**
     * This constructor leaves colors empty; the other two copy the given colors into their own
     * list.
     */
    constructor(x: Float, yValue: Float, isBackgroundEnabled: Boolean) : super(x, yValue) {
        this.isBackgroundEnabled = isBackgroundEnabled
    }

    constructor(x: Float, yValues: FloatArray, chartColors: ArrayList<Int>, isBackgroundEnabled: Boolean): super(x, yValues){
        this.isBackgroundEnabled = isBackgroundEnabled
        colors.addAll(chartColors)
    }

    constructor(x: Float, yValue: Float, chartColors: ArrayList<Int>, isBackgroundEnabled: Boolean): super(x, yValue){
        this.isBackgroundEnabled = isBackgroundEnabled
        colors.addAll(chartColors)
    }
}
