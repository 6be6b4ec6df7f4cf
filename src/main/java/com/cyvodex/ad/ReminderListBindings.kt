/*
 * Wraps the reminder screen layouts in bindings whose view fields are looked up once, in the
 * constructor, from the inflated root. Each constructor is private, so the inflate companion is
 * the only way to make one. It hands attachToParent straight to LayoutInflater: with true, the
 * returned view is the parent, so root and every lookup belong to the parent.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.customSwitch.CyvodexLabeledSwitch

/** Binding of the manual reminders page: the list and the add button. */
class FragmentManualBinding private constructor(rootView: View) : RootBinding<View>(rootView) {
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)
    val addAlarmButton: Button = rootView.findViewById(R.id.addAlarmButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentManualBinding(inflater.inflate(R.layout.fragment_manual, parent, attachToParent))
    }
}

/** Binding of the automatic reminders page: the wake-up and sleep time rows. */
class FragmentAutomaticBinding private constructor(rootView: View) : RootBinding<View>(rootView) {
    val wakeTimeRow: View = rootView.findViewById(R.id.wakeTimeRow)
    val wakeTimeValue: TextView = rootView.findViewById(R.id.wakeTimeValue)
    val sleepTimeRow: View = rootView.findViewById(R.id.sleepTimeRow)
    val sleepTimeValue: TextView = rootView.findViewById(R.id.sleepTimeValue)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentAutomaticBinding(inflater.inflate(R.layout.fragment_automatic, parent, attachToParent))
    }
}

/** Binding of one manual reminder row: time, remove, on/off and the seven weekday buttons. */
class ItemManualNotificationBinding private constructor(rootView: View) : RootBinding<View>(rootView) {
    /**
     * ManualNotificationViewHolder.bind fills this from formatTimeOfDay, as "HH:mm".
     */
    val timeLabel: TextView = rootView.findViewById(R.id.timeLabel)
    val removeButton: ImageView = rootView.findViewById(R.id.removeButton)
    /**
     * ManualNotificationViewHolder.bind clears switchChange before setInitialState, so the shown
     * state is not reported as the user's change.
     */
    val enabledSwitch: CyvodexLabeledSwitch = rootView.findViewById(R.id.enabledSwitch)
    /**
     * The seven weekday toggles start at Sunday; ManualNotificationViewHolder.bind checks each
     * from the notification's field for the same day.
     */
    val sundayButton: ToggleButton = rootView.findViewById(R.id.sundayButton)
    val mondayButton: ToggleButton = rootView.findViewById(R.id.mondayButton)
    val tuesdayButton: ToggleButton = rootView.findViewById(R.id.tuesdayButton)
    val wednesdayButton: ToggleButton = rootView.findViewById(R.id.wednesdayButton)
    val thursdayButton: ToggleButton = rootView.findViewById(R.id.thursdayButton)
    val fridayButton: ToggleButton = rootView.findViewById(R.id.fridayButton)
    val saturdayButton: ToggleButton = rootView.findViewById(R.id.saturdayButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemManualNotificationBinding(inflater.inflate(R.layout.item_manual_notification, parent, attachToParent))
    }
}

/** Binding of the sound and vibration row (its views are looked up by SoundVibrationController). */
class ItemSoundAndVibrationBinding private constructor(rootView: View) : RootBinding<View>(rootView) {
    /**
     * No view fields: the row's views are found by SoundVibrationController through the holder's
     * itemView.
     */
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemSoundAndVibrationBinding(inflater.inflate(R.layout.item_sound_and_vibration, parent, attachToParent))
    }
}

/** Binding of the continual reminders row. */
class ItemContinualRemindersBinding private constructor(rootView: View) : RootBinding<View>(rootView) {
    /**
     * ContinualRemindersViewHolder.bind clears switchChange, sets the initial state, then attaches
     * a toggle listener that reports to its callback.
     */
    val continualSwitch: CyvodexLabeledSwitch = rootView.findViewById(R.id.continualSwitch)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemContinualRemindersBinding(inflater.inflate(R.layout.item_continual_reminders, parent, attachToParent))
    }
}
