/*
 * Gathers the parts of the drink edit dialog. Aliases let its view model name DrinkRecord and
 * UnitSystem differently, and small conversions map the unit strings to UnitSystem and back. A
 * copy of a record takes a new stored size and time. There is also a base bottom sheet, a
 * hand-written binding of the dialog layout and a date picker built through a builder. The strings
 * "OZ" and "ML" link these parts: the conversions map them to the enum, and the copy uses the
 * record's unit name to choose the size it shows.
 */
package com.cyvodex.ad

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import com.cyvodex.waterdrinking.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import java.util.GregorianCalendar
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

// The edit dialog's view model names the drink record it loads and saves by these names.
typealias DrinkHistoryDetails = DrinkRecord
typealias DrinkHistoryItem = DrinkRecord
typealias UserMeasurementSystem = UnitSystem

/**
 * Returns the same object, not a copy, since both names are one type.
 */
fun DrinkRecord.toDrinkHistoryItem(): DrinkHistoryItem = this

/** The same drink with another stored size (fl oz) and time; the shown size follows the unit. */
fun DrinkRecord.copy(capacity: Double, date: GregorianCalendar): DrinkRecord = DrinkRecord(
    recordId, capacity, if (unitName == "ML") UnitConverter.toMetric(capacity) else capacity,
    unitName, units, quantity, color, date, typeName, userId
)

/** "OZ" is imperial, anything else metric. */
fun String.toUserMeasurementSystem(): UnitSystem = if (this == "OZ") UnitSystem.IMPERIAL else UnitSystem.METRIC

/**
 * Only IMPERIAL gives "OZ", so "OZ" comes back unchanged through toUserMeasurementSystem, while
 * any other string comes back as "ML".
 */
fun UnitSystem.toUnitString(): String = if (this == UnitSystem.IMPERIAL) "OZ" else "ML"

fun Double.mlToOz(): Double = UnitConverter.toOz(this)

/** A bottom sheet with its view model. */
abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    abstract val viewModel: ViewModel

    /** Opens the sheet fully, so the keyboard does not cover its fields. */
    fun prepare() {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

class EditDrinkBinding(private val rootView: View) : ViewBinding {
    val iconView: ImageView = rootView.findViewById(R.id.editDrinkIcon)
    val dateLayout: TextInputLayout = rootView.findViewById(R.id.editDrinkDateLayout)
    val dateText: TextView = rootView.findViewById(R.id.editDrinkDate)
    val capacityLayout: TextInputLayout = rootView.findViewById(R.id.editDrinkCapacityLayout)
    val editDrinkCapacityEt: TextInputEditText = rootView.findViewById(R.id.editDrinkCapacity)
    val confirmButton: TextView = rootView.findViewById(R.id.editDrinkConfirm)
    val saveButton: TextView = rootView.findViewById(R.id.editDrinkDelete)
    val cancelButton: TextView = rootView.findViewById(R.id.editDrinkCancel)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates the layout and finds each view once in the constructor; attachToParent is
         * passed on to the inflater, as in a generated binding's inflate.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            EditDrinkBinding(inflater.inflate(R.layout.dialog_edit_drink, parent, attachToParent))
    }
}

/** Picks a day between a first and a last date. */
class DatePickerDialog : DialogFragment() {
    interface OnDateSelectedListener {
        fun onDateSelected(selectedDate: LocalDate)
    }

    private var minDate: LocalDate? = null
    private var maxDate: LocalDate? = null
    /**
     * Today, taken when the dialog object is made, unless the builder sets another day.
     */
    private var selectedDate: LocalDate = LocalDate.now()
    private var listener: OnDateSelectedListener? = null

    /**
     * Joda months run 1 to 12 and the platform picker's run 0 to 11, so March is passed in as 2,
     * and a picked month of 2 comes back as LocalDate month 3.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        android.app.DatePickerDialog(
            requireContext(),
            { _, year, month, day -> listener?.onDateSelected(LocalDate(year, month + 1, day)) },
            selectedDate.year, selectedDate.monthOfYear - 1, selectedDate.dayOfMonth
        ).apply {
            // toDate() gives the day's start in the default time zone, so the limits are those
            // midnights in milliseconds; a bound left null keeps the picker's own limit.
            minDate?.let { datePicker.minDate = it.toDate().time }
            maxDate?.let { datePicker.maxDate = it.toDate().time }
        }

    class Builder {
        /**
         * Every setter writes into this one instance, so build() hands back the same dialog each
         * time, and later setter calls still change it.
         */
        private val dialog = DatePickerDialog()

        fun setMaxDate(date: LocalDate) = apply { dialog.maxDate = date }
        fun setMinDate(date: LocalDate) = apply { dialog.minDate = date }
        fun setSelectedDate(date: LocalDate) = apply { dialog.selectedDate = date }
        fun setListener(listener: OnDateSelectedListener) = apply { dialog.listener = listener }
        fun build() = dialog
    }
}
