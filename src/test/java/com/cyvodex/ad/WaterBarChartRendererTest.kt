/*
 * Draws a BarChart through WaterBarChartRenderer onto a canvas that records each filled path's
 * paint color and each bitmap drawn. Four days are checked: a two-segment day, an empty day, a
 * one-segment day, and a day whose entry has no background. The recorded order shows all
 * backgrounds drawn before the segments, and the bitmap count shows the target icon only on the
 * day whose segments add up to 100.
 */
package com.cyvodex.ad

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.waterdrinking.ui.custom.chart.BackgroundedBarEntry
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WaterBarChartRendererTest {
    /** Counts the filled shapes drawn, by paint color. */
    private class RecordingCanvas(bitmap: Bitmap) : Canvas(bitmap) {
        /**
         * Records colors in draw order, so the assertion checks both which shapes are drawn and
         * their sequence.
         */
        val paths = ArrayList<Int>()
        val bitmaps = ArrayList<Bitmap>()
        override fun drawPath(path: Path, paint: Paint) { paths.add(paint.color) }
        /**
         * Only this drawBitmap overload is recorded; any other overload goes through to Canvas
         * uncounted.
         */
        override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) { bitmaps.add(bitmap) }
    }

    @Test
    fun daysWithABackgroundGetAPillAndEachNonEmptySegmentARoundedBarAndAFullDayTheTargetIcon() {
        val chart = BarChart(ApplicationProvider.getApplicationContext())
        val background = Color.rgb(10, 20, 30)
        val target = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        chart.setRenderer(WaterBarChartRenderer(
            chart, chart.animator, chart.viewPortHandler, target,
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), null, background, WaterBarChartRenderer.MODE_DEFAULT)
        )
        // The axis is fixed at 116 instead of being fitted to the data.
        chart.axisLeft.setAxisMaximum(116f)
        val water = Color.BLUE
        val tea = Color.GREEN
        // The last argument marks whether the day gets a background; day 3 passes false, so no
        // pill is drawn for it.
        val entries = arrayListOf<BarEntry>(
            BackgroundedBarEntry(0f, floatArrayOf(60f, 40f), arrayListOf(water, tea), true),
            BackgroundedBarEntry(1f, 0f, arrayListOf(), true),
            BackgroundedBarEntry(2f, floatArrayOf(30f), arrayListOf(water), true),
            BackgroundedBarEntry(3f, 0f, arrayListOf(), false),
        )
        chart.setData(BarData(BarDataSet(entries, "")))
        // Laying out at 700x400 sizes the chart's viewport before drawing.
        chart.layout(0, 0, 700, 400)
        val canvas = RecordingCanvas(Bitmap.createBitmap(700, 400, Bitmap.Config.ARGB_8888))
        chart.draw(canvas)

        // Three backgrounds (the future day has none), then the three non-empty segments.
        assertEquals(listOf(background, background, background, water, tea, water), canvas.paths)
        // Only the day that reached 100 gets the target icon.
        assertEquals(1, canvas.bitmaps.size)
    }
}
