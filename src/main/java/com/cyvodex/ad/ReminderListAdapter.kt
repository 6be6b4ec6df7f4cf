/*
 * Feeds a RecyclerView of reminder settings with three row kinds: manual notifications, a
 * sound-and-vibration row and continual reminders. items holds them in order, getItemViewType maps
 * each item's class to a view type, and onCreateViewHolder inflates the matching binding. Manual
 * rows get their weekday letters and click listeners once, at creation. Those listeners look up
 * the current item through adapterPosition at click time, so a recycled holder acts on whatever
 * item it shows. Edits go to the view model, and each is followed by its onStop call.
 */
package com.cyvodex.ad

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvodex.waterdrinking.ui.components.customSwitch.CyvodexLabeledSwitch
import java.text.DateFormatSymbols
import java.util.Calendar

class ReminderListAdapter(
    val context: Context,
    val viewModel: AdvancedSettingsViewModel,
    val fragmentManager: FragmentManager,
    private val soundAndVibrationController: SoundVibrationController,
    private val continualRemindersViewHolderCallback: ContinualRemindersViewHolderCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    companion object {
        /**
         * These constants must match between getItemViewType and onCreateViewHolder, because both
         * throw on any other value.
         */
        const val TYPE_MANUAL = 1
        const val TYPE_SOUND_VIBRATION = 2
        const val TYPE_CONTINUAL = 3
    }

    /**
     * Assigning a new list calls notifyDataSetChanged and rebinds every row. Changing the list in
     * place does not notify the RecyclerView.
     */
    var items: ArrayList<RecyclerItem> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // A day button click is applied only while this flag is set; it is cleared after one change
    var busy = false
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val dateFormatSymbols = DateFormatSymbols()
    /**
     * Takes the first letter of each short weekday name in the default locale, with Sunday first.
     * In English, "Sun" through "Sat" become S, M, T, W, T, F, S. Indexes 0 to 6 match the button
     * order in bindDayLabels.
     */
    private val weekdayLetters: ArrayList<String> = arrayListOf(
        dateFormatSymbols.shortWeekdays[Calendar.SUNDAY][0].toString(),
        dateFormatSymbols.shortWeekdays[Calendar.MONDAY][0].toString(),
        dateFormatSymbols.shortWeekdays[Calendar.TUESDAY][0].toString(),
        dateFormatSymbols.shortWeekdays[Calendar.WEDNESDAY][0].toString(),
        dateFormatSymbols.shortWeekdays[Calendar.THURSDAY][0].toString(),
        dateFormatSymbols.shortWeekdays[Calendar.FRIDAY][0].toString(),
        dateFormatSymbols.shortWeekdays[Calendar.SATURDAY][0].toString()
    )

    /**
     * Each button gets the same letter for its text, on text and off text, so the label does not
     * change when toggled. l needs at least seven entries, with index 0 for Sunday.
     */
    fun bindDayLabels(holder: ManualNotificationViewHolder, l: ArrayList<String>) {
        holder.binding.sundayButton.apply {
            text = l[0]
            textOn = l[0]
            textOff = l[0]
        }
        holder.binding.mondayButton.apply {
            text = l[1]
            textOn = l[1]
            textOff = l[1]
        }
        holder.binding.tuesdayButton.apply {
            text = l[2]
            textOn = l[2]
            textOff = l[2]
        }
        holder.binding.wednesdayButton.apply {
            text = l[3]
            textOn = l[3]
            textOff = l[3]
        }
        holder.binding.thursdayButton.apply {
            text = l[4]
            textOn = l[4]
            textOff = l[4]
        }
        holder.binding.fridayButton.apply {
            text = l[5]
            textOn = l[5]
            textOff = l[5]
        }
        holder.binding.saturdayButton.apply {
            text = l[6]
            textOn = l[6]
            textOff = l[6]
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * A manual notification reports its own id; every other row reports -1.
     */
    override fun getItemId(position: Int): Long =
        if (items[position] is ManualNotification) {
            val notification = items[position] as ManualNotification
            notification.id
        } else -1


    /**
     * An item of an unknown class throws here, before any holder is created.
     */
    override fun getItemViewType(position: Int): Int =
        when {
            items[position] is ManualNotification -> TYPE_MANUAL
            items[position] is SoundAndVibrationState -> TYPE_SOUND_VIBRATION
            items[position] is ContinualRemindersItem -> TYPE_CONTINUAL
            else -> throw IllegalArgumentException("unknown view type")
        }

    /**
     * Each cast relies on the item at this position having the same class that getItemViewType
     * reported when the holder was created. A holder of any other type is skipped without error.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ManualNotificationViewHolder ->
                holder.bind(items[position] as ManualNotification)
            is SoundAndVibrationViewHolder ->
                holder.bind(items[position] as SoundAndVibrationState)
            is ContinualRemindersViewHolder ->
                holder.bind(items[position] as ContinualRemindersItem, continualRemindersViewHolderCallback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            // Labels and listeners are set once per holder rather than on every bind, because the
            // listeners resolve their item when clicked.
            viewType == TYPE_MANUAL -> {
                val itemBinding: ItemManualNotificationBinding =
                    ItemManualNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = ManualNotificationViewHolder(itemBinding, viewModel, fragmentManager)
                bindDayLabels(holder, weekdayLetters)
                bindClickListeners(holder)
                holder
            }
            viewType == TYPE_SOUND_VIBRATION -> {
                val itemBinding: ItemSoundAndVibrationBinding =
                    ItemSoundAndVibrationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = SoundAndVibrationViewHolder(itemBinding, soundAndVibrationController)
                holder
            }
            viewType == TYPE_CONTINUAL -> {
                val itemBinding =
                    ItemContinualRemindersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = ContinualRemindersViewHolder(itemBinding)
                holder
            }
            else -> throw IllegalArgumentException("unknown view type")
        }
    }

    /**
     * Returns the same count as getItemCount.
     */
    fun countItems() = items.size

    /**
     * A row being removed reports position -1 and its click is dropped. action is a Calendar day
     * constant; for example, the Monday button passes Calendar.MONDAY, which is 2. The change is
     * applied only when the notification is enabled.
     */
    fun handleManualAction(position: Int, action: Int) {
        if (position != -1) {
            val notification = items[position] as ManualNotification
            if (notification.isEnabled && busy) {
                busy = false
                viewModel.updateNotificationField(notification, action)
                // Every accepted day change is followed by viewModel.onStop, as the enable switch
                // below is too.
                viewModel.onStop()
            }
        }
    }

    fun bindClickListeners(holder: ManualNotificationViewHolder) {
        holder.binding.timeLabel.setOnClickListener {
            // Clicks on rows without a valid position are ignored, here and in the listeners
            // below.
            if (holder.adapterPosition != -1) {
                val notification = items[holder.adapterPosition] as ManualNotification
                holder.showTimePicker(notification)
            }
        }
        holder.binding.removeButton.setOnClickListener {
            if (holder.adapterPosition != -1) {

                val notification = items[holder.adapterPosition] as ManualNotification
                holder.removeNotification(notification)
            }
        }
        // The isOn value is ignored; the stored item is handed to toggleNotificationEnabled
        // instead.
        holder.binding.enabledSwitch.setOnToggledListener { toggleableView, isOn ->
            if (holder.adapterPosition != -1) {
                val notification = items[holder.adapterPosition] as ManualNotification
                viewModel.toggleNotificationEnabled(notification)
                viewModel.onStop()
            }
        }
        // Each day button passes only its Calendar constant; handleManualAction decides whether
        // the click takes effect.
        holder.binding.sundayButton.setOnClickListener {
            handleManualAction(holder.adapterPosition, Calendar.SUNDAY)
        }
        holder.binding.mondayButton.setOnClickListener {
            handleManualAction(holder.adapterPosition, Calendar.MONDAY)
        }
        holder.binding.tuesdayButton.setOnClickListener {
            handleManualAction(holder.adapterPosition, Calendar.TUESDAY)
        }
        holder.binding.wednesdayButton.setOnClickListener {
            handleManualAction(holder.adapterPosition, Calendar.WEDNESDAY)
        }
        holder.binding.thursdayButton.setOnClickListener {
            handleManualAction(holder.adapterPosition, Calendar.THURSDAY)
        }
        holder.binding.fridayButton.setOnClickListener {
            handleManualAction(holder.adapterPosition, Calendar.FRIDAY)
        }
        holder.binding.saturdayButton.setOnClickListener {
            handleManualAction(holder.adapterPosition, Calendar.SATURDAY)
        }
    }
}
