/*
 * Shows a one-button dialog giving the reminder time. The time is read from the fragment's
 * arguments and formatted with the device's locale and 12- or 24-hour setting.
 */
package com.cyvodex.ad

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cyvodex.waterdrinking.R
import java.util.Date

/** The drinking advice shown when the home screen is opened from a reminder sent at [time]. */
class AdviceDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if the fragment was built without newInstance. The arguments
        // survive recreation, so the time is read again after a rotation.
        val time = requireArguments().getLong(ARG_TIME)
        val timeText = DateFormat.getTimeFormat(requireContext()).format(Date(time))
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.advice_title)
            .setMessage(getString(R.string.advice_message, timeText))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val ARG_TIME = "ADVICE_TIME"

        fun newInstance(time: Long) = AdviceDialogFragment().apply {
            arguments = Bundle().apply { putLong(ARG_TIME, time) }
        }
    }
}
