/*
 * Shows a bottom sheet for editing one stored drink entry. The entry is picked by an id stored in
 * the fragment arguments. onViewCreated sets the hints, the button listeners and the date-click
 * stream. onResume loads the record off the main thread, fills the capacity field and icon, and
 * hands the record to the view model. It then subscribes to the view model's capacity, date and
 * positivity streams, which drive the field, the date label and the confirm button. Editing the
 * date chains a date picker into a time picker, whose result goes to viewModel.setDate and comes
 * back through the date stream. Confirming pairs the latest date and capacity, calls updateDrink
 * and dismisses.
 */
package com.cyvodex.ad

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.cyvodex.waterdrinking.ui.components.editdrinkhistory.EditDrinkBottomSheetViewModel
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import com.cyvodex.waterdrinking.R
import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * Hilt generates Hilt_EditDrinkBottomSheetDialog on top of BaseBottomSheetDialog, and this class
 * extends the generated type so injection happens before the view model is used.
 */
@AndroidEntryPoint(BaseBottomSheetDialog::class)
class EditDrinkBottomSheetDialog : Hilt_EditDrinkBottomSheetDialog() {

    companion object {

        const val DRINK_HISTORY_ID = "drinkHistoryID"

        /**
         * The id goes into the arguments bundle so it survives fragment recreation, and
         * drinkHistoryId reads it back; a bare constructor leaves no arguments, and
         * requireArguments would then throw.
         */
        fun newInstance(id: Long): EditDrinkBottomSheetDialog = EditDrinkBottomSheetDialog().apply {
            arguments = bundleOf(
                DRINK_HISTORY_ID to id
            )
        }
    }

    /**
     * The base class declares viewModel, and viewModels scopes it to this fragment.
     */
    override val viewModel by viewModels<EditDrinkBottomSheetViewModel>()

    /**
     * getLong returns 0 if the key is missing from a present bundle.
     */
    private val drinkHistoryId by lazy { requireArguments().getLong(DRINK_HISTORY_ID) }

    /**
     * Set only in onCreateView, so getBinding throws a NullPointerException if called before the
     * view exists.
     */
    private var binding: EditDrinkBinding? = null

    /**
     * Kept so setupDrinkCapacity can remove the previous watcher; without that, each reload would
     * add another watcher and every keystroke would reach onCapacityInput several times.
     */
    private var capacityWatcher: TextWatcher? = null

    private fun getBinding() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EditDrinkBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Uses the same id as onScreenShown in onResume, so the two calls pair up.
        ScreenEvents.onScreenDismissed(4)
    }

    /**
     * Loading and observing run on every resume, not once; AutoDispose ends subscriptions made
     * here at pause, so each resume subscribes afresh.
     */
    override fun onResume() {
        super.onResume()
        ScreenEvents.onScreenShown(4)
        prepare()
        viewModel.logScreenView(activity, "EditDrinkFragment")
        loadDrink()
        observeDrinkInfo()
        observeTime()
        observeEnabled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHints()
        bindInputs()
        observeDateSelection()
    }

    @SuppressLint("DefaultLocale")
    private fun setHints() {
        getBinding().dateLayout.hint = getString(R.string.t3).capitalize()
        getBinding().capacityLayout.hint = getString(R.string.r3).capitalize()
    }

    /**
     * Because confirm goes through withLatestFrom, a click before both the date and capacity
     * streams have emitted produces nothing.
     */
    private fun bindInputs() {
        getBinding().saveButton.setOnClickListener(::onSaveClicked)
        getBinding().cancelButton.setOnClickListener(::onCancelClicked)
        // A confirm click takes the latest selected time and capacity
        getBinding().confirmButton.clicks()
            .withLatestFrom(viewModel.getDateStream(), viewModel.getCapacityInSelectedUnits()) { _, date, capacity -> Pair(date, capacity) }
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { (date, capacity) -> onDrinkEdited(capacity, date) }
    }

    /**
     * The lookup runs on the io scheduler, and onDrinkLoaded receives the record on the main
     * thread.
     */
    private fun loadDrink() {
        viewModel.getDrinkHistoryById(drinkHistoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe(::onDrinkLoaded)
    }

    private fun observeDrinkInfo() {
        // firstElement keeps only the first capacity and unit pair, so later emissions caused by
        // typing don't rewrite the field under the user.
        val drinkInfo = viewModel.getCapacityAndUnits()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .firstElement()
            .autoDispose(scope())
        drinkInfo.subscribe(::onDrinkInfoLoaded)
    }

    private fun observeTime() {
        viewModel.getDateStream()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe(::onTimeChanged)
    }

    private fun observeEnabled() {
        // The result toggles confirmButton, through enableSaveButton.
        viewModel.isCapacityPositive()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe(::enableSaveButton)
    }

    /**
     * As with confirm, clicks before both the date stream and getDailyTargetDates have emitted are
     * dropped.
     */
    private fun observeDateSelection() {
        // A click on the date takes the latest selected time and the minimum date
        getBinding().dateText.clicks()
            .withLatestFrom(viewModel.getDateStream(), viewModel.getDailyTargetDates()) { _, selected, minimum -> Pair(selected, minimum) }
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe(::onDateSelectMode)
    }

    private fun onDrinkLoaded(record: DrinkRecord) {
        // Upper-casing with Locale.US keeps the unit lookup independent of the device locale;
        // alcoholPercent is the value that fills the capacity field.
        setupDrinkCapacity(record.alcoholPercent, record.unitName.toUpperCase(Locale.US).toUserMeasurementSystem())
        // The icon is chosen by record.quantity; parseColor throws IllegalArgumentException if
        // record.color is not a recognised colour string.
        val colorLayer = VectorPathFinder(requireContext(), IconResourceMapper.getResId(record.quantity), getBinding().iconView)
        colorLayer.findPathByName("content").setFillColor(Color.parseColor(record.color))
        colorLayer.setOtherPathColors("#FFFFFF", "#000b2a")
        viewModel.loadDrink(record)
    }

    private fun onDrinkInfoLoaded(info: Pair<Double, String>) {
        val (value, unit) = info
        val system = unit.toUserMeasurementSystem()
        getBinding().editDrinkCapacityEt.setText(drinkValue(value, system))
        editText(system)
    }

    private fun setupDrinkCapacity(capacity: Double, unit: UnitSystem) {
        getBinding().editDrinkCapacityEt.clearFocus()
        getBinding().editDrinkCapacityEt.setText(drinkValue(capacity, unit))
        editText(unit)
        getBinding().editDrinkCapacityEt.filters = DrinkInputFilters.capacityFilters(unit == UnitSystem.IMPERIAL)
        capacityWatcher?.let { getBinding().editDrinkCapacityEt.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Nothing to do here
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nothing to do here
            }

            // A null sequence becomes an empty list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onCapacityInput((s?.toList()).orEmpty())
            }
        }
        capacityWatcher = watcher
        getBinding().editDrinkCapacityEt.addTextChangedListener(watcher)
        // isCapacityValid is true when containsLetters finds letters such as a unit suffix, so on
        // focus the suffix is stripped and the number selected, and typing replaces it.
        getBinding().editDrinkCapacityEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && isCapacityValid()) {
                formatCapacity(unit)
                getBinding().editDrinkCapacityEt.selectAll()
            }
        }
        // Tapping a field that already has focus drops and retakes focus, so the focus listener
        // strips and selects again.
        getBinding().editDrinkCapacityEt.setOnClickListener {
            if (isCapacityValid()) {
                getBinding().editDrinkCapacityEt.clearFocus()
                getBinding().editDrinkCapacityEt.requestFocus()
            }
        }
        // Returning false leaves the action unconsumed, so the EditText's default handling still
        // runs.
        getBinding().editDrinkCapacityEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                getBinding().editDrinkCapacityEt.hideKeyboard()
                editText(unit)
            }
            return@setOnEditorActionListener false
        }
    }

    private fun isCapacityValid() = viewModel.containsLetters((getBinding().editDrinkCapacityEt.text?.toList()).orEmpty())

    fun onDrinkEdited(capacity: Double, date: LocalDateTime) {
        viewModel.updateDrink(capacity, date)
        dismiss()
    }

    /**
     * Calls deleteDrinkHistory for this id, then dismisses; let discards the call's result.
     */
    fun onSaveClicked(view: View) = viewModel.deleteDrinkHistory(drinkHistoryId).let { dismiss() }

    private fun onDateSelectMode(pair: Pair<LocalDateTime, LocalDate>) {
        val (date, minimum) = pair
        showDatePicker(minimum, date)
    }

    /**
     * Dates run from the daily-target minimum to today; choosing one opens the time picker with
     * the original time of day.
     */
    private fun showDatePicker(minimum: LocalDate, current: LocalDateTime) {
        DatePickerDialog.Builder()
            .setMaxDate(LocalDate.now())
            .setMinDate(minimum)
            .setSelectedDate(current.toLocalDate())
            .setListener(object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(selectedDate: LocalDate) {
                    showTimePicker(minimum, current, selectedDate)
                }
            })
            .build()
            .show(childFragmentManager, "")
    }

    private fun showTimePicker(minimum: LocalDate, date: LocalDateTime, selectedDate: LocalDate) {
        // Keeps the current hour and minute on the newly chosen day; toDateTime uses the default
        // time zone for the millis.
        val unit = selectedDate.toLocalDateTime(LocalTime(date.hourOfDay, date.minuteOfHour))
        val timePicker = TimePickerDialog.newInstance(unit.toDateTime().millis)
        timePicker.setOnTimeSetListener(object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(hour: Int, minute: Int) {
                // Only a set time writes to the view model, so picking a date and leaving the time
                // picker changes nothing.
                viewModel.setDate(selectedDate.toLocalDateTime(LocalTime(hour, minute)))
            }
        })
        // Going back from the time picker reopens the date picker
        timePicker.setOnTimeSelectedListener(object : TimePickerDialog.OnDateChangeListener {
            override fun onDateChange(localDateTime: LocalDateTime) {
                timePicker.dismiss()
                // LocalTime(0L) is midnight, so a 14:30 entry that is sent back and re-picked
                // starts the next time picker at 00:00 on the chosen day, not 14:30.
                showDatePicker(minimum, selectedDate.toLocalDateTime(LocalTime(0L)))
            }
        })
        timePicker.show(childFragmentManager, "")
    }

    private fun onTimeChanged(date: LocalDateTime) = with(getBinding()) {
        dateText.text = date.asDateString()
    }

    @SuppressLint("SimpleDateFormat")
    private fun LocalDateTime.asDateString(): String = when {
        DateFormat.is24HourFormat(requireActivity()) -> SimpleDateFormat("d MMMM, HH:mm")
        else -> SimpleDateFormat("d MMMM, h:mm a")
    }.format(toDate()).toString()

    fun onCancelClicked(view: View) = dismiss()

    private fun formatCapacity(unit: UnitSystem) {
        getBinding().editDrinkCapacityEt.setText(
            viewModel.stripUnits(getBinding().editDrinkCapacityEt.text.toString(), unit)
        )
    }

    // The filters are lifted while the converted value is written, then set for the unit system
    private fun editText(unit: UnitSystem) {
        // setText also fires the text watcher, so onCapacityInput receives the text with the unit
        // appended.
        getBinding().editDrinkCapacityEt.apply {
            filters = DrinkInputFilters.defaultFilters()
            setText(viewModel.appendUnits(text.toString(), unit))
            filters = DrinkInputFilters.capacityFilters(unit == UnitSystem.IMPERIAL)
        }
    }

    /**
     * Imperial values keep their decimals through toString, so 8.5 gives "8.5" and 8.0 gives
     * "8.0"; other systems truncate toward zero, so 250.7 gives "250".
     */
    fun drinkValue(value: Double, unit: UnitSystem) = if (unit == UnitSystem.IMPERIAL) value.toString() else value.toInt().toString()

    fun enableSaveButton(enabled: Boolean) = with(getBinding()) { confirmButton.isEnabled = enabled }
}
