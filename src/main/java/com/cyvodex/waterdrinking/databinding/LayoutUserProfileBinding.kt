/*
 * Holds direct references to the profile screen's views, found once by id so callers never look
 * them up again. inflate creates the layout and hands it to bind, which casts the root to
 * LinearLayout and resolves each child by id, in the constructor's parameter order.
 */
package com.cyvodex.waterdrinking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.cyvodex.waterdrinking.R

/**
 * View binding of R.layout.layout_user_profile, the user profile screen.
 */
class LayoutUserProfileBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
    val genderSpinner: Spinner,
    val weightRow: View,
    val weightValue: TextView,
    val volumeValue: TextView,
    val dailyTargetValue: TextView,
    val lifestyleGroup: RadioGroup,
    val genderSpecificOptions: View,
    val pregnantSwitch: SwitchCompat,
    val breastfeedingSwitch: SwitchCompat,
    val largePresetValue: TextView,
    val smallPresetValue: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): LayoutUserProfileBinding {
            // Inflated without attaching so that the returned view is the layout's own root, which
            // bind requires; attaching, if asked for, is done separately below.
            val root = inflater.inflate(R.layout.layout_user_profile, parent, false)
            // With attachToParent true but a null parent, the view is simply left unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be the layout's LinearLayout, or the cast throws ClassCastException.
         */
        fun bind(root: View): LayoutUserProfileBinding = LayoutUserProfileBinding(
            root as LinearLayout,
            root.findViewById(R.id.toolbar),
            root.findViewById(R.id.gender_spinner),
            root.findViewById(R.id.weight_row),
            root.findViewById(R.id.weight_value),
            root.findViewById(R.id.volume_value),
            root.findViewById(R.id.daily_target_value),
            root.findViewById(R.id.lifestyle_group),
            root.findViewById(R.id.gender_specific_options),
            root.findViewById(R.id.pregnant_switch),
            root.findViewById(R.id.breastfeeding_switch),
            root.findViewById(R.id.large_preset_value),
            root.findViewById(R.id.small_preset_value)
        )
    }
}
