package com.cyvodex.ad

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cyvodex.waterdrinking.R
import org.joda.time.LocalDateTime
import javax.inject.Inject

/**
 * Asks for a time of day, starting at the given time (now without one). OK reports the hour and
 * minute to the listener set here, or else to the activity when it is a listener; with a date
 * listener set, a "change date" button reports the day and the chosen time instead.
 */
class TimePickerDialog @Inject constructor() : DialogFragment() {

    interface OnTimeSetListener {
        fun onTimeSet(hours: Int, minutes: Int)
    }

    interface OnDateChangeListener {
        fun onDateChange(localDateTime: LocalDateTime)
    }

    private var onTimeSetListener: OnTimeSetListener? = null
    private var onDateChangeListener: OnDateChangeListener? = null

    fun setOnTimeSetListener(listener: OnTimeSetListener) {
        onTimeSetListener = listener
    }

    fun setOnTimeSelectedListener(listener: OnDateChangeListener) {
        onDateChangeListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val start = LocalDateTime(arguments?.getLong(START_MILLIS) ?: System.currentTimeMillis())
        val picker = TimePicker(requireContext()).apply {
            setIs24HourView(DateFormat.is24HourFormat(requireContext()))
            hour = start.hourOfDay
            minute = start.minuteOfHour
        }
        val builder = AlertDialog.Builder(requireContext())
            .setView(picker)
            .setPositiveButton(android.R.string.ok) { _: DialogInterface, _: Int ->
                (onTimeSetListener ?: activity as? OnTimeSetListener)?.onTimeSet(picker.hour, picker.minute)
            }
            .setNegativeButton(android.R.string.cancel, null)
        onDateChangeListener?.let { listener ->
            builder.setNeutralButton(R.string.time_picker_change_date) { _: DialogInterface, _: Int ->
                listener.onDateChange(start.withTime(picker.hour, picker.minute, 0, 0))
            }
        }
        return builder.create()
    }

    companion object {
        private const val START_MILLIS = "START_MILLIS"

        fun newInstance(startMillis: Long) = TimePickerDialog().apply {
            arguments = Bundle().apply { putLong(START_MILLIS, startMillis) }
        }
    }
}
