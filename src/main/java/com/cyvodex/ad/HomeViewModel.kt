/*
 * Holds the home screen's state as RxJava streams and forwards the screen's taps to use cases and
 * the event logger. A selected day in selectedDateSubject drives the drink list, the day's targets
 * and its consumed volume. Each uses switchMap, so picking a new day drops the previous query, and
 * homeItems and uiState combine these streams into what the screen renders. A second group of
 * subjects (week days, daily counter, entered challenge, adding-drink flag, advice) is fed by the
 * setters and on* handlers and read back through the observe and get methods. None of the
 * date-driven streams emit until a date is pushed, for instance by onScreenResumed,
 * onHistoryOpened or onDayChanged.
 */
package com.cyvodex.ad

import android.app.Activity
import android.text.format.DateUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvodex.ad.EventLoggerImpl.EnterType
import com.cyvodex.ad.EventLoggerImpl.PremiumEnterType
import com.cyvodex.ad.GetDrinkHistoryByDateUseCase.Period
import com.cyvodex.ad.HomeItem.FooterItem
import com.cyvodex.ad.HomeItem.HeaderItem
import com.cyvodex.ad.SideMenu.ItemType
import com.cyvodex.ad.UpdateEventBadgeProgressUseCase.BadgeProgressType
import com.cyvodex.domain.model.ChallengeWithProgress
import com.cyvodex.domain.model.DrinkWithType
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable

/**
 * Besides its own members, the class exposes the members of five callback interfaces by delegating
 * them to the injected implementations, so callers reach those callbacks through the view model
 * itself. getSnackBarActionCallback hands out the same snackbar delegate object.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val drinkADrinkUseCase: DrinkADrinkUseCase,
    private val getDailyModificatorsUseCase: GetDailyModificatorsUseCase,
    private val getRateUsStateUseCase: GetRateUsStateUseCase,
    private val setRateUsStateUseCase: SetRateUsStateUseCase,
    private val getDrinkHistoryByDateUseCase: GetDrinkHistoryByDateUseCase,
    private val getOldestDrinkFromHistoryUseCase: GetOldestDrinkFromHistoryUseCase,
    private val getDailyTargetHistoryByDateUseCase: GetDailyTargetHistoryByDateUseCase,
    private val getLatestDrinksUseCase: GetLatestDrinksUseCase,
    private val getUnitOfDrinkUseCase: GetUnitOfDrinkUseCase,
    private val getActualHydratingVolumeByDateUseCase: GetActualHydratingVolumeByDateUseCase,
    private val sendUserToRatingUseCase: SendUserToRatingUseCase,
    private val sendUserToFeedbackEmailUseCase: SendUserToFeedbackEmailUseCase,
    private val eventLogger: EventLogger,
    private val setManageNotificationsCardAlreadyAppearedUseCase: SetManageNotificationsCardAlreadyAppearedUseCase,
    private val getShowManageNotificationsCardUseCase: GetShowManageNotificationsCardUseCase,
    private val getDailyTargetWithoutModificationsUseCase: GetDailyTargetWithoutModificationsUseCase,
    private val updateEventBadgeProgressUseCase: UpdateEventBadgeProgressUseCase,
    private val observeChallengesForHomeUseCase: ObserveChallengesForHomeUseCase,
    private val wakeUpTimeUseCase: WakeUpTimeUseCase,
    private val percentOfPassedDayUseCase: PercentOfPassedDayUseCase,
    private val changeChallengeStateUseCase: ChangeChallengeStateUseCase,
    private val deleteDrinkHistoryUseCase: DeleteDrinkHistoryUseCase,
    private val drinkClickCallback: DrinkClickCallback,
    private val switchAutoWeatherUseCase: SwitchAutoWeatherUseCase,
    private val adsParametersCallback: AdsParametersCallback,
    private val nextNotificationTimeAndVolumeCallback: NextNotificationTimeAndVolumeCallback,
    private val makeMalePregnantForDebugUseCase: MakeMalePregnantForDebugUseCase,
    private val snackBarActionCallback: ChallengeSnackbar.ActionCallback,
    private val triggersIncrementManager: TriggersIncrementManager,
    private val premiumWatcher: PremiumWatcher,
    private val octopusHolderInterfaceImpl: OctopusHolderInterfaceImpl,
    private val getIsIntroPaywallNeededUseCase: GetIsIntroPaywallNeededUseCase,
    private val setIsOnboardingNeededUseCase: SetIsOnboardingNeededUseCase,
    private val premiumTriggersManager: PremiumTriggersManager,
) : ViewModel(), ChallengeSnackbar.ActionCallback by snackBarActionCallback,
    AdsParametersCallback by adsParametersCallback,
    DrinkClickCallback by drinkClickCallback,
    NextNotificationTimeAndVolumeCallback by nextNotificationTimeAndVolumeCallback,
    OctopusHolderInterface by octopusHolderInterfaceImpl {

    // Start-of-day millis of the day being shown. As a BehaviorSubject it replays the latest day
    // to each new subscriber, which lets drinkHistory, dailyTargetHistory and the consumed-volume
    // stream all start from the current selection.
    private val selectedDateSubject = BehaviorSubject.create<Long>()
    // Stays 0 until setTrackingStartMillis is called, and at 0 loadWeekDays marks every day as
    // tracked.
    private var trackingStartMillis = 0L
    // Holds the seven days built by loadWeekDays, oldest first. loadWeekDays always emits seven,
    // and observeIsOutdated and observeNotTrackedForWeek call last() on the list, which would
    // throw on an empty one.
    private val weekDaysSubject = BehaviorSubject.create<List<DayItem>>()
    private val isLoadingSubject = PublishSubject.create<Boolean>()
    private val menuTypeSubject = PublishSubject.create<MenuType>()
    // Publishes the number of drinks added today. It is fed by onDrinkAdded and reset to 0 by
    // resetDailyCounter, with no replay for late subscribers.
    private val dailyCounterSubject = PublishSubject.create<Int>()
    private val progressVisibleSubject = BehaviorSubject.createDefault(false)
    private val dayChangedSubject = PublishSubject.create<Long>()
    // Publishes each challenge opened through setChallengeEntered. observeChallengeProgress and
    // observeProgressDays emit nothing before the first one.
    private val challengeEnteredSubject = PublishSubject.create<ChallengeWithProgress>()
    // Set by setUndoCandidateChallenge or markChallengeShown. undoChallengeChange checks
    // isInitialized before using it, since reading it earlier would throw.
    private lateinit var undoCandidateChallenge: ChallengeWithProgress
    // Starts false so homeItems can combine before any drink is being added. setAddingDrink and
    // clearAddingDrink toggle it.
    private val isAddingDrinkSubject = BehaviorSubject.createDefault(false)

    // Each new selected date replaces the previous query: switchMap unsubscribes from the old
    // day's history before the new day's results arrive.
    private val drinkHistory: Observable<List<DrinkRecord>> = selectedDateSubject.switchMap {
        getDrinkHistoryByDateUseCase.execute(GregorianCalendar().apply {
            timeInMillis = it
        }, Period.DAY).toObservable()
    }

    // Holds the targets recorded for the selected day. uiState uses only the first element and
    // skips empty lists.
    private val dailyTargetHistory: Observable<List<DailyTargetHistory>> = selectedDateSubject.switchMap {
        getDailyTargetHistoryByDateUseCase.execute(GregorianCalendar().apply {
            timeInMillis = it
        }).toObservable()
    }

    // Consumed hydrating volume for the selected day, restarted on each new date.
    private val observeAmountOfDrinkForSelectedDay = selectedDateSubject.switchMap {
        getActualHydratingVolumeByDateUseCase.observe(GregorianCalendar().apply {
            timeInMillis = it
        }).toObservable()
    }

    // Rebuilds the list whenever the drinks, the next notification or the adding-drink flag
    // change: an optional header first, then drinks newest first. For example, drinks at 9:00 and
    // 14:00 with a visible notification give [header, 14:00, 9:00].
    private val homeItems: Observable<ArrayList<HomeItem>> =
        Observables.combineLatest(
            drinkHistory,
            observeNextNotificationTimeAndVolume(),
            isAddingDrinkSubject
        ) { drinks, notification, isAddingDrink ->
            DrinkHistoryState(drinks, notification, isAddingDrink)
        }.map { state ->
            val homeItems = ArrayList<HomeItem>()
            if (state.notification.isVisible) {
                homeItems.add(0, createHeaderItem(state.notification, state.isAddingDrink))
            }
            state.drinks.sortedByDescending { it.date.timeInMillis }.forEach { drinkRecord ->
                homeItems.add(
                    DrinkItem(drinkRecord)
                )
            }
            homeItems
        }.withLatestFrom(selectedDateSubject)
            .map { pair ->
                // The header is only kept for today
                if (!DateUtils.isToday(pair.second) &&
                    pair.first.isNotEmpty() &&
                    pair.first.first() is HeaderItem
                ) {
                    // withLatestFrom pairs the list with the current selected date without
                    // emitting on a date change alone, since the drink stream already restarts on
                    // each date.
                    pair.first.removeAt(0)
                }
                // Runs on every list, so an empty day yields [EmptyItem] and a header-only today
                // yields [header, FooterItem].
                addDefaultMenuItems(pair.first)
            }

    // Emits once the day has a target list, a volume and a unit. Empty target lists are filtered
    // out, so a day without recorded targets never emits here.
    private val uiState: Observable<SelectedDayState> = Observables.combineLatest(
        dailyTargetHistory.filter { it.isNotEmpty() },
        observeAmountOfDrinkForSelectedDay,
        observeUnitOfDrink()
    ) { dailyTargets, hydratingVolume, unit ->
        SelectedDayState(dailyTargets.first(), hydratingVolume, unit)
    }

    // Mutates and returns the same list. An empty list gets an EmptyItem, a list holding only a
    // HeaderItem gets a FooterItem after it, and any other list is left as is.
    fun addDefaultMenuItems(homeItems: ArrayList<HomeItem>): ArrayList<HomeItem> {
        if (homeItems.size == 0){
            homeItems.add(0, EmptyItem())
        } else if (homeItems.size ==1 && homeItems[0] is HeaderItem){
            homeItems.add(1, FooterItem())
        }
        return homeItems
    }

    // Puts the header's time on today's date with the notification's hour and minute, while the
    // seconds and milliseconds stay those of the moment of the call. Any unit system other than
    // METRIC is labelled OZ.
    fun createHeaderItem(notification: NotificationTimeAndVolume, isAddingDrink: Boolean): HeaderItem {
        val calendar = GregorianCalendar()
        calendar.set(Calendar.HOUR_OF_DAY, notification.hour)
        calendar.set(Calendar.MINUTE, notification.minute)
        val unit = if (notification.unitSystem == UnitSystem.METRIC) "ML" else "OZ"
        return HeaderItem(
            calendar,
            notification.volume,
            notification.dailyTarget,
            unit,
            isAddingDrink,
            notification.isActive
        )
    }

    // The trigger count runs in a coroutine on viewModelScope, so it may finish after the drink is
    // recorded. Clearing the adding flag first makes homeItems rebuild its header with
    // isAddingDrink false.
    fun drinkADrink(drinkWithType: DrinkWithType, unitOfDrinks: String) {
        viewModelScope.launch {
            triggersIncrementManager.increment(drinkWithType.drink.sizeML)
        }
        clearAddingDrink()
        drinkADrinkUseCase.execute(drinkWithType, unitOfDrinks)
    }

    // Only logs the tap together with the current premium state.
    fun openPremium(enterType: PremiumEnterType){
        eventLogger.logPremiumViewTap(enterType, premiumWatcher.isPremium())
    }

    fun openPremiumFromMainCard(){
        openPremium(PremiumEnterType.MAIN_CARD)
    }

    fun openKebabMenu(){
        eventLogger.logMenuOpened(EnterType.KEBAB)
    }

    fun openScreenByEnterType(enterType: EnterType){
        eventLogger.logScreenOpened(enterType)
    }

    fun setAddingDrink(){
        isAddingDrinkSubject.onNext(true)
    }

    fun clearAddingDrink(){
        isAddingDrinkSubject.onNext(false)
    }

    fun isPremium() = premiumWatcher.isPremium()

    fun isIntroPaywallNeeded() = getIsIntroPaywallNeededUseCase.execute()

    fun getTrackingStartMillis() = trackingStartMillis

    fun setTrackingStartMillis(startMillis: Long) {trackingStartMillis = startMillis}

    fun setDayChanged(time: Long) { dayChangedSubject.onNext(time) }

    fun setProgressVisible(value: Boolean) {progressVisibleSubject.onNext(value)}

    fun setMenuType(menuType: MenuType) {menuTypeSubject.onNext(menuType)}

    fun setRateUsState(boolean: Boolean) { setRateUsStateUseCase.execute(boolean) }

    // Feeding the subject starts observeChallengeProgress and observeProgressDays for this
    // challenge, and the log uses the challenge's original name.
    fun setChallengeEntered(challengeWithProgress: ChallengeWithProgress, enterType: EnterType) {
        challengeEnteredSubject.onNext(challengeWithProgress)
        eventLogger.logChallengeDetails(challengeWithProgress.challenge.originalName)
    }

    fun setUndoCandidateChallenge(challenge: ChallengeWithProgress) {
        undoCandidateChallenge = challenge
    }

    fun setManageNotificationsCardAlreadyAppeared() {
        setManageNotificationsCardAlreadyAppearedUseCase.invoke(true)
    }

    fun markOnboardingNotNeeded() {
        setIsOnboardingNeededUseCase.invoke(false)
    }

    fun sendUserToRating() {
        sendUserToRatingUseCase.execute()
    }

    fun sendUserToFeedbackEmail() {
        sendUserToFeedbackEmailUseCase.execute(premiumWatcher.isPremium())
    }

    fun resetDailyCounter() {
        dailyCounterSubject.onNext(0)
    }

    // Moves seven days forward, and the resulting day becomes the last entry of the new week. For
    // example, Sunday the 14th yields Monday the 15th through Sunday the 21st.
    fun showNextWeek(currentDay: Long){
        val addWeekToCurrent = GregorianCalendar().apply {
            timeInMillis = currentDay +  TimeUnit.DAYS.toMillis(7)
        }
        loadWeekDays(addWeekToCurrent)
    }

    // Moves seven days back, so Sunday the 14th yields Monday the 1st through Sunday the 7th.
    fun loadPreviousWeek(currentDay: Long){
        val subtractWeekFromCurrent = GregorianCalendar().apply {
            timeInMillis = currentDay - TimeUnit.DAYS.toMillis(7)
        }
        loadWeekDays(subtractWeekFromCurrent)
    }

    fun loadWeekDaysFrom(firstDayOfNewWeek : GregorianCalendar){
        loadWeekDays(firstDayOfNewWeek)
    }

    // Builds seven DayItems ending on the calendar's day by stepping back one day at a time and
    // then reversing the list. For example, Wednesday the 10th gives the 4th through the 10th,
    // oldest first. The calendar is moved back seven days and forward again, so it ends at its
    // starting time.
    fun loadWeekDays(calendar: GregorianCalendar) {
        val dayList = arrayListOf<DayItem>()
        val dateFormatSymbols = DateFormatSymbols()

        for (i in 0..6) {
            // shortWeekdays is indexed by the 1-based DAY_OF_WEEK and shortMonths by the 0-based
            // MONTH. Both come from the default locale.
            val week = dateFormatSymbols.shortWeekdays[calendar.get(Calendar.DAY_OF_WEEK)]
            val day = calendar.get(Calendar.DATE)
            val month = dateFormatSymbols.shortMonths[calendar.get(Calendar.MONTH)]
            val millis = calendar.timeInMillis
            // Compares whole days since the epoch in UTC, with millis divided by a day, so a day
            // counts as tracked when it falls on or after the start's day.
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
        // Restores the caller's calendar after the seven steps back.
        calendar.timeInMillis += TimeUnit.DAYS.toMillis(7)
        dayList.reverse()
        weekDaysSubject.onNext(dayList)
    }

    fun observeChallenges(): Flowable<List<ChallengeWithProgress>> {
        return observeChallengesForHomeUseCase.execute()
    }

    fun observeDailyCounter(): Observable<Int> {
        return dailyCounterSubject
    }

    // Emits only once a challenge has been entered and the passed-day percentage has emitted.
    // After that, an emission from either side pairs the latest of both.
    fun observeChallengeProgress(): Observable<Pair<ChallengeWithProgress, Double>> {
        return Observables.combineLatest(
            challengeEnteredSubject,
            percentOfPassedDayUseCase.execute()
        ) { challenge, percentOfPassedDay -> challenge to percentOfPassedDay }
    }

    // Each source drops repeated values before combining, so the stats emit only on a real change.
    // The volume is requested for the calendar built at the moment this method is called.
    fun observeDailyStats(): Flowable<DailyStats> {
        return Flowables.combineLatest(
            getDailyTargetWithoutModificationsUseCase.invoke().distinctUntilChanged(),
            getDailyModificatorsUseCase.invoke().distinctUntilChanged(),
            getActualHydratingVolumeByDateUseCase.observe(GregorianCalendar()).distinctUntilChanged(),
            getUnitOfDrinkUseCase.invoke().distinctUntilChanged()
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

    // Emits the value after five minutes while a drink is being added, at once otherwise
    fun delayWhenAddingDrink(isAddingDrink: Boolean): Observable<Boolean> {
        return if (isAddingDrink) {
            Observable.just(isAddingDrink).delay(5, TimeUnit.MINUTES)
        } else {
            Observable.just(isAddingDrink)
        }
    }

    // Pairs each next-notification value with the adding-drink flag. While a drink is being added
    // the value is held back five minutes, and switchMap discards that pending value if a newer
    // notification arrives first.
    fun observeDelayedNotificationTimeAndVolume(): Observable<NotificationTimeAndVolume> {
        return observeNextNotificationTimeAndVolume().withLatestFrom(isAddingDrinkSubject)
            .switchMap { pair ->
                delayWhenAddingDrink(pair.second).switchMap { Observable.just(pair.first) }
            }
    }

    // Turns true once now is more than a day past the last day's time. For example, with the last
    // day at 08:00 on the 10th, it becomes true after 08:00 on the 11th.
    fun observeIsOutdated(): Observable<Boolean> {
        return weekDaysSubject.map { days ->
            System.currentTimeMillis() > (days.last().millis + TimeUnit.DAYS.toMillis(1))
        }
    }

    // True when tracking started more than eight days before the last day's time. It compares raw
    // millis, unlike the day-based check in loadWeekDays.
    fun observeNotTrackedForWeek(): Observable<Boolean> {
        return weekDaysSubject.map { days ->
            trackingStartMillis < days.last().millis -
                    TimeUnit.DAYS.toMillis(8)
        }
    }

    fun observeOldestDrink(): Maybe<DrinkRecord> {
        return getOldestDrinkFromHistoryUseCase.observeState()
    }

    fun observeUnitOfDrink(): Observable<String> {
        return getUnitOfDrinkUseCase.invoke().toObservable()
    }

    // Tomorrow is counted from the moment of the call.
    fun observeWakeUpTime(): Observable<Long> {
        val tomorrow = GregorianCalendar().apply {
            this.add(Calendar.DAY_OF_YEAR, 1)
        }
        return wakeUpTimeUseCase.invoke(tomorrow)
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

    fun observeDayChanged(): Observable<Long> {
        return dayChangedSubject
    }

    fun observeRateUsState(): Flowable<Boolean> {
        return getRateUsStateUseCase.execute().toFlowable()
    }

    // The card shows only when the premium trigger fired, the card is not blocked and the user is
    // not premium. distinctUntilChanged keeps repeated results from reaching the view.
    fun observeShouldShowCard(): Observable<Boolean> =
        Observables.combineLatest(
            premiumTriggersManager.observeTriggered(),
            HomeCardBlocker.observeIsBlocked(),
            premiumWatcher.observePremium().asObservable()
        ) { isTriggered, isBlocked, isPremium -> !isBlocked && !isPremium && isTriggered }
            .distinctUntilChanged()

    fun observePremium(): Observable<Boolean> {
        return premiumWatcher.observePremium().asObservable()
    }

    fun observeShowManageNotificationsCard(): Flowable<Boolean> {
        return getShowManageNotificationsCardUseCase.invoke()
    }

    fun getWeekDaysSubject(): Observable<List<DayItem>> {
        return weekDaysSubject
    }

    fun getMenuTypeSubject(): Observable<MenuType>{
        return menuTypeSubject
    }

    // Returns the subject itself, so callers can push a date and drive every date-based stream.
    fun getSelectedDateSubject(): BehaviorSubject<Long> {
        return selectedDateSubject
    }

    fun getSnackBarActionCallback(): ChallengeSnackbar.ActionCallback {
        return snackBarActionCallback
    }

    fun getUiState(): Observable<SelectedDayState> {
        return uiState
    }

    fun getHomeItems(): Observable<ArrayList<HomeItem>> {
        return homeItems
    }

    // Today is checked before yesterday, and any other date, past or future, is DATE_TYPE.
    fun getDayType(date: Long): DayType {
        return when {
            DateUtils.isToday(date) -> DayType.TODAY_TYPE
            isYesterday(date) -> DayType.YESTERDAY_TYPE
            else -> DayType.DATE_TYPE
        }
    }

    // Compares both day of year and year with the moment 24 hours before now. Checking the year
    // too keeps the same day of year in another year from matching.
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

    // Does nothing until a candidate was set. Otherwise it moves the candidate to
    // FAILED_RECOVERABLE with undoUpdate false and its original start date.
    fun undoChallengeChange() {
        if (::undoCandidateChallenge.isInitialized) {
            changeChallengeState(
                undoCandidateChallenge,
                ChallengeStatus.FAILED_RECOVERABLE,
                false,
                undoCandidateChallenge.challenge.startDate
            )
        }
    }

    // Only the challenge id is passed on, and calendar stays null unless the caller supplies one,
    // as undoChallengeChange does.
    fun changeChallengeState(
        challenge: ChallengeWithProgress,
        newChallengeState: ChallengeStatus,
        undoUpdate: Boolean,
        calendar: GregorianCalendar? = null
    ) {
        changeChallengeStateUseCase.execute(challenge.challenge.challengeId, newChallengeState, undoUpdate, calendar)
    }

    // After deleting, the badge progress is updated with the DELETE_DRINK type for the current
    // date, whatever day the deleted drink belonged to.
    fun deleteDrinkHistory(id: Long) {
        deleteDrinkHistoryUseCase.execute(id)
        updateEventBadgeProgressUseCase.execute(GregorianCalendar(), BadgeProgressType.DELETE_DRINK)
    }

    // Logs the tap for each side menu item. ALARMS and CHALLENGES_AND_BADGES log two events, and
    // PREMIUM goes through openPremium so the premium state is logged too.
    fun onMenuItemClicked(itemType: ItemType) {
        when (itemType) {
            ItemType.ALARMS -> {
                eventLogger.logLeftMenuAlarmsTap()
                eventLogger.logAlarmsOpened(EnterType.LEFTMENU)
            }
            ItemType.STATISTICS -> eventLogger.logLeftMenuStatsTap()
            ItemType.PROFILE -> eventLogger.logLeftMenuProfileTap()
            ItemType.CHALLENGES_AND_BADGES -> {
                eventLogger.logChallengesTabView(EnterType.LEFTMENU)
                eventLogger.logLeftMenuChallengesTap()
            }
            ItemType.PREMIUM -> openPremium(PremiumEnterType.LEFTMENU)
            ItemType.SETTINGS -> eventLogger.logLeftMenuSettingsTap()
            ItemType.RATE_US -> eventLogger.logLeftMenuRateTap()
            ItemType.HELP_AND_FEEDBACK -> eventLogger.logLeftMenuHelpTap()
            ItemType.TRANSLATE -> eventLogger.logLeftMenuTranslateTap()
        }
    }

    fun logUndoClicked(){
        eventLogger.logUndoClicked()
    }

    companion object {
        const val ONBOARDING_PAYWALL_VERSION = "OnboardingPaywallVersion"
    }

    fun doNothing() {
    }

    fun logAddDrinkClicked() {
        eventLogger.logDrinkButtonPlus()
    }

    fun logChallengeCardClicked() {
        eventLogger.logTodayChallengesTap()
    }

    fun logBadgesOpened() {
        eventLogger.logBadgesOpened()
    }

    fun logFeedbackSent() {
        eventLogger.logFeedbackSent()
    }

    fun logNotificationCardClicked() {
        eventLogger.logNotificationCardClicked()
    }

    fun logRateUsShown() {
        eventLogger.logReviewCardDisplay()
    }

    fun logManageNotificationsShown() {
        eventLogger.logManageNotificationsShown()
    }

    fun logManageNotificationsClicked() {
        eventLogger.logManageNotificationsClicked()
    }

    fun logCalendarOpened() {
        eventLogger.logCalendarOpened()
    }

    fun logWeekChanged() {
        eventLogger.logWeekChanged()
    }

    fun logDrinkHistoryOpened() {
        eventLogger.logDrinkHistoryOpened()
    }

    fun logScreenView(activity : Activity, screenName : String) {
        eventLogger.logScreenName(activity, screenName)
    }

    fun logBooleanEvent ( value: Boolean) {
        eventLogger.logBooleanEvent(value)
    }

    fun logNumberEvent(
        valueFour: Int
    ) {
        eventLogger.logNumberEvent(valueFour)
    }

    fun logEnterType(
        enterType: EnterType
    ) {
        eventLogger.logChallengesTabView(enterType)
    }

    // Members the home screen's view (HomeActivityMvvmViewImpl) and HomeActivity call.
    @Inject
    lateinit var menuTimer: MenuTimer
    private val timeProvider = TimeProvider()
    private val adviceSubject = BehaviorSubject.createDefault(0L)
    private val rateUsVisibleSubject = PublishSubject.create<Boolean>()
    // Counts drinks through onDrinkAdded. Only onDayChanged sets it back to 0, while
    // resetDailyCounter on its own emits 0 without touching it.
    private var drinksAddedToday = 0
    var isHistoryVisible = false
        private set

    fun timeProvider() = timeProvider

    fun timerState() = menuTimer

    fun onScreenResumed() {
        // Only the first call selects today, so a day picked later is kept across resumes.
        if (!selectedDateSubject.hasValue()) selectedDateSubject.onNext(timeProvider.startOfToday())
    }

    // The advice is handed out once: the subject falls back to 0 after it is emitted.
    fun onOpenedFromNotification() {
        eventLogger.logLocalNotificationOpen()
        // Any non-zero timestamp means advice is pending until observeAdvice turns it back into 0.
        adviceSubject.onNext(System.currentTimeMillis())
    }

    // doAfterNext runs after subscribers got the timestamp and then pushes 0, which each
    // subscriber also receives. Later subscribers get 0 from the replay.
    fun observeAdvice(): Observable<Long> =
        adviceSubject.doAfterNext { if (it != 0L) adviceSubject.onNext(0L) }

    // The target's display value is rounded to a whole number, so 2000.4 becomes 2000.
    fun observeProfileSummary(): Observable<ProfileSummary> =
        Observables.combineLatest(
            getDailyTargetWithoutModificationsUseCase.invoke().toObservable(),
            observeUnitOfDrink()
        ) { dailyTarget, unit -> ProfileSummary(kotlin.math.round(dailyTarget.displayValue).toInt(), unit) }

    // The indicator's content follows the day's stats, so its height may change with each of them.
    fun observeIndicatorHeight(): Observable<DailyStats> = observeDailyStats().toObservable()

    // Starts from the stored state negated, so a stored true hides the card. It then follows each
    // setRateUsVisible call made after that.
    fun observeRateUsVisibility(): Observable<Boolean> =
        getRateUsStateUseCase.execute().map { !it }.toObservable().concatWith(rateUsVisibleSubject)

    // Stores the inverse of the visibility, so hiding the card saves true, then publishes the
    // visibility itself.
    fun setRateUsVisible(visible: Boolean) {
        setRateUsState(!visible)
        rateUsVisibleSubject.onNext(visible)
    }

    // A new day: today is selected, its week loaded and the day's count starts again.
    fun onDayChanged() {
        drinksAddedToday = 0
        resetDailyCounter()
        selectedDateSubject.onNext(timeProvider.startOfToday())
        // Passes a fresh calendar, so the new week ends today.
        loadWeekDays(GregorianCalendar())
    }

    fun onDrinkAdded() {
        // For example, three calls after onDayChanged emit 1, 2 and 3.
        drinksAddedToday++
        dailyCounterSubject.onNext(drinksAddedToday)
    }

    fun logDrinkPosition(position: Int) {
        eventLogger.logDrinkButtonRecentAdd(position)
    }

    fun onPrimaryAction() = logAddDrinkClicked()

    fun onSecondaryAction() = eventLogger.logDrinkCustomTap()

    fun setHistoryVisible(visible: Boolean) {
        isHistoryVisible = visible
    }

    fun onHistoryOpened() {
        if (!selectedDateSubject.hasValue()) selectedDateSubject.onNext(timeProvider.startOfToday())
    }

    // Leaving the day's history brings the home screen back to today.
    fun onHistoryClosed() {
        // Unlike onHistoryOpened, this always pushes today and replaces any picked day.
        selectedDateSubject.onNext(timeProvider.startOfToday())
    }

    fun logHistoryShown() = logDrinkHistoryOpened()

    fun onMenuOpened() = eventLogger.logLeftMenuOpen()

    fun onTimerUpdated() {
    }

    fun onTimerClicked() = eventLogger.logAlarmsOpened(EnterType.KEBAB)

    fun logStatisticsOpened() = eventLogger.logTodayStatsIconTap()

    fun observeChallenge(): Observable<Pair<ChallengeWithProgress, Double>> = observeChallengeProgress()

    // Whole days since the entered challenge started.
    fun observeProgressDays(): Observable<Long> = challengeEnteredSubject.map {
        // toDays truncates, so 36 hours after the start gives 1.
        TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - it.challenge.startDate.timeInMillis)
    }

    fun markChallengeShown(challenge: ChallengeWithProgress) {
        setUndoCandidateChallenge(challenge)
    }

}
