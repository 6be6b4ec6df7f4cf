package com.cyvodex.ad

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import java.util.concurrent.TimeUnit

/** A time of day in milliseconds from midnight as "HH:mm". */
fun formatTimeOfDay(timeOfDay: Long): String {
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeOfDay)
    return String.format(Locale.US, "%02d:%02d", (minutes / 60) % 24, minutes % 60)
}

/** One manual reminder: its time (tap to change), on/off switch, weekdays and remove button. */
class ManualNotificationViewHolder(
    val binding: ItemManualNotificationBinding,
    private val viewModel: AdvancedSettingsViewModel,
    private val fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(notification: ManualNotification) {
        binding.timeLabel.text = formatTimeOfDay(notification.timeInMillis)
        // The switch reports programmatic changes too: showing the state must not toggle it.
        val listener = binding.enabledSwitch.switchChange
        binding.enabledSwitch.switchChange = null
        binding.enabledSwitch.setInitialState(notification.isEnabled)
        binding.enabledSwitch.switchChange = listener
        binding.sundayButton.isChecked = notification.sunday
        binding.mondayButton.isChecked = notification.monday
        binding.tuesdayButton.isChecked = notification.tuesday
        binding.wednesdayButton.isChecked = notification.wednesday
        binding.thursdayButton.isChecked = notification.thursday
        binding.fridayButton.isChecked = notification.friday
        binding.saturdayButton.isChecked = notification.saturday
    }

    fun showTimePicker(notification: ManualNotification) {
        TimeDialogFragment.newInstance(notification.id).show(fragmentManager, ManualAlarmFragment.MANUAL_ALARM_TAG)
    }

    fun removeNotification(notification: ManualNotification) {
        viewModel.deleteNotification(notification)
        viewModel.onStop()
    }
}

/** The sound and vibration row, drawn by SoundVibrationController. */
class SoundAndVibrationViewHolder(
    binding: ItemSoundAndVibrationBinding,
    private val controller: SoundVibrationController
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(state: SoundAndVibrationState) {
        controller.bind(itemView)
        controller.render(state)
    }
}

/** The continual reminders row. */
class ContinualRemindersViewHolder(private val binding: ItemContinualRemindersBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ContinualRemindersItem, callback: ContinualRemindersViewHolderCallback) {
        // the listener of an earlier bind would store the shown state as the user's choice
        binding.continualSwitch.switchChange = null
        binding.continualSwitch.setInitialState(item.continualReminders)
        binding.continualSwitch.setOnToggledListener { _, isOn -> callback.onContinualRemindersChanged(isOn) }
    }
}
