// Stand-in for MPAndroidChart (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.buffer

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

/** Four floats per bar or stack segment (left, top, right, bottom), in values until transformed. */
class BarBuffer(size: Int, dataSetCount: Int, private val containsStacks: Boolean) {
    val buffer = FloatArray(size)
    private var index = 0
    private var phaseX = 1f
    private var phaseY = 1f
    private var barWidth = 1f

    fun setPhases(phaseX: Float, phaseY: Float) { this.phaseX = phaseX; this.phaseY = phaseY }
    fun setDataSetIndex(index: Int) {}
    fun setDataSetOffset(offset: Int) {}
    fun setBarWidth(barWidth: Float) { this.barWidth = barWidth }
    fun size(): Int = index

    private fun addBar(left: Float, top: Float, right: Float, bottom: Float) {
        buffer[index++] = left; buffer[index++] = top; buffer[index++] = right; buffer[index++] = bottom
    }

    fun feed(data: IBarDataSet) {
        index = 0
        val half = barWidth / 2f
        val count = Math.min(Math.ceil((data.entryCount * phaseX).toDouble()).toInt(), data.entryCount)
        for (i in 0 until count) {
            val e = data.getEntryForIndex(i)
            if (!containsStacks || !e.isStacked) {
                addBar(e.x - half, e.y * phaseY, e.x + half, 0f)
            } else {
                // Segments are laid one on top of the other, from the baseline up.
                var base = 0f
                for (v in e.yVals) {
                    addBar(e.x - half, (base + v) * phaseY, e.x + half, base * phaseY)
                    base += v
                }
            }
        }
    }
}
