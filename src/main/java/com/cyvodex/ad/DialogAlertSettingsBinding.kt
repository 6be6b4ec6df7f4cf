package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.customSwitch.CyvodexLabeledSwitch

/** View binding of R.layout.dialog_alert_settings (the alert settings dialog). */
class DialogAlertSettingsBinding private constructor(private val rootView: View) : ViewBinding {
    /** Notification mode buttons: b mode 0, g mode 1 (off until tomorrow), i mode 2; e the colored bar. */
    val b: Button = rootView.findViewById(R.id.alert_mode_0)
    val g: Button = rootView.findViewById(R.id.alert_mode_1)
    val i: Button = rootView.findViewById(R.id.alert_mode_2)
    val e: View = rootView.findViewById(R.id.alert_color_bar)
    val c: SnoozePanel = SnoozePanel(rootView.findViewById(R.id.alert_snooze_panel))
    val d: OffTodayPanel = OffTodayPanel(rootView.findViewById(R.id.alert_off_today_panel))
    val h: BottomBar = BottomBar(rootView.findViewById(R.id.alert_bottom_bar))

    override fun getRoot(): View = rootView

    /** Snooze and vibration: b the snooze times, c the running countdown, d the vibration switch. */
    class SnoozePanel(val root: LinearLayout) {
        val b: TimeOptions = TimeOptions(root.findViewById(R.id.alert_time_options))
        val c: Countdown = Countdown(root.findViewById(R.id.alert_countdown))
        val d: CyvodexLabeledSwitch = root.findViewById(R.id.alert_vibration_switch)
    }

    /** Snooze times: d 30 min, e 1 h, g 2 h, c 5 h, f 12 h, in the group b. */
    class TimeOptions(val root: LinearLayout) {
        val b: RadioGroup = root.findViewById(R.id.alert_time_group)
        val c: RadioButton = root.findViewById(R.id.alert_time_5h)
        val d: RadioButton = root.findViewById(R.id.alert_time_30m)
        val e: RadioButton = root.findViewById(R.id.alert_time_1h)
        val f: RadioButton = root.findViewById(R.id.alert_time_12h)
        val g: RadioButton = root.findViewById(R.id.alert_time_2h)
    }

    /** The running countdown: b stops it, c shows the time left. */
    class Countdown(val root: LinearLayout) {
        val b: Button = root.findViewById(R.id.alert_countdown_stop)
        val c: TextView = root.findViewById(R.id.alert_countdown_text)
    }

    /** Off until tomorrow: b the check box. */
    class OffTodayPanel(val root: LinearLayout) {
        val b: CheckBox = root.findViewById(R.id.alert_off_today_check)
    }

    /** b opens the advanced settings, c saves and closes. */
    class BottomBar(val root: LinearLayout) {
        val b: Button = root.findViewById(R.id.alert_advanced_settings)
        val c: Button = root.findViewById(R.id.alert_save)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogAlertSettingsBinding {
            val root = inflater.inflate(R.layout.dialog_alert_settings, parent, false)
            if (attachToParent) parent?.addView(root)
            return DialogAlertSettingsBinding(root)
        }
    }
}
