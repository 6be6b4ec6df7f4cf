/*
 * Draws bar chart data sets as rounded vertical bars, with an optional background bar per entry, a
 * target image over bars whose total reaches 100, and a percentage label over the selected entry.
 * drawDataSet feeds each data set through its bar buffer and converts it to pixels, then draws in
 * order: shadows, backgrounds spanning values 0 to 100, bar segments, and finally the images and
 * labels from drawPopups. All layout works on that pixel buffer, four floats per segment (left,
 * top, right, bottom), and segments of one stacked entry share the same left edge. The selected
 * index is set from outside and read while drawing.
 */
package com.cyvodex.ad

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface

import com.github.mikephil.charting.animation.ChartAnimator as Animator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider as BarChartView
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer as BarDataRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.cyvodex.waterdrinking.ui.custom.chart.BackgroundedBarEntry
import kotlin.math.abs
import kotlin.math.ceil

class WaterBarChartRenderer(
    chart: BarChartView,
    animator: Animator,
    viewPortHandler: ViewPortHandler,
    private val targetSuccessImage: Bitmap,
    private val popupImage: Bitmap,
    private val typeface: Typeface?,
    private val barColor: Int,
    private val layoutMode: Int
) : BarDataRenderer(chart, animator, viewPortHandler) {

    /**
     * Target image side as a multiple of bar pixel width; a 15 px bar gives ceil(16.5) = 17 px.
     */
    private var scaleFactor = 1.1f

    private val barRect = RectF()

    /**
     * Modes only choose how far above a bar top the target image sits; see drawPopups.
     */
    companion object {
        const val MODE_DEFAULT = 0
        const val MODE_ALTERNATE = 1
        const val MODE_COMPACT = 2
    }

    /**
     * Pixel y of the values 100 and 0, as produced by computeBarBounds.
     */
    data class BarTopAndBottomValues(val top: Float, val bottom: Float)
    /**
     * Being a data class, equal rectangles compare equal, which buildBackgrounds uses to drop
     * duplicates.
     */
    data class BarBackgroundDimensions(val left: Float, val top: Float, val right: Float, val bottom: Float)

    /**
     * White label text; its size is set on each draw in drawLabel.
     */
    private val textPaint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
        color = Color.WHITE
        typeface = this@WaterBarChartRenderer.typeface
    }

    private val bitmapPaint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
    }

    /**
     * Paints the background bars in barColor.
     */
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
        color = barColor
    }

    /**
     * Entry x, as Int, whose percentage label is drawn; the starting -1 matches no entry with a
     * non-negative x.
     */
    private var selectedIndex = -1

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    fun getSelectedIndex(): Int = selectedIndex

    /**
     * Selection is shown through the selectedIndex label instead, so the library's highlight
     * drawing is suppressed.
     */
    override fun drawHighlighted(c: Canvas?, indices: Array<out Highlight>?) {
        //Intentionally blank
    }

    override fun drawData(c: Canvas?) {
        // Nothing is drawn until bar buffers exist, since drawDataSet reads its buffer by data set
        // index.
        if (mBarBuffers.isNullOrEmpty()) return
        super.drawData(c)
    }

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        mBorderPaint?.color = dataSet.color
        mBorderPaint?.strokeWidth = Utils.dpToPixel(dataSet.lineWidth)
        val drawBorder = dataSet.lineWidth > 0f
        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY
        val trans = mChart.getTransformer(dataSet.axisDependency)
        if (mChart.isDrawBarShadowEnabled) {
            mHighlightPaint?.color = dataSet.barShadowColor
            val barWidth = mChart.barData.barWidth / 2f
            // During an X animation only ceil(entryCount × phaseX) entries get shadows, e.g. 7
            // entries at phase 0.5 give 4.
            val size = Math.min(
                ceil((dataSet.entryCount * phaseX).toDouble()).toInt(),
                dataSet.entryCount
            )
            for (i in 0 until size) {
                val leftX = dataSet.getEntryForIndex(i).x
                barRect.left = leftX - barWidth
                barRect.right = leftX + barWidth
                trans.rectValueToPixel(barRect)
                if (!mViewPortHandler.isInBoundsRight(barRect.right)) continue
                if (!mViewPortHandler.isInBoundsLeft(barRect.left)) break
                barRect.top = mViewPortHandler.contentTop()
                barRect.bottom = mViewPortHandler.contentBottom()
                c.drawRect(barRect, mHighlightPaint!!)
            }
        }

        val buffer = mBarBuffers ?: return
        if (buffer.isEmpty()) return
        val barBuffer = buffer[index]
        barBuffer.setPhases(phaseX, phaseY)
        barBuffer.setDataSetIndex(index)
        barBuffer.setDataSetOffset(mChart.getDataSetOffset(dataSet.axisDependency))
        barBuffer.setBarWidth(mChart.barData.barWidth)
        // feed writes four value-space floats per bar segment and pointValuesToPixel converts them
        // in place, so all later index math is in pixels.
        barBuffer.feed(dataSet)
        trans.pointValuesToPixel(barBuffer.buffer)
        val colors: ArrayList<Int> = collectColors(dataSet)
        // When no entry has colours (an empty list counts too), every segment takes the data set
        // default colour and the per-segment lookup below is skipped.
        val allZero = allValuesZero(colors)
        if (allZero) mRenderPaint.color = dataSet.defaultColor

        // Backgrounds are drawn before the bars so the bars paint over them.
        val values = computeBarBounds(phaseX, phaseY, trans)
        val highlightedBarsBoundaries = buildBackgrounds(values, barBuffer)
        drawHighlightedBars(
            list = highlightedBarsBoundaries,
            dataSet = dataSet,
            canvas = c
        )

        var j = 0

        while (j < barBuffer.size()) {
            // Segments whose right edge lies left of the content are skipped; the first one whose
            // left edge fails the right bound ends the loop.
            if (!mViewPortHandler.isInBoundsLeft(barBuffer.buffer[j + 2])) {
                j += 4
                continue
            }
            if (!mViewPortHandler.isInBoundsRight(barBuffer.buffer[j])) break

            if (!allZero) {
                // colors holds one value per stack segment, so j / 4 picks this segment's colour,
                // e.g. j = 12 is segment 3.
                if (colors.size > 0 && j / 4 < colors.size) {
                    mRenderPaint.color = colors[j / 4]
                } else {
                    mRenderPaint.color = dataSet.defaultColor
                }
            }
            // The shader runs vertically from the bottom (j + 3) to the top (j + 1); a per-index
            // gradient list, when present, replaces it. A shader once set stays on mRenderPaint
            // for the following segments.
            val gradientColor = dataSet.gradientColor
            if (gradientColor != null) {
                mRenderPaint.shader = LinearGradient(
                    /* x0 = */ barBuffer.buffer[j],
                    /* y0 = */ barBuffer.buffer[j + 3],
                    /* x1 = */ barBuffer.buffer[j],
                    /* y1 = */ barBuffer.buffer[j + 1],
                    /* color0 = */ gradientColor.startColor,
                    /* color1 = */ gradientColor.endColor,
                    /* tile = */ Shader.TileMode.MIRROR
                )
            }
            if (dataSet.gradientColors != null) {
                mRenderPaint.shader = LinearGradient(
                    /* x0 = */ barBuffer.buffer[j],
                    /* y0 = */ barBuffer.buffer[j + 3],
                    /* x1 = */ barBuffer.buffer[j],
                    /* y1 = */ barBuffer.buffer[j + 1],
                    /* color0 = */ dataSet.getGradientColorAt(j / 4).startColor,
                    /* color1 = */ dataSet.getGradientColorAt(j / 4).endColor,
                    /* tile = */ Shader.TileMode.MIRROR
                )
            }

            // Segments with almost no pixel height, such as empty stack parts, are not drawn and
            // so get no rounded caps.
            if (abs(barBuffer.buffer[j + 1] - barBuffer.buffer[j + 3]) >= 0.00001f) {
                drawRoundedBar(
                    canvas = c,
                    left = barBuffer.buffer[j],
                    top = barBuffer.buffer[j + 1],
                    right = barBuffer.buffer[j + 2],
                    bottom = barBuffer.buffer[j + 3],
                    paint = mRenderPaint,
                    isTopmostBar = isTopmostBar(j, barBuffer.buffer)
                )
            }
            if (drawBorder) {
                c.drawRect(
                    barBuffer.buffer[j],
                    barBuffer.buffer[j + 1],
                    barBuffer.buffer[j + 2],
                    barBuffer.buffer[j + 3],
                    mBorderPaint!!
                )
            }
            j += 4
        }

        // Images and labels come last so they stay above all bars.
        drawPopups(c, dataSet, index)
    }

    /**
     * Also true for an empty list, since zero matches equal zero entries.
     */
    private fun allValuesZero(list: ArrayList<Int>): Boolean {
        return list.filter { it == 0 }.size == list.size
    }

    private fun drawHighlightedBars(
        list: ArrayList<BarBackgroundDimensions>,
        dataSet: IBarDataSet,
        canvas: Canvas
    ) {
        // The i-th rectangle is paired with the entry at index i, and only a BackgroundedBarEntry
        // with background enabled gets one; isTopmostBar = true gives both ends convex caps.
        list.forEachIndexed { index, bar ->
            val entry = dataSet.getEntryForIndex(index)
            if (entry is BackgroundedBarEntry && entry.isBackgroundEnabled) {
                drawRoundedBar(
                    left = bar.left,
                    top = bar.top,
                    right = bar.right,
                    bottom = bar.bottom,
                    canvas = canvas,
                    paint = fillPaint,
                    isTopmostBar = true,
                )
            }
        }
    }

    private fun drawPopups(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val buffer = (mBarBuffers ?: return)[index]
        val popUpAndLabelTop = ArrayList<Float>()
        // Both images are sized once from the pixel width of the first segment and reused for
        // every bar.
        val targetBitmap = scaleTargetBitmap(buffer, targetSuccessImage)
        val popUpBitmap = scalePopupBitmap(
            buffer,
            popupImage
        )

        // Offset of the target image above the bar top: with a 17 px target, 37.4 px in default
        // and alternate modes, 30.6 px in compact, 17 px otherwise.
        val popUpYMultiplier = when (layoutMode) {
            MODE_DEFAULT -> targetBitmap.height * 2.2f
            MODE_ALTERNATE -> targetBitmap.height * 2.2f
            MODE_COMPACT -> targetBitmap.height * 1.8f
            else -> targetBitmap.height * 1f
        }

        var barCount = 0
        val targetBitmapHalfWidth = targetBitmap.width / 2
        val popUpMarginBottom = popUpBitmap.height * 1.02f
        val popUpWidthHalf = popUpBitmap.width / 2

        var j = 0
        // Only the part of the buffer revealed by phaseX is scanned, e.g. half the floats at phase
        // 0.5.
        while (j < buffer.buffer.size * mAnimator.phaseX) {
            val left = buffer.buffer[j]
            val right = buffer.buffer[j + 2]
            val top = buffer.buffer[j + 1]
            // Tops of the current stack collect here; lastOrNull then yields the segment just
            // added, and the list is cleared after each finished entry.
            popUpAndLabelTop.add(top)
            val x = (right + left) / 2f
            // A bar centre beyond the right edge of the content ends the scan.
            if (mViewPortHandler.isInBoundsRight(x)) {
                val isVisible =
                    mViewPortHandler.isInBoundsLeft(x) && mViewPortHandler.isInBoundsY(top)
                // Only the last segment of a stack (next bar starts elsewhere) gets the popups
                val isSingleBar = left == buffer.buffer.getOrNull(j + 4)
                // Reached for the last segment of a stack or an unstacked bar, so barCount counts
                // entries, not segments, which is why it indexes getEntryForIndex.
                if (!isSingleBar) {
                    val entry = dataSet.getEntryForIndex(barCount)
                    // A stacked entry is judged by the sum of its parts, e.g. yVals 40 and 70 give
                    // 110, which draws the target and labels as 110%.
                    val value = if (entry.isStacked) {
                        if (entry.yVals.isNotEmpty()) entry.yVals.sum() else 0f
                    } else {
                        entry.y
                    }

                    if (isVisible && value >= 100f) {
                        c.drawBitmap(
                            /* bitmap = */ targetBitmap,
                            /* left = */ x - targetBitmapHalfWidth,
                            /* top = */ (popUpAndLabelTop.lastOrNull()
                                ?: top) - popUpYMultiplier,
                            /* paint = */ bitmapPaint
                        )
                    }

                    popUpAndLabelTop.run {
                        // The label truncates the value, so 99.6 shows as 99%.
                        if (isVisible && entry.x.toInt() == selectedIndex) {
                            drawLabel(
                                c,
                                popUpBitmap,
                                value.toInt().toString() + "%",
                                x - popUpWidthHalf,
                                (lastOrNull() ?: top) - popUpMarginBottom
                            )
                        }
                        clear()
                    }

                    barCount++
                    if (barCount == dataSet.entryCount) {
                        return
                    }

                    j += 4
                    continue
                }
            } else break
            j += 4
        }
    }

    private fun drawRoundedBar(
        canvas: Canvas,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        paint: Paint,
        isTopmostBar: Boolean
    ) {
        // The top cap is a semicircle of half the width above top, e.g. a 20 px bar bulges 10 px
        // higher.
        val roundRadius = (right - left) / 2

        val path = Path().apply {
            moveTo(left, top)
            // Android measures angles clockwise from 3 o'clock, so sweeping 180° from 180° passes
            // 270°, the top of the oval.
            arcTo(left, top - roundRadius, right, top + roundRadius, 180f, 180f, false)
            lineTo(right, bottom)
            // With isTopmostBar the bottom bulges down; otherwise the sweep of -180° curves up
            // into the bar, matching the shape of a cap of the same width below it.
            arcTo(
                left,
                bottom - roundRadius,
                right,
                bottom + roundRadius,
                0f,
                if (isTopmostBar) 180f else -180f,
                false
            )
            lineTo(left, top)
            close()
        }

        canvas.drawPath(path, paint)
    }

    private fun scalePopupBitmap(barBuffer: BarBuffer, bitmap: Bitmap): Bitmap {
        // Popup width is ceil(barWidth × 4.3) and height 70% of it: a 15 px bar gives 65 × 45.
        val scaleFactor =
            ceil((barBuffer.buffer[2] - barBuffer.buffer[0]).toDouble() * 4.3f).toInt()
        return Bitmap.createScaledBitmap(
            /* src = */ bitmap,
            /* dstWidth = */ scaleFactor,
            /* dstHeight = */ (scaleFactor * 0.7).toInt(),
            /* filter = */ false
        )
    }

    private fun scaleTargetBitmap(
        barBuffer: BarBuffer,
        bitmap: Bitmap
    ): Bitmap {
        val scale = ceil((barBuffer.buffer[2] - barBuffer.buffer[0]).toDouble() * scaleFactor)
        return Bitmap.createScaledBitmap(bitmap, scale.toInt(), scale.toInt(), false)
    }

    private fun drawLabel(c: Canvas, bitmap: Bitmap, text: String, left: Float, top: Float) {
        c.drawBitmap(bitmap, left, top, bitmapPaint)
        // Text size is a fifth of the popup width in whole pixels, e.g. 65 px gives 13; the text
        // is centred horizontally and sits a quarter of its height below the popup's middle, using
        // integer halves.
        textPaint.textSize = (bitmap.width / 5).toFloat()
        val bounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, bounds)
        val height = bounds.height()
        val width = bounds.width()

        c.drawText(
            text,
            left + bitmap.width / 2 - width / 2,
            top + bitmap.height / 2 + height / 4,
            textPaint
        )
    }

    private fun collectColors(dataSet: IBarDataSet): ArrayList<Int> {
        val list = ArrayList<Int>()
        for (i in 0 until dataSet.entryCount) {
            // Every entry must be a BackgroundedBarEntry, or this cast throws.
            val entry = dataSet.getEntryForIndex(i) as BackgroundedBarEntry
            if (entry.colors.isEmpty()) {
                // An entry without colours adds a single 0, keeping one slot per unstacked bar.
                list.add(0)
            } else {
                for (j in 0 until entry.colors.size) {
                    list.add(entry.colors[j])
                }
            }
        }
        return list
    }

    /**
     * Collects one rectangle per horizontal position of visible, non-zero-width segments, spanning
     * the 0 to 100 pixel heights; stacked segments share left and right, so the contains check
     * keeps one per entry.
     */
    private fun buildBackgrounds(
        values: BarTopAndBottomValues,
        barBuffer: BarBuffer
    ): ArrayList<BarBackgroundDimensions> {
        val list: ArrayList<BarBackgroundDimensions> = arrayListOf()
        var j = 0
        while (j < barBuffer.size()) {
            if (mViewPortHandler.isInBoundsLeft(barBuffer.buffer[j + 2])) {
                if (!mViewPortHandler.isInBoundsRight(barBuffer.buffer[j])) break
                if (barBuffer.buffer[j] != barBuffer.buffer[j + 2]) {
                    BarBackgroundDimensions(
                        barBuffer.buffer[j],
                        values.top,
                        barBuffer.buffer[j + 2],
                        values.bottom
                    ).run {
                        if (!list.contains(this)) list.add(this)
                    }
                }
            }
            j += 4
        }
        return list
    }

    private fun computeBarBounds(
        phaseX: Float,
        phaseY: Float,
        trans: Transformer
    ): BarTopAndBottomValues {
        // A single entry of 100 at x = 0, run through the same phases and bar width, yields the
        // pixel y of 100 as top and of 0 as bottom, so backgrounds grow with the Y animation.
        val barDataBackgroundSet = BarDataSet(listOf(BarEntry(0f, 100f)), "")
        val buffer = BarBuffer(
            /* size = */ barDataBackgroundSet.entryCount * 4 *
                    if (barDataBackgroundSet.isStacked) barDataBackgroundSet.stackSize else 1,
            /* dataSetCount = */ 1,
            /* containsStacks = */ barDataBackgroundSet.isStacked
        )
        buffer.apply {
            setPhases(phaseX, phaseY)
            setBarWidth(
                mChart.barData.barWidth
            )
            feed(barDataBackgroundSet)
        }
        trans.pointValuesToPixel(buffer.buffer)
        return BarTopAndBottomValues(buffer.buffer[1], buffer.buffer[3])
    }



    /**
     * True when no earlier segment with the same left edge has measurable height: it walks back
     * four floats at a time, skipping zero-height segments, and a different left edge or the
     * buffer start (null from getOrNull) ends the walk with true.
     */
    private fun isTopmostBar(offset: Int, buffer: FloatArray): Boolean {
        var i = 1
        while (true) {
            val nextBarLeftGroupEdge = buffer.getOrNull(offset - i * 4)
            if (nextBarLeftGroupEdge != buffer[offset]) return true
            if (abs(buffer[offset - i * 4 + 1] - buffer[offset - i * 4 + 3]) > 0.00001f) return false
            i++
        }
    }
}
