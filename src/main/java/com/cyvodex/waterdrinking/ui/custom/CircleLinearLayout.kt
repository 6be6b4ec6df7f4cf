/*
 * Clips the children of a LinearLayout to a circle. onSizeChanged rebuilds a circular path from
 * the new size, and dispatchDraw applies that path as a clip around the normal drawing of the
 * children.
 */
package com.cyvodex.waterdrinking.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.LinearLayout

class CircleLinearLayout : LinearLayout {
    private val path = Path()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun dispatchDraw(canvas: Canvas) {
        val saveCount = canvas.save()
        canvas.clipPath(this.path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        val width2 = width.toFloat()
        val height2 = height.toFloat()
        // Largest circle centred in the view
        path.reset()
        // The circle is centred and its radius is half the shorter side, so a 300x200 view gets
        // centre (150, 100) and radius 100, touching the top and bottom edges.
        path.addCircle(width2 / 2.0f, height2 / 2.0f, Math.min(width2, height2) / 2.0f, Path.Direction.CW)
        path.close()
    }
}
