/*
 * Keeps a bottom sheet expanded after a small drag toward collapse. The nested-scroll callbacks
 * reset, add up and then judge the vertical scroll distance of a single gesture. Only a larger
 * drag toward collapse is passed on to the standard settling.
 */
package com.cyvodex.waterdrinking.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cyvodex.ad.dp

class HardToBackFromExpandedBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    companion object {
        /**
         * Throws IllegalArgumentException if the view is not in a CoordinatorLayout or if its
         * behavior is not this class.
         */
        fun <V : View> from(view: V): HardToBackFromExpandedBottomSheetBehavior<V> {
            val params = (view.layoutParams as? CoordinatorLayout.LayoutParams)
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            val behavior = (params.behavior as? HardToBackFromExpandedBottomSheetBehavior<V>)
                ?: throw IllegalArgumentException("The view is not associated with HardToBackFromExpandedBottomSheetBehavior")
            return behavior
        }
    }

    private var hasScrolled = false
    private var scrollOffset = 0

    constructor() {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View,
        axes: Int, type: Int,
    ): Boolean {
        scrollOffset = 0
        hasScrolled = false
        return super.onStartNestedScroll(
            coordinatorLayout, child, directTargetChild, target, axes, type
        )
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int,
    ) {
        // The height terms cancel, so the test is really scrollOffset >= -30.dp. If 30.dp came to
        // 90, a gesture summing to -60 snaps back to expanded, while one summing to -120 goes to
        // the default settling. Upward totals always stay expanded. hasScrolled sends a gesture
        // with no pre-scroll down the default path.
        if (coordinatorLayout.height + scrollOffset >= coordinatorLayout.height - 30.dp && hasScrolled) {
            state = STATE_EXPANDED
        } else {
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
        }
        hasScrolled = false
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int,
        consumed: IntArray, type: Int,
    ) {
        scrollOffset += dy
        hasScrolled = true
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }
}
