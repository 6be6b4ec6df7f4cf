package com.cyvodex.waterdrinking.ui.components.switch_.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.SwitchCompat
import com.drink.water.reminder.alarm.tracker.R

/**
 * Switch whose track shows the off and on labels side by side, with the thumb sliding over one of
 * them.
 */
class CyvodexLabeledSwitchInside : SwitchCompat {

    // the paint for the label text
    private val trackPaint = Paint()
    private val thumbPaint = Paint()

    /**
     * A null context throws here.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        trackPaint.isAntiAlias = true
        trackPaint.textSize = trackTextSize
        trackPaint.color = resources.getColor(R.color.switch_bg_off)
        thumbPaint.isAntiAlias = true
        thumbPaint.textSize = thumbTextSize
        thumbPaint.color = resources.getColor(R.color.switch_bg_off)
        trackDrawable = TrackDrawable()
        thumbDrawable = ThumbDrawable()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {
        trackPaint.isAntiAlias = true
        trackPaint.textSize = trackTextSize
        trackPaint.color = resources.getColor(R.color.switch_bg_off)
        thumbPaint.isAntiAlias = true
        thumbPaint.textSize = thumbTextSize
        thumbPaint.color = resources.getColor(R.color.switch_bg_off)
        trackDrawable = TrackDrawable()
        thumbDrawable = ThumbDrawable()
    }

    /**
     * The thumb is half as wide as the track, so it covers exactly one label half. For example,
     * w=200 and h=48 gives a 100x48 thumb.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        (trackDrawable as GradientDrawable).setSize(w, h)
        (thumbDrawable as GradientDrawable).setSize(w / 2, h)
    }

    /**
     * Custom drawable for the thumb: a dark blue shape with rounded ends.
     */
    inner class ThumbDrawable : GradientDrawable() {
        private val bounds = Rect()
        init {
            setColor(resources.getColor(R.color.darkBlue))
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            requestLayout()
            // A null label makes drawLabel return at once, so the thumb shows only its shape.
            drawLabel(canvas, bounds, thumbPaint, null)
        }

        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            // Half the height gives fully rounded ends: a height of 48 gives a radius of 24.
            cornerRadius = bounds.height() / 2.0f
            this.bounds.set(bounds)
        }
    }

    /**
     * Custom drawable for the track. It draws the off label in its left half
     * and the on label in its right half.
     */
    inner class TrackDrawable : GradientDrawable() {
        private val bounds = Rect()
        private val textOnBounds = Rect()

        init {
            setColor(resources.getColor(R.color.switch_bg_off))
            setStroke(CyvodexLabeledSwitchInside.strokeWidth, resources.getColor(R.color.switch_bg_off))
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            requestLayout()
            drawLabel(canvas, bounds, trackPaint, textOff)
            drawLabel(canvas, textOnBounds, trackPaint, textOn)
        }

        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            cornerRadius = bounds.height() / 2.0f
            this.bounds.set(bounds)
            // From bounds (0,0,200,48) this gives (0,0,100,48) for the off label. Offsetting by
            // 100 gives (100,0,200,48) for the on label.
            this.bounds.right = bounds.right / 2
            this.textOnBounds.set(this.bounds)
            textOnBounds.offset(this.bounds.right, 0)
        }

    }

    /**
     * Sizes come from system display metrics and are computed once. At density 3 and font scale 1,
     * 1dp is 3 px and 16sp is 48 px.
     */
    companion object {

        // the width of the track stroke in pixels
        val strokeWidth =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1.0f,
                Resources.getSystem().displayMetrics
            ).toInt()

        // the size of the label text in pixels
        private val trackTextSize =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                16.0f,
                Resources.getSystem().displayMetrics
            )

        private val thumbTextSize =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                16.0f,
                Resources.getSystem().displayMetrics
            )

        /**
         * Draws a text label centered in the given bounds.
         *
         * @param canvas the canvas to draw the label on
         * @param bounds the bounds to draw the label within
         * @param paint the paint to draw with
         * @param label the label to draw
         */
        fun drawLabel(canvas: Canvas, bounds: Rect, paint: Paint, label: CharSequence?) {
            if (label == null) {
                return
            }

            val textBounds = RectF()
            textBounds.right = paint.measureText(label, 0, label.length)
            // ascent is negative, so this is the full text height.
            textBounds.bottom = paint.descent() - paint.ascent()
            // Centers horizontally. With centerX 50 and text width 40, left becomes 30.
            textBounds.left += bounds.centerX() - textBounds.centerX()
            // This holds the baseline, not the top. With centerY 24, ascent -15 and descent 5, the
            // height is 20 and the baseline is 24-10+15=29, so the text spans 14 to 34.
            textBounds.top += bounds.centerY() - textBounds.centerY() - paint.ascent()

            canvas.drawText(label.toString(), textBounds.left, textBounds.top, paint)
        }
    }

}
