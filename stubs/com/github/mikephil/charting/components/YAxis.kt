// Stand-in for MPAndroidChart (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.components

/** The value axis: its top value decides the scale of the bars. */
class YAxis {
    enum class AxisDependency { LEFT, RIGHT }

    var axisMaximum: Float = 100f
    var axisMinimum: Float = 0f
}
