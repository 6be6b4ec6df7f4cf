/*
 * Holds a 24-hour time picker dialog and its view model. The view creates the picker and wires the
 * confirm button to the view model, which re-emits each press to whoever subscribes to
 * confirmEvents. selectTime and selectedTime convert between the picker's hour and minute and a
 * time of day in milliseconds from midnight. Both work only while the view exists.
 */
package com.cyvodex.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import com.cyvodex.waterdrinking.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.Unit

/** View model of a time picker dialog: the dialog's confirm button arrives as confirmEvents(). */
abstract class TimePickerDialogViewModel : BaseViewModel() {
    /**
     * A PublishSubject delivers each press only to observers subscribed at that moment; a press
     * with no subscriber is lost.
     */
    private val confirms = PublishSubject.create<Unit>()

    fun confirm() = confirms.onNext(Unit)

    fun confirmEvents(): Observable<Unit> = confirms
}

/** A dialog with a time picker (a time of day in milliseconds from midnight) and a confirm button. */
abstract class BaseTimePickerDialog<VM : TimePickerDialogViewModel> : DialogFragment() {
    abstract val vm: VM

    private var timePicker: TimePicker? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_time_picker, container, false)
        timePicker = view.findViewById<TimePicker>(R.id.timePicker).apply { setIs24HourView(true) }
        view.findViewById<Button>(R.id.confirmButton).setOnClickListener { vm.confirm() }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timePicker = null
    }

    fun selectTime(timeOfDay: Long) {
        // floorMod wraps any value into one day first. For example, 27,000,000 ms is 450 minutes,
        // which shows as 7:30, and -60,000 ms wraps to 1,439 minutes, which shows as 23:59.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(Math.floorMod(timeOfDay, TimeUnit.DAYS.toMillis(1)))
        timePicker?.hour = (minutes / 60).toInt()
        timePicker?.minute = (minutes % 60).toInt()
    }

    fun selectedTime(): Long {
        // Before the view is created or after it is destroyed, this returns 0, the same value as
        // midnight. A picked 7:30 gives 25,200,000 + 1,800,000 = 27,000,000.
        val picker = timePicker ?: return 0
        return TimeUnit.HOURS.toMillis(picker.hour.toLong()) + TimeUnit.MINUTES.toMillis(picker.minute.toLong())
    }
}
