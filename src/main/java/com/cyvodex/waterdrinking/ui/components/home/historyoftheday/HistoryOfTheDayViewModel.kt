package com.cyvodex.waterdrinking.ui.components.home.historyoftheday

import androidx.lifecycle.ViewModel
import com.cyvodex.ad.AdsParametersCallback
import com.cyvodex.ad.DailyGoal
import com.cyvodex.ad.DrinkDayHistory
import com.cyvodex.ad.DrinkIntake
import com.cyvodex.ad.DrinkRecord
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.EventLoggerImpl.EnterType
import com.cyvodex.ad.EventLoggerImpl.PremiumEnterType
import com.cyvodex.ad.GetActualHydratingVolumeByDateUseCase
import com.cyvodex.ad.GetDailyTargetHistoryByDateUseCase
import com.cyvodex.ad.GetDrinkHistoryByDateUseCase
import com.cyvodex.ad.GetOldestDrinkFromHistoryUseCase
import com.cyvodex.ad.GetShowManageNotificationsCardUseCase
import com.cyvodex.ad.GetUnitOfDrinkUseCase
import com.cyvodex.ad.HistoryDay
import com.cyvodex.ad.HistoryDrinkRow
import com.cyvodex.ad.HomeCardBlocker
import com.cyvodex.ad.ObserveChallengesForHomeUseCase
import com.cyvodex.ad.PremiumTriggersManager
import com.cyvodex.ad.PremiumWatcher
import com.cyvodex.ad.SetManageNotificationsCardAlreadyAppearedUseCase
import com.cyvodex.ad.UnitConverter
import com.cyvodex.ad.startOfDay
import com.cyvodex.domain.model.ChallengeWithProgress
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.rx2.asObservable

/**
 * The day's history in the home bottom sheet: the shown week, the selected day's drinks, its
 * target and intake, the running challenges and the premium card.
 */
@HiltViewModel
class HistoryOfTheDayViewModel @Inject constructor(
    private val getDrinkHistoryByDateUseCase: GetDrinkHistoryByDateUseCase,
    private val getDailyTargetHistoryByDateUseCase: GetDailyTargetHistoryByDateUseCase,
    private val getActualHydratingVolumeByDateUseCase: GetActualHydratingVolumeByDateUseCase,
    private val getUnitOfDrinkUseCase: GetUnitOfDrinkUseCase,
    private val getOldestDrinkFromHistoryUseCase: GetOldestDrinkFromHistoryUseCase,
    private val observeChallengesForHomeUseCase: ObserveChallengesForHomeUseCase,
    private val getShowManageNotificationsCardUseCase: GetShowManageNotificationsCardUseCase,
    private val setManageNotificationsCardAlreadyAppearedUseCase: SetManageNotificationsCardAlreadyAppearedUseCase,
    private val premiumTriggersManager: PremiumTriggersManager,
    private val premiumWatcher: PremiumWatcher,
    private val adsParametersCallback: AdsParametersCallback,
    private val eventLogger: EventLogger,
) : ViewModel() {

    /** The day whose drinks are listed (any time of that day); today at first. */
    val selectedDaySubject: BehaviorSubject<Long> = BehaviorSubject.createDefault(System.currentTimeMillis())

    // The last day of the shown week.
    private val weekEndSubject = BehaviorSubject.create<GregorianCalendar>()

    // Start of the day of the first drink; 0 until known, so earlier weeks stay reachable.
    private var firstDayMillis = 0L

    fun setFirstDayMillis(millis: Long) {
        firstDayMillis = startOf(millis)
    }

    fun firstDrinkDate(): Maybe<DrinkRecord> = getOldestDrinkFromHistoryUseCase.observeState()

    /** Shows the seven days that end on the given day. */
    fun loadWeek(lastDay: GregorianCalendar) {
        weekEndSubject.onNext(GregorianCalendar().apply { timeInMillis = lastDay.timeInMillis })
    }

    fun showNextWeek(currentDay: Long) {
        loadWeek(GregorianCalendar().apply { timeInMillis = currentDay + TimeUnit.DAYS.toMillis(7) })
    }

    fun loadPreviousWeek(currentDay: Long) {
        loadWeek(GregorianCalendar().apply { timeInMillis = currentDay - TimeUnit.DAYS.toMillis(7) })
    }

    /** Sends the shown week again (the list's size changed, the days are laid out anew). */
    fun reloadHistory() {
        weekEndSubject.value?.let { weekEndSubject.onNext(it) }
    }

    /** The shown week's days, oldest first. */
    fun weekHistory(): Observable<List<HistoryDay>> = weekEndSubject.map { lastDay ->
        val symbols = DateFormatSymbols()
        (6 downTo 0).map { daysBefore ->
            val day = GregorianCalendar().apply {
                timeInMillis = lastDay.timeInMillis
                add(Calendar.DAY_OF_YEAR, -daysBefore)
            }
            HistoryDay(
                day.timeInMillis,
                symbols.shortWeekdays[day.get(Calendar.DAY_OF_WEEK)],
                day.get(Calendar.DAY_OF_MONTH),
                symbols.shortMonths[day.get(Calendar.MONTH)]
            )
        }
    }

    /** A later week exists while the shown week ends before today. */
    fun nextWeekEnabled(): Observable<Boolean> =
        weekEndSubject.map { startOf(it.timeInMillis) < startOf(System.currentTimeMillis()) }

    /** An earlier week exists while the shown week starts after the day of the first drink. */
    fun previousWeekEnabled(): Observable<Boolean> =
        weekEndSubject.map { startOf(it.timeInMillis) - TimeUnit.DAYS.toMillis(6) > firstDayMillis }

    /** The selected day's drinks, newest first. */
    fun tableItems(): Observable<List<Any>> = selectedDaySubject.switchMap { day ->
        getDrinkHistoryByDateUseCase.execute(calendarOf(day), GetDrinkHistoryByDateUseCase.Period.DAY)
            .map { drinks -> drinks.sortedByDescending { it.date.timeInMillis }.map<DrinkRecord, Any>(::HistoryDrinkRow) }
            .toObservable()
    }

    /** The selected day's target and hydrating intake, both in the user's unit. */
    fun dayHistory(): Observable<DrinkDayHistory> = selectedDaySubject.switchMap { day ->
        Flowables.combineLatest(
            getDailyTargetHistoryByDateUseCase.execute(calendarOf(day)),
            getActualHydratingVolumeByDateUseCase.observe(calendarOf(day)),
            getUnitOfDrinkUseCase.execute()
        ) { targets, volume, unit ->
            val target = targets.firstOrNull()?.let {
                if (unit == "OZ") it.dailyTargetOz else UnitConverter.toMetric(it.dailyTargetOz)
            } ?: 0.0
            DrinkDayHistory(DailyGoal(target), DrinkIntake(volume.displayValue), unit)
        }.toObservable()
    }

    fun challenges(): Flowable<List<ChallengeWithProgress>> = observeChallengesForHomeUseCase.execute()

    fun premiumState(): Observable<Boolean> = premiumWatcher.observePremium().asObservable()

    fun adDisplayAllowed(): Observable<Boolean> = premiumState().map { !it }

    fun getAdParams(): HashMap<String, String> = adsParametersCallback.getAdsParameters()

    /** The premium card shows once its triggers fired, unless another card holds the place or the user is premium. */
    fun premiumLayoutVisibility(): Observable<Boolean> = Observables.combineLatest(
        premiumTriggersManager.observeTriggered(),
        HomeCardBlocker.observeIsBlocked(),
        premiumState()
    ) { isTriggered, isBlocked, isPremium -> isTriggered && !isBlocked && !isPremium }

    fun onPremiumLayoutUpdated() = eventLogger.logMainPremiumCardDisplay()

    fun logPremiumLayoutClick() = eventLogger.logMainPremiumCardTap()

    fun trackSecondaryClick() = eventLogger.logMainPremiumCardDismiss()

    fun onSecondaryClick() = eventLogger.logPremiumViewTap(PremiumEnterType.MAIN_CARD, premiumWatcher.isPremium())

    fun openPremiumFromMainCard() = eventLogger.logPremiumViewTap(PremiumEnterType.MAIN_CARD, premiumWatcher.isPremium())

    fun manageNotificationsCardVisibility(): Flowable<Boolean> = getShowManageNotificationsCardUseCase.invoke()

    fun markManageNotificationsCardShown() = setManageNotificationsCardAlreadyAppearedUseCase.invoke(true)

    fun logChallengeOpened() = eventLogger.logMainChallengesActiveTap()

    fun onChallengeProgressClick(progress: ChallengeWithProgress, enterType: EnterType) {
        eventLogger.logChallengeDetails(progress.challenge.originalName)
        eventLogger.logChallengesTabView(enterType)
    }

    fun logGamificationOpened() = eventLogger.logTodayChallengesTap()

    fun logEnterType(enterType: EnterType) = eventLogger.logChallengesTabView(enterType)

    private fun calendarOf(millis: Long) = GregorianCalendar().apply { timeInMillis = millis }

    private fun startOf(millis: Long) = startOfDay(calendarOf(millis)).timeInMillis
}
