/*
 * Provides a MaterialButton that switches between an extended pill showing its text and a
 * collapsed square that shows only its icon. The change animates through an AutoTransition. The
 * constructor builds a rounded white background with a stroke and a ripple, remembers the starting
 * text, and posts the first layout update. setExtended posts the same update again whenever the
 * state changes.
 */
package com.cyvodex.waterdrinking.ui.components.choosecup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import androidx.annotation.RequiresApi
import android.annotation.SuppressLint
import com.google.android.material.ripple.RippleUtils

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
@SuppressLint("ViewConstructor")
class ExtendableMaterialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialButton(context, attrs) {
    private var extendedText: CharSequence? = null
    private val updateRunnable: Runnable
    /**
     * Sets both the height and the collapsed width; it is converted to pixels in
     * applyExtendedState.
     */
    private var collapsedHeightDp = 56
    private var extended = true

    companion object {
        const val ANIMATION_DURATION = 150L

        /**
         * Needs non-null layoutParams and a ViewGroup parent, which is why it only ever runs from
         * a posted Runnable.
         */
        private fun applyExtendedState(button: ExtendableMaterialButton) {
            val params = button.layoutParams
            val parent = button.parent as ViewGroup

            // With density 3, 56 dp becomes 168 px, so the collapsed button is 168 by 168 px.
            val targetSizePx =
                (button.collapsedHeightDp * button.resources.displayMetrics.density).toInt()

            params.width = if (button.extended) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                targetSizePx
            }
            params.height = targetSizePx

            val transition = AutoTransition().setDuration(ANIMATION_DURATION).addTarget(button)
            // The transition starts before the new text and layout are applied, so the change in
            // size and content animates.
            TransitionManager.beginDelayedTransition(parent, transition)

            if (button.extended) {
                button.text = button.extendedText
                // Adding 0.5 rounds to the nearest pixel. For example, at density 2.75, 8 × 2.75 +
                // 0.5 = 22.5, which truncates to 22.
                button.iconPadding = (8 * button.resources.displayMetrics.density + 0.5f).toInt()
            } else {
                button.text = null
                button.iconPadding = 0
            }

            button.requestLayout()
            button.invalidate()
        }
    }

    init {
        background = getDrawable()
        // Only the text set at construction is stored and restored on extend.
        extendedText = text
        updateRunnable = Runnable { applyExtendedState(this) }
        // Posting delays the first update until the view is attached and has layout params.
        post(updateRunnable)
    }

    @SuppressLint("RestrictedApi")
    private fun getDrawable(): Drawable {
        // A 28 dp radius is half the 56 dp height, so the short ends are fully rounded.
        val cornerRadius = (28 * resources.displayMetrics.density + 0.5f).toInt()
        val strokeWidth = strokeWidth
        val rippleColor = rippleColor
        val strokeColor = strokeColor

        val backgroundDrawable = GradientDrawable().apply {
            this.cornerRadius = cornerRadius.toFloat()
            setColor(android.graphics.Color.WHITE)
        }

        val strokeDrawable = GradientDrawable().apply {
            setStroke(strokeWidth, strokeColor)
            this.cornerRadius = cornerRadius.toFloat()
            setColor(Color.TRANSPARENT)
        }

        val layerDrawable = LayerDrawable(arrayOf(backgroundDrawable, strokeDrawable))

        // The mask uses the same rounded shape, so the ripple stays inside the corners.
        val maskDrawable = GradientDrawable().apply {
            this.cornerRadius = cornerRadius.toFloat()
            setColor(Color.WHITE)
        }

        val rippleDrawable = RippleDrawable(
            RippleUtils.sanitizeRippleDrawableColor(rippleColor),
            layerDrawable,
            maskDrawable
        )

        return rippleDrawable
    }

    fun isExtended() = extended

    fun setExtended(value: Boolean) {
        if (extended != value) {
            extended = value
            // Removing any pending update first leaves at most one queued, so quick toggles apply
            // only the final state.
            removeCallbacks(updateRunnable)
            post(updateRunnable)
        }
    }
}
