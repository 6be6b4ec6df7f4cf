/*
 * Hand-made binding for the settings layout. inflate builds the layout unattached, and bind
 * resolves every row, label and container by id, grouping the informational-push switch inside a
 * nested SwitchRow. Callers then reach the views through these properties instead of looking them
 * up.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.customSwitch.CyvodexLabeledSwitch
import com.cyvodex.waterdrinking.ui.custom.widget.OptionRowView

/**
 * View binding of R.layout.layout_settings, the settings screen.
 */
class SettingsBinding private constructor(
    private val rootView: FrameLayout,
    val toolbar: Toolbar,
    val unitSpinner: Spinner,
    val premiumRow: OptionRowView,
    val advancedSettingsRow: OptionRowView,
    val userProfileRow: OptionRowView,
    val notificationsRow: OptionRowView,
    val resetRow: OptionRowView,
    val consentRow: OptionRowView,
    val switchRow: SwitchRow,
    val versionLabel: TextView,
    val fragmentContainer: FrameLayout
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    /** The row holding the informational-push switch. */
    class SwitchRow(val root: View, val labeledSwitch: CyvodexLabeledSwitch)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SettingsBinding {
            // Inflated unattached so root is the layout itself. With attachToParent true it is
            // added by hand, and a null parent quietly skips the attaching.
            val root = inflater.inflate(R.layout.layout_settings, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(root: View): SettingsBinding {
            // Looked up first because the labeled switch is searched only within this row. A
            // missing switch_row fails with a NullPointerException on the nested lookup.
            val switchRowRoot = root.findViewById<View>(R.id.switch_row)
            // The layout root must be a FrameLayout, or the cast fails.
            return SettingsBinding(
                root as FrameLayout,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.unit_spinner),
                root.findViewById(R.id.premium_row),
                root.findViewById(R.id.advanced_settings_row),
                root.findViewById(R.id.user_profile_row),
                root.findViewById(R.id.notifications_row),
                root.findViewById(R.id.reset_row),
                root.findViewById(R.id.consent_row),
                SwitchRow(switchRowRoot, switchRowRoot.findViewById(R.id.labeled_switch)),
                root.findViewById(R.id.version_label),
                root.findViewById(R.id.fragment_container)
            )
        }
    }
}
