/*
 * Measures a FrameLayout whose size can be capped by maxWidth/maxHeight, raised to
 * ratioWidth/ratioHeight, or, with ratioEnabled, scaled to keep the ratioWidth:ratioHeight
 * proportion. readAttributes runs once from init to load these bounds from XML, and every
 * onMeasure pass reads them. Each pass finds a wanted size from the parent spec or, for
 * wrap_content sides, from the children, bounds it, then passes the result to FrameLayout's own
 * measuring.
 */
package com.cyvodex.ad.companion.util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.cyvodex.ad.companion.R
import kotlin.math.min

class BoundLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Public and writable, but assigning it requests no layout; it only takes effect at the next
     * measure pass.
     */
    var mMaxWidth = UNSET
    var mMaxHeight = UNSET
    private var ratioWidth = UNSET
    private var ratioHeight = UNSET
    private var ratioEnabled = false

    /**
     * Runs after the field initializers above, so the values read here are not reset to UNSET
     * afterwards.
     */
    init {
        readAttributes(attrs)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wrapWidth = layoutParams.width == LayoutParams.WRAP_CONTENT
        val wrapHeight = layoutParams.height == LayoutParams.WRAP_CONTENT
        // A wrap_content side starts at 0 and grows to fit the children below; other sides take
        // the parent's spec size.
        var suggestedWidth = if (wrapWidth) 0 else MeasureSpec.getSize(widthMeasureSpec)
        var suggestedHeight = if (wrapHeight) 0 else MeasureSpec.getSize(heightMeasureSpec)
        if (wrapWidth || wrapHeight) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                val lp = child.layoutParams as MarginLayoutParams
                if (wrapWidth) {
                    suggestedWidth = Math.max(
                        suggestedWidth,
                        child.measuredWidth + lp.leftMargin + lp.rightMargin
                    )
                }
                if (wrapHeight) {
                    suggestedHeight = Math.max(
                        suggestedHeight,
                        child.measuredHeight + lp.topMargin + lp.bottomMargin
                    )
                }
            }
        }

        // Clamp to the maximum size, or grow to the ratio size
        var boundedWidth = suggestedWidth
        // A cap wins over the ratio size: with maxWidth 200 and a wanted 300, width becomes 200;
        // ratioWidth applies only when it exceeds the wanted width.
        if (mMaxWidth != UNSET && mMaxWidth < suggestedWidth) {
            boundedWidth = mMaxWidth
        } else if (ratioWidth != UNSET && ratioWidth > suggestedWidth) {
            boundedWidth = ratioWidth
        }

        var boundedHeight = suggestedHeight
        if (mMaxHeight != UNSET && mMaxHeight < suggestedHeight) {
            boundedHeight = mMaxHeight
        } else if (ratioHeight != UNSET && ratioHeight > suggestedHeight) {
            boundedHeight = ratioHeight
        }

        if (ratioEnabled) {
            val wRatio: Float
            var hRatio: Float

            // Each factor is wanted size over the ratio side, using the cap when the wanted size
            // exceeds it; ratio 160x90, wanted 320x400, no caps gives 2.0 and about 4.44.
            if (ratioWidth != UNSET && ratioHeight != UNSET && ratioHeight > 0) {
                wRatio = if (mMaxWidth != UNSET && suggestedWidth > mMaxWidth) {
                    computeRatio(ratioWidth, mMaxWidth)
                } else {
                    computeRatio(ratioWidth, suggestedWidth)
                }
                hRatio = if (mMaxHeight != UNSET && suggestedHeight > mMaxHeight) {
                    computeRatio(ratioHeight, mMaxHeight)
                } else {
                    computeRatio(ratioHeight, suggestedHeight)
                }
            } else if (mMaxWidth != UNSET && mMaxHeight != UNSET && mMaxHeight > 0) {
                wRatio = computeRatio(mMaxWidth, suggestedWidth)
                hRatio = computeRatio(mMaxHeight, suggestedHeight)
            } else {
                wRatio = 1.0f
                hRatio = 1.0f
            }
            // The smaller factor keeps both sides inside the wanted area: 160x90 times 2.0 gives
            // 320x180.
            val ratio = min(hRatio, wRatio)
            boundedWidth = (ratioWidth * ratio).toInt()
            boundedHeight = (ratioHeight * ratio).toInt()
        }

        // Only the sizes change; each spec keeps its original mode.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(boundedWidth, MeasureSpec.getMode(widthMeasureSpec)),
            MeasureSpec.makeMeasureSpec(boundedHeight, MeasureSpec.getMode(heightMeasureSpec))
        )
    }

    fun computeRatio(max: Int, current: Int): Float {
        return current.toFloat() / max
    }

    fun readAttributes(attrs: AttributeSet?) {
        // Attributes absent from XML fall back to UNSET or false, leaving that bound off; the
        // finally block recycles the TypedArray even if reading throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoundLayout)
        try {
            ratioEnabled = typedArray.getBoolean(R.styleable.BoundLayout_ratioEnabled, false)
            mMaxWidth = typedArray.getDimensionPixelSize(R.styleable.BoundLayout_maxWidth, UNSET)
            mMaxHeight = typedArray.getDimensionPixelSize(R.styleable.BoundLayout_maxHeight, UNSET)
            ratioWidth = typedArray.getDimensionPixelSize(R.styleable.BoundLayout_ratioWidth, UNSET)
            ratioHeight = typedArray.getDimensionPixelSize(R.styleable.BoundLayout_ratioHeight, UNSET)
        } finally {
            typedArray.recycle()
        }
    }

    companion object {

        private const val UNSET = -1
    }
}
