// Stand-in for MPAndroidChart (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.data

/** One bar: a single value, or stacked values (yVals) whose sum is its height. */
open class BarEntry : Entry {
    var yVals: FloatArray = FloatArray(0)
        private set

    constructor(x: Float, y: Float) : super(x, y)

    constructor(x: Float, vals: FloatArray) : super(x, vals.sum()) {
        yVals = vals
    }

    val isStacked: Boolean get() = yVals.isNotEmpty()
}

open class Entry(var x: Float, var y: Float)
