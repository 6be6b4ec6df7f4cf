/*
 * Keeps the drink-picking screen's state: a multi-selection of drinks for deletion, a picked drink
 * with its chosen time, and the drink and target data the screen shows. saveSelectedDrinkWithType
 * and setReminderTime feed two subjects that observeDrinkAndTarget combines with the stored
 * daily-target history and the current target. Its DrinkSelection then goes to saveDrink, which
 * may store a daily target, updates the drink and writes a history entry. Click and ad callbacks
 * are passed through to injected objects.
 */
package com.cyvodex.waterdrinking.ui.components.choosecup

import com.cyvodex.ad.DrinkADrinkUseCase as AddDrinkUseCase
import com.cyvodex.ad.AdsParametersCallback
import io.reactivex.subjects.BehaviorSubject
import com.cyvodex.ad.DailyTarget
import com.cyvodex.ad.DailyTargetSaver
import com.cyvodex.ad.DailyTargetWithModificators as DailyTargetSettings
import com.cyvodex.ad.DeleteDrinkUseCase
import com.cyvodex.ad.ChooseCupAdapterCallback as DrinkClickCallback
import com.cyvodex.ad.DrinkClickController
import com.cyvodex.ad.DrinkEntryMapper
import com.cyvodex.ad.DrinkKeyProvider
import com.cyvodex.ad.DrinkListItem
import com.cyvodex.ad.EventLogger
import io.reactivex.Flowable
import com.cyvodex.ad.GetAllDailyTargetsHistoryUseCase
import com.cyvodex.ad.GetAllDrinksWithTypeAndHeadersUseCase
import com.cyvodex.ad.GetDailyTargetWithoutModificationsUseCase
import com.cyvodex.ad.GetUnitOfDrinkUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import com.cyvodex.ad.DailyTargetHistory
import com.cyvodex.ad.InsertDrinkHistoryUseCase
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import com.cyvodex.ad.startOfDay
import io.reactivex.subjects.PublishSubject
import com.cyvodex.ad.TriggersIncrementManager
import com.cyvodex.ad.TypeNamesMapper
import com.cyvodex.ad.UnitSystem
import com.cyvodex.ad.UpdateDrinkUseCase
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.cyvodex.domain.model.Drink
import com.cyvodex.domain.model.DrinkWithType
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import java.util.GregorianCalendar
import javax.inject.Inject

/**
 * Both callback interfaces are implemented by Kotlin delegation, so their calls go straight to the
 * injected chooseCupAdapterCallback and adsParametersCallback.
 */
@HiltViewModel
internal class ChooseCupViewModel @Inject constructor(
    private val getAllDrinksWithTypeAndHeadersUseCase: GetAllDrinksWithTypeAndHeadersUseCase,
    private val insertDrinkHistoryUseCase: InsertDrinkHistoryUseCase,
    private val deleteDrinkUseCase: DeleteDrinkUseCase,
    private val updateDrinkUseCase: UpdateDrinkUseCase,
    private val drinkADrinkUseCase: AddDrinkUseCase,
    private val getUnitOfDrinkUseCase: GetUnitOfDrinkUseCase,
    private val eventLogger: EventLogger,
    val typeNamesMapper: TypeNamesMapper,
    private val getAllDailyTargetsHistoryUseCase: GetAllDailyTargetsHistoryUseCase,
    private val getDailyTargetWithoutModificationsUseCase: GetDailyTargetWithoutModificationsUseCase,
    private val insertDailyTargetHistoryUseCase: DailyTargetSaver,
    private val chooseCupAdapterCallback: DrinkClickCallback,
    private val adsParametersCallback: AdsParametersCallback,
    val drinkClickController: DrinkClickController,
    private val triggersIncrementManager: TriggersIncrementManager
) : ViewModel(), DrinkClickCallback by chooseCupAdapterCallback,
    AdsParametersCallback by adsParametersCallback {
    /**
     * A PublishSubject does not replay, so a drink emitted before observeDrinkAndTarget is
     * subscribed is never seen by it.
     */
    private val drinkWithTypeSubject = PublishSubject.create<DrinkWithType>()
    /**
     * Feeds observeDrinkAndTarget the time picked for the drink; it has the same no-replay rule as
     * drinkWithTypeSubject.
     */
    private val calendarSubject = PublishSubject.create<GregorianCalendar>()
    /**
     * A BehaviorSubject re-emits the latest selection to each new subscriber. Every emission
     * passes the live selectedDrinks list, not a copy.
     */
    private val drinksSubject = BehaviorSubject.create<ArrayList<Drink>>()
    private var selectedDrinks: ArrayList<Drink> = ArrayList()

    fun addSelectedDrink(drink: Drink) {
            selectedDrinks.add(drink)
        drinksSubject.onNext(selectedDrinks)
    }

    fun removeSelectedDrink(drink: Drink) {
        selectedDrinks.remove(drink)
        drinksSubject.onNext(selectedDrinks)
    }

    fun clearSelectedDrinks() {
        // Swaps in a new list instead of clearing the old one, so a list that was already emitted
        // keeps its items.
        selectedDrinks = ArrayList()
        drinksSubject.onNext(selectedDrinks)
    }

    fun saveSelectedDrinks() {
        // Deletes every selected drink through deleteDrinkUseCase and then empties the selection;
        // nothing here is inserted or updated.
        selectedDrinks.forEach { drink -> deleteDrinkUseCase.execute(drink) }
        clearSelectedDrinks()
        drinksSubject.onNext(selectedDrinks)
    }

    fun observeSelectedDrinks(): Observable<ArrayList<Drink>> = drinksSubject

    fun addDrink(drinkWithType: DrinkWithType, unitOfDrinks: String) {
        drinkADrinkUseCase.execute(drinkWithType, unitOfDrinks)
    }

    fun logScreenShown() {
        eventLogger.logDrinkCustomTap()
    }

    fun logDrinkSelected(drinkWithType: DrinkWithType) {
        if (drinkWithType.drink.isCustom) {
            eventLogger.logDrinkCustomCupAdd(drinkWithType.drinkType.originalName, drinkWithType.drink.sizeOZ, drinkWithType.drinkType.hydration)
        } else {
            eventLogger.logDrinkStandardCupAdd(drinkWithType.drinkType.originalName, drinkWithType.drink.sizeOZ, drinkWithType.drinkType.hydration)
        }
    }

    fun observeDrinkWithType(): Observable<DrinkWithType> =
        drinkWithTypeSubject

    /**
     * Keeps the date of reminderMillis and replaces only the hour and minute. For example, a
     * reminderMillis at 09:15:42 with hour 14 and minutes 30 gives 14:30:42 on that same day,
     * because seconds and milliseconds are left unchanged.
     */
    fun setReminderTime(hour: Int, minutes: Int, reminderMillis: Long) {
        val calendar = GregorianCalendar()
        calendar.timeInMillis = reminderMillis
        calendar.set(GregorianCalendar.MINUTE, minutes)
        calendar.set(GregorianCalendar.HOUR_OF_DAY, hour)

        calendarSubject.onNext(calendar)
    }

    private fun saveDailyTarget(targetSizeML: Double, lastTargetDate: GregorianCalendar) {
        // Every target saved here is tagged IMPERIAL with NORMAL weather and lifestyle, whatever
        // units the app uses.
        insertDailyTargetHistoryUseCase.saveDailyTarget(
            DailyTargetSettings(targetSizeML, UnitSystem.IMPERIAL, WeatherType.NORMAL, LifestyleType.NORMAL),
            lastTargetDate
        )
    }

    fun saveDrink(drinkAndTarget: ChooseCupActivity.DrinkSelection, unitOfDrinks: String) {
        // newTarget is null when the selected day already has a stored target, so the target is
        // saved only on a day that has none.
        if (drinkAndTarget.newTarget != null) {
            saveDailyTarget(
                drinkAndTarget.newTarget.value,
                drinkAndTarget.targetDate
            )
        }
        // The drink already holds the time chosen in observeDrinkAndTarget as lastDrinkingDate.
        updateDrinkUseCase.execute(drinkAndTarget.drinkWithType.drink)

        val mergeDrinkWithType = DrinkEntryMapper.map(
            drinkAndTarget.drinkWithType,
            unitOfDrinks,
            typeNamesMapper
        )
        // The mapped entry's date is replaced with the drink's chosen time, so the history row is
        // dated at that time rather than at the moment of saving.
        val calendar = GregorianCalendar().apply { timeInMillis = drinkAndTarget.drinkWithType.drink.lastDrinkingDate }
        val finalMergeDrinkWithType = mergeDrinkWithType.copy(date = calendar)
        insertDrinkHistoryUseCase.execute(finalMergeDrinkWithType)
    }

    fun saveSelectedDrinkWithType(drink: DrinkWithType) {
            // The size is counted in a coroutine, and the drink is emitted below without waiting
            // for it to finish.
            viewModelScope.launch {
                triggersIncrementManager.increment(drink.drink.sizeML)
            }

        drinkWithTypeSubject.onNext(drink)
    }

    fun logDrinkEvent(drink: String, oz: Double, percent: Double) {
        eventLogger.logDrinkHistoryAdd(drink, oz, percent)
    }

    fun getDrinksWithTypeAndHeaders(): Flowable<List<DrinkListItem>> =
        getAllDrinksWithTypeAndHeadersUseCase.execute()

    private fun observeDailyTargetsHistory(): Flowable<List<DailyTargetHistory>> =
        getAllDailyTargetsHistoryUseCase.execute()

    private fun observeDailyTarget(): Flowable<DailyTarget> = getDailyTargetWithoutModificationsUseCase.execute()

    fun observeUnitOfDrinks(): Flowable<String> = getUnitOfDrinkUseCase.execute()

    /**
     * combineLatest emits only after all four sources have emitted at least once, so nothing comes
     * out until a drink and a time have both been given. After that, a new value from any source
     * emits again.
     */
    fun observeDrinkAndTarget() = Observables.combineLatest(
        drinkWithTypeSubject,
        calendarSubject,
        observeDailyTargetsHistory().toObservable(),
        observeDailyTarget().toObservable()
    ) { drink, calendar, targetsHistory, dailyTarget ->
        drink.drink.lastDrinkingDate = calendar.timeInMillis

        // The copy made here is normalized, while the drink itself keeps the exact chosen time.
        val selectedDay = GregorianCalendar()
        selectedDay.timeInMillis = drink.drink.lastDrinkingDate
        DrinkKeyProvider.normalize(selectedDay)
        // A day that already has a stored target gets no new one
        targetsHistory
            .find {
                // Matches on the start of day, so any two times on the same calendar day count as
                // equal.
                startOfDay(it.date).timeInMillis ==
                    startOfDay(selectedDay).timeInMillis
            }
            .run {
                // With no stored target for that day, the current daily target is attached for
                // saveDrink to store.
                if (this == null) {
                    ChooseCupActivity.DrinkSelection(
                        drink,
                        dailyTarget,
                        startOfDay(selectedDay)
                    )
                } else {
                    ChooseCupActivity.DrinkSelection(
                        drink,
                        null,
                        startOfDay(selectedDay)
                    )
                }
            }
    }
}
