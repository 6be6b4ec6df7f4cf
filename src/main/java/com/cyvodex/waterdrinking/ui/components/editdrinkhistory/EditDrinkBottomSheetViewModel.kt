/*
 * Backs a bottom sheet that edits or deletes one logged drink. loadDrink stores the item and seeds
 * the units, capacity and date subjects. The view then pushes edits through onCapacityInput,
 * setCapacity and setDate and observes streams derived from those subjects. The subjects start
 * empty, so streams that combine them emit only after loadDrink or the matching setters have run.
 * updateDrink writes the stored item back with the new capacity and date.
 */
package com.cyvodex.waterdrinking.ui.components.editdrinkhistory

import android.app.Activity
import com.cyvodex.ad.DeleteDrinkHistoryUseCase
import com.cyvodex.ad.DrinkHistoryByLocalIdUseCase
import com.cyvodex.ad.DrinkHistoryDetails
import com.cyvodex.ad.DrinkHistoryItem
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.GetAllDailyTargetsHistoryUseCase
import com.cyvodex.ad.UpdateDrinkHistoryItemUseCase
import com.cyvodex.ad.UserMeasurementSystem
import com.cyvodex.ad.copy
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import com.cyvodex.ad.mlToOz
import io.reactivex.rxkotlin.Observables
import io.reactivex.functions.BiFunction
import com.cyvodex.ad.toDrinkHistoryItem
import com.cyvodex.ad.toUnitString
import com.cyvodex.ad.toUserMeasurementSystem
import io.reactivex.Maybe

import java.util.GregorianCalendar
import java.util.Locale

import javax.inject.Inject

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

@HiltViewModel
class EditDrinkBottomSheetViewModel @Inject constructor(
    private val eventLogger: EventLogger,
    private val drinkHistoryByLocalIdUseCase: DrinkHistoryByLocalIdUseCase,
    private val deleteDrinkHistoryUseCase: DeleteDrinkHistoryUseCase,
    private val getAllDailyTargetsHistoryUseCase: GetAllDailyTargetsHistoryUseCase,
    private val updateDrinkHistoryItemUseCase: UpdateDrinkHistoryItemUseCase,
) : ViewModel() {

    /**
     * These subjects have no defaults, so any stream combining them stays silent until each one
     * has received a value.
     */
    private val capacitySubject = BehaviorSubject.create<Double>()
    private val unitsSubject = BehaviorSubject.create<String>()
    private val dateSubject = BehaviorSubject.create<LocalDateTime>()

    /**
     * Set by loadDrink; updateDrink does nothing while it is null.
     */
    private var editedDrink: DrinkHistoryItem? = null

    // Keeps every character that is neither a letter nor whitespace, plus '.'
    private fun parseCapacity(capacity: List<Char>): Double {
        // Example: "250 ml" keeps "250" and yields 250.0. Text that does not form a number, such
        // as "" or "1,5" (the comma is kept), yields 0.0.
        return capacity.fold("") { acc, char ->
            if (char.isLetter().not() && char.isWhitespace().not() || char == '.') {
                acc + char
            } else {
                acc
            }
        }.let { it.toDoubleOrNull() ?: 0.0 }
    }

    fun deleteDrinkHistory(id: Long) {
        deleteDrinkHistoryUseCase.execute(id)
    }

    fun getDrinkHistoryById(drinkHistoryId: Long): Maybe<DrinkHistoryDetails> {
        // firstElement takes only the first emission, so later changes to the record are not
        // followed. The Maybe completes empty if the source ends without emitting.
        return drinkHistoryByLocalIdUseCase.execute(drinkHistoryId).firstElement()
    }

    fun containsLetters(capacity: List<Char>): Boolean {
        capacity.forEach {
            // Returns at the first letter found; an empty list gives false.
            if (it.isLetter()) return true
        }
        return false
    }

    fun getCapacityInSelectedUnits(): Observable<Double> {
        // withLatestFrom emits only when capacity changes and drops any capacity sent before units
        // has a value.
        return capacitySubject.withLatestFrom(
            unitsSubject,
            BiFunction<Double, String, Double> { capacity, units ->
                when (units.toUserMeasurementSystem()) {
                    UserMeasurementSystem.IMPERIAL -> capacity
                    else -> capacity.mlToOz()
                }
            }
        )
    }

    fun getCapacityAndUnits(): Observable<Pair<Double, String>> {
        return Observables.combineLatest(capacitySubject, unitsSubject)
    }

    internal fun getDateStream(): Observable<LocalDateTime> = dateSubject

    fun getDailyTargetDates(): Observable<LocalDate> {
        return getAllDailyTargetsHistoryUseCase.execute()
            .map { LocalDate(it.first().date.timeInMillis) }
            .toObservable()
    }

    fun isCapacityPositive(): Observable<Boolean> {
        // The date plays no part in the result, but it must have a value before anything is
        // emitted, and every date change re-emits the current check.
        return Observable.combineLatest(
            capacitySubject,
            dateSubject,
            BiFunction<Double, LocalDateTime, Boolean> { capacity, _ -> capacity > 0.0 }
        )
    }

    internal fun updateDrink(newCapacity: Double, newDate: LocalDateTime) {
        editedDrink?.let {
            updateDrinkHistoryItemUseCase.execute(
                it.copy(
                    capacity = newCapacity,
                    date = GregorianCalendar().apply {
                        // toDateTime reads the local date-time in the default time zone to get the
                        // epoch millis for the calendar.
                        timeInMillis = newDate.toDateTime().millis
                    }
                )
            )
        }
    }

    internal fun logScreenView(activity: Activity?, screenName: String) {
        // A null activity skips logging.
        activity?.also {
            eventLogger.logScreenName(activity, screenName)
        }
    }

    fun stripUnits(text: String, ums: UserMeasurementSystem): String {
        // Removes the lowercased unit string first and then all spaces. Matching is
        // case-sensitive, so unit text typed in other cases stays in the result.
        return text.replace(ums.toUnitString().lowercase(Locale.US), "").replace(" ", "")
    }

    fun appendUnits(text: String, ums: UserMeasurementSystem): String {
        // Produces the "value unit" form that stripUnits takes apart.
        return text + " " + ums.toUnitString().lowercase(Locale.US)
    }

    private fun setUnits(units: String) {
        unitsSubject.onNext(units)
    }

    internal fun setCapacity(capacity: Double) = capacitySubject.onNext(capacity)

    internal fun onCapacityInput(capacity: List<Char>) {
        // Unparseable input is pushed as 0.0, which makes isCapacityPositive emit false.
        capacitySubject.onNext(parseCapacity(capacity))
    }

    internal fun setDate(date: LocalDateTime) = dateSubject.onNext(date)

    internal fun loadDrink(editedDrink: DrinkHistoryDetails) {
        // Units are set before capacity so the capacity emission reaches
        // getCapacityInSelectedUnits instead of being dropped by withLatestFrom.
        this.editedDrink = editedDrink.toDrinkHistoryItem()
        setUnits(editedDrink.unitName)
        setCapacity(editedDrink.alcoholPercent)
        setDate(LocalDateTime(editedDrink.date))
    }
}
