/*
 * Builds a labelled two-state switch: it inflates a layout holding two text labels, a custom
 * switch and a card, then applies XML attributes and ties the label colors to the switch state.
 * Construction runs in a fixed order: views are looked up first, because the attribute step writes
 * label text through textLeft and textRight, and the color step attaches the single checked-change
 * listener last. That listener recolors both labels and forwards each change to switchChange,
 * which callers may set at any time; while it is null, changes only recolor.
 */
package com.cyvodex.waterdrinking.ui.components.switch_

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.switch_.view.CyvodexLabeledSwitchInside
import unnamed.AttributeExtractor
import kotlin.math.roundToInt

class CyvodexLabeledSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val layout: View
    val switch: CyvodexLabeledSwitchInside
    val cardBackground: MaterialCardView

    var switchChange: SwitchChangeListener? = null

    var textLeft: String
        get() = layout.findViewById<TextView>(R.id.text_left_tv).text as String
        set(value) {
            layout.findViewById<TextView>(R.id.text_left_tv).text = value
        }

    var textRight: String
        get() = layout.findViewById<TextView>(R.id.text_right_tv).text as String
        set(value) {
            layout.findViewById<TextView>(R.id.text_right_tv).text = value
        }


    init {
        // With attachToRoot true, inflate returns this view as the root, so lookups on layout
        // search the children just added here.
        layout = LayoutInflater
            .from(context)
            .inflate(com.drink.water.reminder.alarm.tracker.R.layout.cyvodex_labeled_switch_view, this, true)
        switch = layout.findViewById(R.id.switch_llsi)
        cardBackground = layout.findViewById(R.id.card_mcv)

        orientation = VERTICAL

        readAttributes(attrs, context)

        initLabelColors()
    }

    // Colors the labels by the switch state and keeps them in sync with it.
    private fun initLabelColors() {
        val blueColor = ContextCompat.getColor(context, com.drink.water.reminder.alarm.tracker.R.color.darkBlue)
        val whiteColor = ContextCompat.getColor(context, com.drink.water.reminder.alarm.tracker.R.color.white)

        // Initial colors are set by hand because the listener below fires only on later changes;
        // checked gives a blue left label and a white right one, unchecked the reverse.
        layout.findViewById<TextView>(R.id.text_left_tv)
            .setTextColor(if (switch.isChecked) blueColor else whiteColor);
        layout.findViewById<TextView>(R.id.text_right_tv)
            .setTextColor(if (switch.isChecked) whiteColor else blueColor);

        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                layout.findViewById<TextView>(R.id.text_left_tv).setTextColor(blueColor)
                layout.findViewById<TextView>(R.id.text_right_tv).setTextColor(whiteColor)
                switchChange?.onChecked()
            } else {
                layout.findViewById<TextView>(R.id.text_left_tv).setTextColor(whiteColor)
                layout.findViewById<TextView>(R.id.text_right_tv).setTextColor(blueColor)
                switchChange?.onUnchecked()
            }
        }
    }

    private fun readAttributes(attrs: AttributeSet?, context: Context) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.CyvodexLabeledSwitch, 0, 0)
            array.run {
                // Indexes are positions in R.styleable.CyvodexLabeledSwitch, so they must follow
                // its order.
                AttributeExtractor.extractToAttribute(array, this@CyvodexLabeledSwitch.resources, 3) {
                    textLeft = it
                }
                AttributeExtractor.extractToAttribute(array, this@CyvodexLabeledSwitch.resources, 4) {
                    textRight = it
                }

                // Each card property is changed only when the XML sets it, so otherwise the value
                // from the inflated layout stays.
                if (hasValue(0)) {
                    cardBackground.radius = getDimension(0, 0F)
                }

                if (hasValue(1)) {
                    cardBackground.elevation = getDimension(1, 0F)
                }

                // Stroke width needs whole pixels, so the dimension is rounded, e.g. 2.6 becomes
                // 3.
                if (hasValue(2)) {
                    cardBackground.strokeWidth =
                        getDimension(2, 0F).roundToInt()
                }
            }
            // Hands the TypedArray back for reuse; it must not be read after this.
            array.recycle()

        }
    }

    /**
     * Goes through the listener set in init, so with switchChange assigned, going from unchecked
     * to true calls onChecked, while setting the current state again calls nothing.
     */
    fun setInitialState(isChecked: Boolean) {
        switch.isChecked = isChecked
    }


    /**
     * Exactly one of these runs per state change, matching the new state.
     */
    interface SwitchChangeListener {
        fun onChecked()
        fun onUnchecked()
    }
}
