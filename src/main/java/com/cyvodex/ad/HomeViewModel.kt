package com.cyvodex.ad

import android.text.format.DateUtils
import androidx.lifecycle.ViewModel
import com.cyvodex.domain.model.ChallengeWithProgress
import com.cyvodex.domain.model.DrinkWithType
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.rx2.asObservable

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val drinkADrinkUseCase: DrinkADrinkUseCase,
    private val getDailyModificatorsUseCase: GetDailyModificatorsUseCase,
    private val getDrinkHistoryByDateUseCase: GetDrinkHistoryByDateUseCase,
    private val getOldestDrinkFromHistoryUseCase: GetOldestDrinkFromHistoryUseCase,
    private val getDailyTargetHistoryByDateUseCase: GetDailyTargetHistoryByDateUseCase,
    private val getLatestDrinksUseCase: GetLatestDrinksUseCase,
    private val getUnitOfDrinkUseCase: GetUnitOfDrinkUseCase,
    private val getActualHydratingVolumeByDateUseCase: GetActualHydratingVolumeByDateUseCase,
    private val setManageNotificationsCardAlreadyAppearedUseCase: SetManageNotificationsCardAlreadyAppearedUseCase,
    private val getShowManageNotificationsCardUseCase: GetShowManageNotificationsCardUseCase,
    private val getDailyTargetWithoutModificationsUseCase: GetDailyTargetWithoutModificationsUseCase,
    private val observeChallengesForHomeUseCase: ObserveChallengesForHomeUseCase,
    private val changeChallengeStateUseCase: ChangeChallengeStateUseCase,
    private val deleteDrinkHistoryUseCase: DeleteDrinkHistoryUseCase,
    private val premiumWatcher: PremiumWatcher,
    private val getIsIntroPaywallNeededUseCase: GetIsIntroPaywallNeededUseCase,
    private val setIsOnboardingNeededUseCase: SetIsOnboardingNeededUseCase,
) : ViewModel() {

    private val selectedDateSubject = BehaviorSubject.create<Long>()
    // The default of 0 puts the tracking start at the epoch, so every day counts as tracked until
    // a start is set.
    private var trackingStartMillis = 0L
    private val weekDaysSubject = BehaviorSubject.create<List<DayItem>>()
    // The PublishSubjects here do not replay, so values sent before an observer subscribes are
    // lost. selectedDateSubject, weekDaysSubject and the other BehaviorSubjects replay the latest
    // value.
    private val menuTypeSubject = PublishSubject.create<MenuType>()
    private val progressVisibleSubject = BehaviorSubject.createDefault(false)
    private val challengeEnteredSubject = PublishSubject.create<ChallengeWithProgress>()

    // selectedDateSubject has no default, so this and the two streams below stay silent until a
    // date is set. switchMap drops the query for the previously selected date.
    private val drinkHistory: Observable<List<DrinkRecord>> = selectedDateSubject.switchMap {
        getDrinkHistoryByDateUseCase.execute(GregorianCalendar().apply {
            timeInMillis = it
        }, GetDrinkHistoryByDateUseCase.Period.DAY).toObservable()
    }

    private val dailyTargetHistory: Observable<List<DailyTargetHistory>> = selectedDateSubject.switchMap {
        getDailyTargetHistoryByDateUseCase.execute(GregorianCalendar().apply {
            timeInMillis = it
        }).toObservable()
    }

    private val observeAmountOfDrinkForSelectedDay = selectedDateSubject.switchMap {
        getActualHydratingVolumeByDateUseCase.observe(GregorianCalendar().apply {
            timeInMillis = it
        }).toObservable()
    }

    // Rebuilt whenever the day's drinks change; drinks are listed newest first.
    private val homeItems: Observable<ArrayList<HomeItem>> =
        drinkHistory.map { drinks ->
            val homeItems = ArrayList<HomeItem>()
            drinks.sortedByDescending { it.date.timeInMillis }.forEach { drinkRecord ->
                homeItems.add(
                    DrinkItem(drinkRecord)
                )
            }
            addDefaultMenuItems(homeItems)
        }

    private val uiState: Observable<SelectedDayState> = Observables.combineLatest(
        dailyTargetHistory.filter { it.isNotEmpty() },
        observeAmountOfDrinkForSelectedDay,
        observeUnitOfDrink()
    ) { dailyTargets, hydratingVolume, unit ->
        SelectedDayState(dailyTargets.first(), hydratingVolume, unit)
    }

    // An empty list gets an EmptyItem. Lists with drinks are returned unchanged.
    fun addDefaultMenuItems(homeItems: ArrayList<HomeItem>): ArrayList<HomeItem> {
        if (homeItems.size == 0) {
            homeItems.add(0, EmptyItem())
        }
        return homeItems
    }

    fun drinkADrink(drinkWithType: DrinkWithType, unitOfDrinks: String) {
        drinkADrinkUseCase.execute(drinkWithType, unitOfDrinks)
    }

    fun isPremium() = premiumWatcher.isPremium()

    fun isIntroPaywallNeeded() = getIsIntroPaywallNeededUseCase.execute()

    fun getTrackingStartMillis() = trackingStartMillis

    fun setTrackingStartMillis(startMillis: Long) {trackingStartMillis = startMillis}

    fun setProgressVisible(value: Boolean) {progressVisibleSubject.onNext(value)}

    fun setMenuType(menuType: MenuType) {menuTypeSubject.onNext(menuType)}

    fun setChallengeEntered(challengeWithProgress: ChallengeWithProgress) {
        challengeEnteredSubject.onNext(challengeWithProgress)
    }

    fun setManageNotificationsCardAlreadyAppeared() {
        setManageNotificationsCardAlreadyAppearedUseCase.execute(true)
    }

    fun markOnboardingNotNeeded() {
        setIsOnboardingNeededUseCase.execute(false)
    }

    // Loads the seven days ending one week after currentDay.
    fun showNextWeek(currentDay: Long){
        val addWeekToCurrent = GregorianCalendar().apply {
            timeInMillis = currentDay +  TimeUnit.DAYS.toMillis(7)
        }
        loadWeekDays(addWeekToCurrent)
    }

    // Loads the seven days ending one week before currentDay.
    fun loadPreviousWeek(currentDay: Long){
        val subtractWeekFromCurrent = GregorianCalendar().apply {
            timeInMillis = currentDay - TimeUnit.DAYS.toMillis(7)
        }
        loadWeekDays(subtractWeekFromCurrent)
    }

    // Builds the seven days that end on the given day, oldest first. For example, a calendar on
    // the 14th gives the 8th through the 14th. The calendar passed in is moved back a day per step
    // and set forward again at the end.
    fun loadWeekDays(calendar: GregorianCalendar) {
        val dayList = arrayListOf<DayItem>()
        val dateFormatSymbols = DateFormatSymbols()

        for (i in 0..6) {
            val week = dateFormatSymbols.shortWeekdays[calendar.get(Calendar.DAY_OF_WEEK)]
            val day = calendar.get(Calendar.DATE)
            val month = dateFormatSymbols.shortMonths[calendar.get(Calendar.MONTH)]
            val millis = calendar.timeInMillis
            // Compares whole day counts since the epoch, so any time on the start day counts as
            // tracked. With the default start of 0, every day is tracked.
            val isTracked =
                TimeUnit.MILLISECONDS.toDays(trackingStartMillis) <= TimeUnit.MILLISECONDS.toDays(
                    calendar.timeInMillis
                )

            dayList.add(
                DayItem(
                    dayOfWeek = week,
                    dayOfMonth = day,
                    month = month,
                    millis = millis,
                    isTracked = isTracked
                )
            )
            calendar.timeInMillis =
                calendar.timeInMillis - TimeUnit.DAYS.toMillis(1)
        }
        // The loop stepped back seven days; this puts the caller's calendar back on its original
        // time.
        calendar.timeInMillis += TimeUnit.DAYS.toMillis(7)
        // Days were collected newest first; reversing makes the last element the given day, which
        // observeIsOutdated and observeNotTrackedForWeek read.
        dayList.reverse()
        weekDaysSubject.onNext(dayList)
    }

    fun observeChallenges(): Flowable<List<ChallengeWithProgress>> {
        return observeChallengesForHomeUseCase.execute()
    }

    // Emits nothing until a challenge is entered after subscribing, because
    // challengeEnteredSubject does not replay.
    fun observeChallengeEntered(): Observable<ChallengeWithProgress> = challengeEnteredSubject

    // Each source is deduplicated, so a stats value is emitted only when one of the inputs
    // actually changes. The hydrating volume is for the date at call time and does not move to the
    // next day.
    fun observeDailyStats(): Flowable<DailyStats> {
        return Flowables.combineLatest(
            getDailyTargetWithoutModificationsUseCase.execute().distinctUntilChanged(),
            getDailyModificatorsUseCase.execute().distinctUntilChanged(),
            getActualHydratingVolumeByDateUseCase.observe(GregorianCalendar()).distinctUntilChanged(),
            getUnitOfDrinkUseCase.execute().distinctUntilChanged()
        ) { dailyTarget, modificators, hydratingVolume, unit ->
            DailyStats(
                dailyTarget.value,
                dailyTarget.displayValue,
                modificators.value,
                modificators.displayValue,
                hydratingVolume.value,
                hydratingVolume.displayValue,
                unit
            )
        }
    }

    fun observeIsOutdated(): Observable<Boolean> {
        // True once the current time is more than a day past the start of the last shown day.
        // last() needs a non-empty list; loadWeekDays always emits seven days.
        return weekDaysSubject.map { days ->
            System.currentTimeMillis() > (days.last().millis + TimeUnit.DAYS.toMillis(1))
        }
    }

    fun observeNotTrackedForWeek(): Observable<Boolean> {
        // True when tracking started more than eight days before the last shown day, so the whole
        // shown week falls after the start.
        return weekDaysSubject.map { days ->
            trackingStartMillis < days.last().millis -
                    TimeUnit.DAYS.toMillis(8)
        }
    }

    fun observeOldestDrink(): Maybe<DrinkRecord> {
        return getOldestDrinkFromHistoryUseCase.observeState()
    }

    fun observeUnitOfDrink(): Observable<String> {
        return getUnitOfDrinkUseCase.execute().toObservable()
    }

    fun observeLatestDrinks(): Flowable<List<DrinkWithType>> {
        return getLatestDrinksUseCase.execute()
    }

    fun observeProgressVisible(): Observable<Boolean> {
        return progressVisibleSubject
    }

    fun observeSelectedDate(): Observable<Long> {
        return selectedDateSubject
    }

    fun observePremium(): Observable<Boolean> {
        return premiumWatcher.observePremium().asObservable()
    }

    fun observeShowManageNotificationsCard(): Flowable<Boolean> {
        return getShowManageNotificationsCardUseCase.execute()
    }

    fun getWeekDaysSubject(): Observable<List<DayItem>> {
        return weekDaysSubject
    }

    fun getMenuTypeSubject(): Observable<MenuType>{
        return menuTypeSubject
    }

    // Returns the subject itself, so callers can push a new selected date and drive every
    // selected-day stream.
    fun getSelectedDateSubject(): BehaviorSubject<Long> {
        return selectedDateSubject
    }

    fun getUiState(): Observable<SelectedDayState> {
        return uiState
    }

    fun getHomeItems(): Observable<ArrayList<HomeItem>> {
        return homeItems
    }

    fun getDayType(date: Long): DayType {
        // Today is checked first, so a date only counts as yesterday when it is not today.
        return when {
            DateUtils.isToday(date) -> DayType.TODAY_TYPE
            isYesterday(date) -> DayType.YESTERDAY_TYPE
            else -> DayType.DATE_TYPE
        }
    }

    // Compares the year and day of year of the date with those of the moment 24 hours before now,
    // each in the default time zone.
    fun isYesterday(date: Long): Boolean {
        return GregorianCalendar().apply {
            this.timeInMillis = date
        }.get(Calendar.DAY_OF_YEAR) == GregorianCalendar().apply {
            this.timeInMillis = System.currentTimeMillis()
            this.timeInMillis -= TimeUnit.DAYS.toMillis(1)
        }.get(Calendar.DAY_OF_YEAR) && GregorianCalendar().apply {
            this.timeInMillis = date
        }.get(Calendar.YEAR) == GregorianCalendar().apply {
            this.timeInMillis = System.currentTimeMillis()
            this.timeInMillis -= TimeUnit.DAYS.toMillis(1)
        }.get(Calendar.YEAR)
    }

    fun changeChallengeState(
        challenge: ChallengeWithProgress,
        newChallengeState: ChallengeStatus
    ) {
        changeChallengeStateUseCase.execute(challenge.challenge.localId, newChallengeState)
    }

    fun deleteDrinkHistory(id: Long) {
        deleteDrinkHistoryUseCase.execute(id)
    }

    companion object {
        const val ONBOARDING_PAYWALL_VERSION = "OnboardingPaywallVersion"
    }
}
