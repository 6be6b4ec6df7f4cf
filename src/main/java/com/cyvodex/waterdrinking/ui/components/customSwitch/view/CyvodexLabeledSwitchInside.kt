/*
 * Draws a SwitchCompat whose track and thumb are rounded GradientDrawables carrying text. The
 * track splits its bounds into two halves and centers textOff and textOn in them. The thumb is a
 * filled pill half the view's width, drawn over one half. onSizeChanged sizes both drawables from
 * the view, and the companion's drawLabel centers a string in a rectangle using the paint's font
 * metrics.
 */
package com.cyvodex.waterdrinking.ui.components.customSwitch.view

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
import com.cyvodex.waterdrinking.R

class CyvodexLabeledSwitchInside : SwitchCompat {


    private val offPaint: Paint
    private val onPaint: Paint

    /**
     * A null context fails at the !! before anything else runs. The paints are assigned before
     * Track and Thumb are created, because their draw methods read them.
     */
    constructor(context: Context?) : super(context!!){
        offPaint = Paint().apply {
            isAntiAlias = true
            textSize = textSizeOff
            color = resources.getColor(R.color.N0)
        }
        onPaint = Paint().apply {
            isAntiAlias = true
            textSize = textSizeOn
            color = resources.getColor(R.color.N0)
        }
        // Replaces SwitchCompat's default track and thumb with the inner drawables below.
        trackDrawable = Track()
        thumbDrawable = Thumb()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs){
        offPaint = Paint().apply {
            isAntiAlias = true
            textSize = textSizeOff
            color = resources.getColor(R.color.N0)
        }
        onPaint = Paint().apply {
            isAntiAlias = true
            textSize = textSizeOn
            color = resources.getColor(R.color.N0)
        }
        trackDrawable = Track()
        thumbDrawable = Thumb()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr){
        offPaint = Paint().apply {
            isAntiAlias = true
            textSize = textSizeOff
            color = resources.getColor(R.color.N0)
        }
        onPaint = Paint().apply {
            isAntiAlias = true
            textSize = textSizeOn
            color = resources.getColor(R.color.N0)
        }
        trackDrawable = Track()
        thumbDrawable = Thumb()
    }

    /**
     * For example, a 200x60 view gives a 200x60 track and a 100x60 thumb.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        (trackDrawable as GradientDrawable).setSize(w, h)
        (thumbDrawable as GradientDrawable).setSize(w / 2, h)
    }

    inner class Thumb: GradientDrawable() {
        private val bounds = Rect()

        init {
            setColor(resources.getColor(R.color.Z))
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            requestLayout()

            // The text passed is null, so drawLabel returns at once and the thumb shows only its
            // fill.
            drawLabel(canvas, bounds, onPaint, null)
        }

        override fun onBoundsChange(r: Rect) {
            super.onBoundsChange(r)
            val height = r.height()
            // A radius of half the height rounds the ends fully; for example, a height of 60 gives
            // a radius of 30.
            cornerRadius = height / 2f
            bounds.set(r)
        }
    }

    inner class Track : GradientDrawable(){
        private val offBounds = Rect()
        private val onBounds = Rect()

        init {
            setColor(resources.getColor(R.color.N0))
            setStroke(
                strokeWidth,
                resources.getColor(R.color.N0)
            )
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            requestLayout()

            drawLabel(canvas, offBounds, offPaint, textOff)
            drawLabel(canvas, onBounds, offPaint, textOn)
        }

        override fun onBoundsChange(r: Rect) {
            super.onBoundsChange(r)
            val height = r.height()
            cornerRadius = height / 2f
            offBounds.set(r)
            // With r = (0,0,200,60), offBounds becomes (0,0,100,60), and onBounds is shifted by
            // 100 to (100,0,200,60).
            offBounds.right /= 2
            onBounds.set(offBounds)
            onBounds.offset(offBounds.right, 0)
        }
    }


    companion object{
        /**
         * Converts 1dp to pixels once, with the system display metrics; at density 2.0 this gives
         * 2px.
         */
        val strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            1f, Resources.getSystem().displayMetrics).toInt()
        val textSizeOn = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f,
            Resources.getSystem().displayMetrics)
        val textSizeOff = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f,
            Resources.getSystem().displayMetrics)

        // Draws the text centered within the given bounds
        fun drawLabel(canvas: Canvas, bounds: Rect, paint: Paint, text: CharSequence?) {
            // A null text draws nothing.
            if (text == null) return
            val textArea = RectF()
            textArea.right = paint.measureText(text, 0, text.length)
            textArea.bottom = paint.descent() - paint.ascent()
            // For example, take a width of 40, ascent -16 and descent 4 in bounds centered at
            // (50,30). The area starts as (0,0,40,20) with center (20,10), and the offset moves it
            // to left 30, top 36. Subtracting the ascent turns top into the baseline, so the
            // glyphs span 20 to 40, centered on 30.
            textArea.offset(bounds.centerX() - textArea.centerX(), bounds.centerY()
                    - textArea.centerY() - paint.ascent())
            canvas.drawText(text.toString(), textArea.left, textArea.top, paint)
        }
    }
}
