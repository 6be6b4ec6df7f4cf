/*
 * Gives flings on this NestedScrollView fixed bounds and an overscroll allowance. fling restarts
 * the parent's own scroller with new limits and sets isFling. onScrollChanged then watches the
 * scroll steps that follow and aborts the scroller once movement slows to a few pixels or the top
 * or bottom edge is reached.
 */
package com.cyvodex.waterdrinking.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.OverScroller
import androidx.core.widget.NestedScrollView
import androidx.core.view.ViewCompat
import java.lang.reflect.Field
import kotlin.math.abs
import kotlin.math.max

// Drives NestedScrollView's private scroller directly on fling and aborts it
// once the scroll settles or reaches an edge.
class HackyNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : NestedScrollView(context, attrs) {
    /**
     * This is read once, at construction, through the reflective getter below. It is null if the
     * field could not be read, and then fling and onScrollChanged skip every scroller call.
     */
    private val scroller: OverScroller? = overScroller
    var isFling = false

    private val overScroller: OverScroller?
        get() {
            return try {
                val scrollerField: Field =
                    HackyNestedScrollView::class.java.superclass.getDeclaredField("mScroller")
                scrollerField.isAccessible = true
                scrollerField[this] as OverScroller?
            } catch (th: Throwable) {
                th.printStackTrace()
                return null
            }
        }

    override fun fling(velocityY: Int) {
        super.fling(velocityY)
        if (childCount > 0) {
            // view height
            val viewHeight = height - paddingBottom - paddingTop
            // content height
            val bottom = getChildAt(0).height

            // The vertical range runs from 0 to content height minus viewport height, with half
            // the viewport allowed as overscroll. A 1000 px view with no padding and a 2500 px
            // child gives maxY 1500 and an overscroll of 500.
            scroller?.fling(
                scrollX,
                scrollY,
                0,
                velocityY,
                0,
                0,
                0,
                max(0, bottom - viewHeight),
                0,
                viewHeight / 2,
            )

            // Keep redrawing so the scroller animation advances.
            ViewCompat.postInvalidateOnAnimation(this)
            isFling = true
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (isFling) {
            if (abs(t - oldt) <= 3 || t == 0 || t == getChildAt(0).measuredHeight - this.measuredHeight) {
                isFling = false
                // The scroll has settled or hit an edge, stop flinging.
                if (scroller != null) {
                    scroller.abortAnimation()
                }
            }
        }
    }
}
