// Stand-in for MPAndroidChart (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val dataSetIndex: Int)
