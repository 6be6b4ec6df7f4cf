/*
 * Shows a switch inside a card with a text label on each side, and recolors the labels when the
 * switch flips. The bound layout is inflated first. XML attributes then set the label texts and
 * the card's radius, elevation and stroke. After that, initColors colors the labels from the
 * switch's current state and installs the one change listener. That listener swaps the two label
 * colors and forwards each new state to switchChange, which setOnToggledListener fills by adapting
 * an OnToggledListener.
 */
package com.cyvodex.waterdrinking.ui.components.customSwitch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.cyvodex.ad.AttrsHelper
import com.cyvodex.ad.CyvodexLabeledSwitchBinding
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.customSwitch.view.CyvodexLabeledSwitchInside
import kotlin.math.roundToInt

class CyvodexLabeledSwitch @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

// Inflating with attachToRoot true makes the layout's views children of this LinearLayout. The
// property initializer runs before the init block, so binding is ready when init reads it.
private val binding = CyvodexLabeledSwitchBinding.inflate(LayoutInflater.from(context),this,true)

    val switch: CyvodexLabeledSwitchInside = binding.switchLlsi
    val cardBackground: MaterialCardView = binding.cardMcv
    // Holds at most one listener, and setOnToggledListener replaces it. While it is null, the safe
    // calls skip notification.
    var switchChange: SwitchChangeListener? = null


    // The getter casts the label's current text to String.
    var textLeft: String
        get() = binding.textLeft.text as String
        set(value) {
            binding.textLeft.text = value
        }

    var textRight: String
        get() = binding.textRight.text as String
        set(value) {
            binding.textRight.text = value
        }

    init {
        orientation = VERTICAL
        applyAttributes(attrs, context)
        initColors()
    }

    // Checked gives the left label R.color.Z and the right label R.color.R0, and unchecked
    // reverses them. The initial colors follow the state set by then, and the listener keeps them
    // in step afterwards.
    private fun initColors() {
        val leftColor = ContextCompat.getColor(context, R.color.Z)
        val rightColor = ContextCompat.getColor(context, R.color.R0)
        binding.textLeft.setTextColor(if (switch.isChecked) leftColor else rightColor)
        binding.textRight.setTextColor(if (switch.isChecked) rightColor else leftColor)
        switch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.textLeft.setTextColor(leftColor)
                binding.textRight.setTextColor(rightColor)
                switchChange?.onChecked()
            } else {
                binding.textLeft.setTextColor(rightColor)
                binding.textRight.setTextColor(leftColor)
                switchChange?.onUnchecked()
            }
        }
    }

    private fun applyAttributes(attrs: AttributeSet?, context: Context) {
        attrs?.let {
            // Runs only when the view comes from XML with an AttributeSet. Without one, the labels
            // and card keep the layout's values.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.O, 0, 0)
            AttrsHelper.INSTANCE.readString(typedArray, resources, R.styleable.O_S) { s -> textLeft = s }
            AttrsHelper.INSTANCE.readString(typedArray, resources, R.styleable.O_T) { s -> textRight = s }
            if (typedArray.hasValue(R.styleable.O_P)) {
                cardBackground.radius = typedArray.getDimension(R.styleable.O_P, 0f)
            }
            if (typedArray.hasValue(R.styleable.O_Q)) {
                cardBackground.elevation = typedArray.getDimension(R.styleable.O_Q, 0f)
            }
            if (typedArray.hasValue(R.styleable.O_R)) {
                // strokeWidth takes whole pixels, so the dimension is rounded; for example, 1.5px
                // becomes 2.
                cardBackground.strokeWidth =
                    typedArray.getDimension(R.styleable.O_R, 0f).roundToInt()
            }
            // Recycle only after every read, because the TypedArray must not be used afterwards.
            typedArray.recycle()
        }
    }

    // Setting isChecked to a different value runs the checked-change listener, so the labels
    // recolor and switchChange is notified here as well.
    fun setInitialState(state: Boolean) {
        switch.isChecked = state
    }

    /** Whether the switch is on (its checked state). */
    var isOn: Boolean
        get() = switch.isChecked
        set(value) {
            switch.isChecked = value
        }

    fun interface OnToggledListener {
        fun onSwitched(labeledSwitch: CyvodexLabeledSwitch, isOn: Boolean)
    }

    /** Reports each change of the switch with its new state. */
    fun setOnToggledListener(listener: OnToggledListener) {
        // Turns the two-method SwitchChangeListener into single calls that pass this view and the
        // boolean state.
        switchChange = object : SwitchChangeListener {
            override fun onChecked() = listener.onSwitched(this@CyvodexLabeledSwitch, true)
            override fun onUnchecked() = listener.onSwitched(this@CyvodexLabeledSwitch, false)
        }
    }

    interface SwitchChangeListener{
        fun onChecked()
        fun onUnchecked()
    }
}
