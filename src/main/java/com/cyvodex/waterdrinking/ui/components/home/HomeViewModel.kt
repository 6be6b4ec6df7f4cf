/*
 * Backs the home screen by holding the selected day, the displayed week, the drink timer flag and
 * several event holders. From these it builds the drink table, the day's amount summary and the
 * week navigation flags, and it passes user actions on to use cases and the event logger. A
 * timestamp pushed into the selectedDay holder starts the day's drink history, target history and
 * hydrated amount queries. The drink history is merged with the next predicted drink and the timer
 * flag, sorted newest first, trimmed for past days and padded with placeholder rows. buildWeek and
 * the week observers read latestDrinkTimestamp, so writeLatestDrinkTimestamp should run before
 * buildWeek for the isDayPassed flags to use the current value.
 */
package com.cyvodex.waterdrinking.ui.components.home

import android.app.Activity
import android.text.format.DateUtils
import com.cyvodex.ad.AddDrinkRow
import com.cyvodex.ad.AdsParametersCallback
import com.cyvodex.ad.AmountSummary
import com.cyvodex.ad.ChallengeState
import com.cyvodex.ad.ChangeChallengeStateUseCase
import com.cyvodex.ad.DailySummary
import com.cyvodex.ad.DailyTargetHistory
import com.cyvodex.ad.DayType
import com.cyvodex.ad.DeleteDrinkHistoryUseCase
import com.cyvodex.ad.DrinkADrinkUseCase
import com.cyvodex.ad.DrinkClickCallback
import com.cyvodex.ad.DrinkHistoryItem
import com.cyvodex.ad.DrinkRow
import com.cyvodex.ad.DrinkRowsData
import com.cyvodex.ad.DrinkTableRow
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.EventLoggerParams
import com.cyvodex.ad.GetActualHydratingVolumeByDateUseCase
import com.cyvodex.ad.GetDailyModificatorsUseCase
import com.cyvodex.ad.GetDailyTargetHistoryByDateUseCase
import com.cyvodex.ad.GetDailyTargetWithoutModificationsUseCase
import com.cyvodex.ad.GetDrinkHistoryByDateUseCase
import com.cyvodex.ad.GetIsIntroPaywallNeededUseCase
import com.cyvodex.ad.GetLatestDrinksUseCase
import com.cyvodex.ad.GetOldestDrinkFromHistoryUseCase
import com.cyvodex.ad.GetRateUsStateUseCase
import com.cyvodex.ad.GetShowManageNotificationsCardUseCase
import com.cyvodex.ad.GetUnitOfDrinkUseCase
import com.cyvodex.ad.HomeMenuTypes
import com.cyvodex.ad.HydratingVolume
import com.cyvodex.ad.MakeMalePregnantForDebugUseCase
import com.cyvodex.ad.NextDrink
import com.cyvodex.ad.NextDrinkRow
import com.cyvodex.ad.NextNotificationTimeAndVolumeCallback
import com.cyvodex.ad.ObserveChallengesForHomeUseCase
import com.cyvodex.ad.OctopusHolderInterface
import com.cyvodex.ad.OctopusHolderInterfaceImpl
import com.cyvodex.ad.OnboardingFinishedBus
import com.cyvodex.ad.PercentOfPassedDayUseCase
import com.cyvodex.ad.PremiumEventBus
import com.cyvodex.ad.PremiumWatcher
import com.cyvodex.ad.SendUserToFeedbackEmailUseCase
import com.cyvodex.ad.SendUserToRatingUseCase
import com.cyvodex.ad.SeparatorRow
import com.cyvodex.ad.SetIsOnboardingNeededUseCase
import com.cyvodex.ad.SetManageNotificationsCardAlreadyAppearedUseCase
import com.cyvodex.ad.SetRateUsStateUseCase
import com.cyvodex.ad.SnackBar
import com.cyvodex.ad.SwitchAutoWeatherUseCase
import com.cyvodex.ad.TriggersIncrementManager
import com.cyvodex.ad.UnitSystem
import com.cyvodex.ad.UpdateEventBadgeProgressUseCase
import com.cyvodex.ad.WakeUpTimeUseCase
import com.cyvodex.ad.WeekDay
import com.cyvodex.ad.bf6
import com.cyvodex.ad.ds5
import com.cyvodex.ad.eq4
import com.cyvodex.ad.hq0
import com.cyvodex.ad.k59
import com.cyvodex.ad.ob9
import com.cyvodex.ad.ska
import com.cyvodex.ad.y78
import com.cyvodex.domain.model.ChallengeWithProgress
import com.cyvodex.domain.model.DrinkWithType
import com.cyvodex.waterdrinking.ui.components.home.view.HomeActivityMvvmViewImpl
import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * View model for the home screen. Through Kotlin `by` delegation, the snack bar, drink click, ads
 * parameters, next notification and octopus holder interfaces are implemented by forwarding every
 * call to the matching injected constructor object.
 */
@ds5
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
    private val snackBarActionCallback: SnackBar.ActionCallback,
    private val triggersIncrementManager: TriggersIncrementManager,
    private val premiumWatcher: PremiumWatcher,
    private val octopusHolderInterfaceImpl: OctopusHolderInterfaceImpl,
    private val getIsIntroPaywallNeededUseCase: GetIsIntroPaywallNeededUseCase,
    private val setIsOnboardingNeededUseCase: SetIsOnboardingNeededUseCase
) : bf6(), SnackBar.ActionCallback by snackBarActionCallback, DrinkClickCallback by drinkClickCallback,
    AdsParametersCallback by adsParametersCallback, NextNotificationTimeAndVolumeCallback by nextNotificationTimeAndVolumeCallback,
    OctopusHolderInterface by octopusHolderInterfaceImpl {

    // Challenge that undoChallengeState reverts. It is written only by setUndoCandidate and is
    // never cleared, so repeated undo calls act on the same challenge again.
    private var undoCandidateChallenge: ChallengeWithProgress? = null
    // Day reference for the week views. While it stays 0, its day count is 0, so isDayPassed is
    // true for every built day and observeIsPreviousWeekAvailable reports true for any week after
    // the epoch.
    private var latestDrinkTimestamp = 0L

    companion object {
        const val ONBOARDING_PAYWALL_VERSION = "OnboardingPaywallVersion"
    }

    // Day timestamp in millis that drives drinkRowsForDay, dailyTargetRowsForDay, amountForDay and
    // the drink table trimming. Callers push into it through selectedDaySubject; emitDayChange
    // feeds the separate daySelected holder instead.
    private val selectedDay: hq0<Long> =
        hq0.m8()

    private val drinkNow: ska<Boolean> =
        ska.m8()

    private val displayedWeek: hq0<List<WeekDay>> =
        hq0.m8()

    private val menuItemClicked: ska<HomeMenuTypes> =
        ska.m8()

    private val drinkAdded: ska<Int> =
        ska.m8()

    // Drink-now flag that callers set with setDrinkNowFlag and read back with observeDrinkNowFlag;
    // it starts from false.
    private val drinkNowChanged: hq0<Boolean> =
        hq0.n8(false)

    private val daySelected: ska<Long> =
        ska.m8()

    private val challengeSelected: ska<ChallengeWithProgress> =
        ska.m8()

    // Whether the drink timer is shown. It is set by showDrinkTimer and cleared by hideDrinkTimer
    // and addDrink, and it feeds both the drink table and observeTimeAndVolume.
    private val drinkNowTimerShown: hq0<Boolean> =
        hq0.n8(false)

    /**
     * List of drinks for a day described with [selectedDay].
     */
    private val drinkRowsForDay: k59<List<DrinkHistoryItem>> = selectedDay.M5 { dayInMillis ->
        val year: GregorianCalendar = GregorianCalendar().also {
            // The calendar is named year but carries the full selected instant, and the use case
            // narrows it with Period.DAY.
            it.timeInMillis = dayInMillis
        }
        getDrinkHistoryByDateUseCase.execute(year, GetDrinkHistoryByDateUseCase.Period.DAY)
            .L7()
    }

    /**
     * List of daily target amount for a day described with [selectedDay].
     */
    private val dailyTargetRowsForDay: k59<List<DailyTargetHistory>> = selectedDay.M5 { dayInMillis ->
        val year: GregorianCalendar = GregorianCalendar().also { it.timeInMillis = dayInMillis }
        // Same day calendar as the drink history query, used here to fetch the target history for
        // the selected day.
        getDailyTargetHistoryByDateUseCase.execute(year)
            .L7()
    }

    // Hydrated volume actually recorded on the selected day, which becomes the amount part of
    // summaryForDay.
    private val amountForDay: k59<HydratingVolume> = selectedDay.M5 { dayInMillis ->
        val year: GregorianCalendar = GregorianCalendar().also { it.timeInMillis = dayInMillis }
        getActualHydratingVolumeByDateUseCase.execute(year)
            .L7()
    }

    /**
     * Final list of elements to be presented on our drink table.
     * It is bound with row,
     * and it can be one of the types:
     * [NextDrinkRow] represents next predicted drink,
     * [SeparatorRow] follows the next drink when it is the only row,
     * [AddDrinkRow] is shown when the table is empty,
     * and [DrinkRow] represents a real drinked drink.
     */
    private val drinkTable: k59<ArrayList<DrinkTableRow>> = ob9.a(
            k59.i0(
                    drinkRowsForDay, observeNextDrink(), drinkNowTimerShown
            ) { drinks: List<DrinkHistoryItem>, nextDrink: NextDrink, drinkNow: Boolean ->
                DrinkRowsData(drinks, nextDrink, drinkNow)
            }
                    .G3 {
                        // Rows are rebuilt from scratch for each combined value of drinks, next
                        // drink and timer flag, so earlier rows never carry over.
                        val list = ArrayList<DrinkTableRow>()

                        // A hidden next drink adds no row. When it is visible it takes index 0,
                        // above all real drinks, and carries the timer flag as its drinkNow value.
                        if (it.nextDrink.isVisible) {
                            list.add(0, toDrinkItem(it.nextDrink, it.isDrinkNow))
                        }

                        // The comparator names its arguments in swapped order and compares the
                        // second timestamp to the first, which sorts newest first; timestamps 100,
                        // 300, 200 come out as 300, 200, 100.
                        for (drink in it.drinks.sortedWith(
                                Comparator<DrinkHistoryItem> { drinkHistoryElem2, drinkHistoryElem1 ->
                                    compareValues(
                                            drinkHistoryElem1.timestamp,
                                            drinkHistoryElem2.timestamp
                                    )
                                }
                        )) {
                            list.add(DrinkRow(drink))
                        }
                        // At this point the list holds at most one NextDrinkRow, always at index
                        // 0, followed by DrinkRows in descending time order.
                        list
                    },
            selectedDay
    )
            .G3 { (drinkRowsList, selectedTimestamp) ->
                if (!DateUtils.isToday(selectedTimestamp) && drinkRowsList.isNotEmpty() && drinkRowsList.first() is NextDrinkRow) {
                    // On any day other than today, a leading next drink row is dropped. A past day
                    // whose list was just [NextDrinkRow] becomes empty here and then receives an
                    // AddDrinkRow below.
                    drinkRowsList.removeAt(0)
                }
                // This pads only after the trimming, so today's lone next drink gets a separator,
                // while a past day with no drinks gets the add placeholder.
                addPlaceholderRows(drinkRowsList)
            }

    /**
     * List of [DailyTargetHistory] for a day, but only containing non empty collections.
     */
    private val dailyTargetRowsNonEmpty: k59<List<DailyTargetHistory>> = dailyTargetRowsForDay.n2 { it.isNotEmpty() }

    /**
     * element of [AmountSummary] class, representing amount for day summary card.
     */
    private val summaryForDay: k59<AmountSummary> = k59.i0(
            dailyTargetRowsNonEmpty,
            amountForDay,
            observeUnitOfDrink()

    ) { dailyTargetRows: List<DailyTargetHistory>, amount: HydratingVolume, unit: String ->
        AmountSummary(
                dailyTargetRows.first(),
                amount,
                unit
        )
    }

    // Steps run in a fixed order: bump the trigger counter for this drink type id, clear the timer
    // flag (which rebuilds the drink table with drinkNow false), then record the drink in the
    // given unit.
    fun addDrink(drinkWithType: DrinkWithType, unitOfDrinks: String) {
        triggersIncrementManager.increment(drinkWithType.drinkType.id)
        hideDrinkTimer()
        drinkADrinkUseCase.execute(drinkWithType, unitOfDrinks)
    }

    // Only a true flag goes through the five-minute call; false is produced at once, so hiding the
    // timer takes effect without waiting.
    fun observeDrinkNowDelayed(drinkNow: Boolean): k59<Boolean> {
        return if (drinkNow) {
            k59.s3(drinkNow)
                .D1(5, TimeUnit.MINUTES)
        } else {
            k59.s3(drinkNow)
        }
    }

    /**
     * Up coming drink to be taken by user; while the drink timer is shown,
     * it is emitted only after a 5 minute delay.
     */
    fun observeTimeAndVolume(): k59<NextDrink> = ob9.a(
        observeNextDrink(),
        drinkNowTimerShown,
    ).M5 { pair ->
        observeDrinkNowDelayed(pair.second)
            .M5 { k59.s3(pair.first) }
    }

    // Yields true only when onboarding has finished, no premium event was received and the user is
    // not premium. For example, finished=true, event=false, premium=false gives true; any premium
    // signal gives false.
    fun observeDrinkNowReady(): k59<Boolean> {
        return k59.i0(
            OnboardingFinishedBus.observe(),
            PremiumEventBus.observe(),
            premiumWatcher.observeIsPremium()
        ) { onboardingFinished: Boolean, premiumEventReceived: Boolean, isPremium: Boolean ->
            !premiumEventReceived && !isPremium && onboardingFinished
        }.R1()
    }

    fun showDrinkTimer() {
        drinkNowTimerShown.onNext(true)
    }

    fun hideDrinkTimer() {
        drinkNowTimerShown.onNext(false)
    }

    // Adds a placeholder row to an empty table, or a separator after a lone next drink row.
    fun addPlaceholderRows(drinksTable: ArrayList<DrinkTableRow>): ArrayList<DrinkTableRow> {
        // An empty table gets a single AddDrinkRow, so the list is never shown empty.
        if (drinksTable.size == 0) {
            drinksTable.add(0, AddDrinkRow())
        } else if (drinksTable.size == 1 && drinksTable[0] is NextDrinkRow) {
            // A separator is appended only when the single row is the next drink. A single
            // DrinkRow is left alone.
            drinksTable.add(1, SeparatorRow())
        }
        return drinksTable
    }

    // Builds seven WeekDay entries walking backwards from the given day, then reverses them so
    // that day comes last. For example, passing Sunday the 14th yields Monday the 8th through
    // Sunday the 14th, oldest first.
    fun buildWeek(thisWeek: GregorianCalendar) {
        val week = ArrayList<WeekDay>()
        val symbols = DateFormatSymbols()
        for (index in 0..6) {
            // Calendar.DAY_OF_WEEK runs from 1 to 7 and MONTH from 0 to 11, which line up with the
            // indexes of DateFormatSymbols shortWeekdays and shortMonths.
            val dayOfWeek = symbols.shortWeekdays[thisWeek.get(Calendar.DAY_OF_WEEK)]
            val dayOfMonth = thisWeek.get(Calendar.DAY_OF_MONTH)
            val month = symbols.shortMonths[thisWeek.get(Calendar.MONTH)]
            val timestamp = thisWeek.timeInMillis
            // Compares whole days counted in millis divided by 86,400,000. The flag is true when
            // latestDrinkTimestamp falls on this day or an earlier one.
            val isDayPassed =
                    TimeUnit.MILLISECONDS.toDays(latestDrinkTimestamp) <= TimeUnit.MILLISECONDS.toDays(
                            thisWeek.timeInMillis
                    )
            week.add(WeekDay(dayOfWeek, dayOfMonth, month, timestamp, isDayPassed))
            // Steps the caller's calendar back one day; the loop mutates the passed object in
            // place.
            thisWeek.timeInMillis = thisWeek.timeInMillis - TimeUnit.DAYS.toMillis(1)
        }
        // Adding back the seven days removed in the loop returns the caller's calendar to its
        // starting instant.
        thisWeek.timeInMillis = thisWeek.timeInMillis + TimeUnit.DAYS.toMillis(7)
        week.reverse()
        // Publishing the week updates observeDisplayedWeek, observeWeekPassed and
        // observeIsPreviousWeekAvailable together.
        displayedWeek.onNext(week)
    }

    fun changeWeek(firstDayOfNewWeek: GregorianCalendar) {
        buildWeek(firstDayOfNewWeek)
    }

    fun showPreviousWeek(currentFirstDay: Long) {
        val previousFirstDay = GregorianCalendar()
        // Shifts by exactly 604,800,000 ms, so the new week ends seven days before the given day
        // and keeps its time of day.
        previousFirstDay.timeInMillis = currentFirstDay - TimeUnit.DAYS.toMillis(7)
        buildWeek(previousFirstDay)
    }

    fun showNextWeek(currentFirstDay: Long) {
        val nextFirstDay = GregorianCalendar()
        // Mirror of showPreviousWeek, moving forward by 604,800,000 ms.
        nextFirstDay.timeInMillis = currentFirstDay + TimeUnit.DAYS.toMillis(7)
        buildWeek(nextFirstDay)
    }

    // Builds the next-drink row for today's date at the predicted hour and minute; seconds and
    // milliseconds stay as they were at creation. The unit label is "ML" for METRIC and "OZ" for
    // any other unit system.
    fun toDrinkItem(nextDrink: NextDrink, drinkNow: Boolean) = NextDrinkRow(
            GregorianCalendar().also {
                it.set(Calendar.HOUR_OF_DAY, nextDrink.hour)
                it.set(Calendar.MINUTE, nextDrink.minute)
            },
            nextDrink.metricValue,
            nextDrink.imperialValue,
            if (nextDrink.unitSystem == UnitSystem.METRIC) "ML" else "OZ",
            drinkNow,
            nextDrink.isHighlighted
    )

    fun updateChallengeState(
        challengeWithProgress: ChallengeWithProgress,
        newState: ChallengeState,
        increment: Boolean,
        dateInMillis: GregorianCalendar? = null
    ) {
        // Only the challenge id goes to the use case, along with the new state, whether progress
        // is incremented, and an optional date that defaults to null.
        changeChallengeStateUseCase.execute(
                challengeWithProgress.challenge.id,
                newState,
                increment,
                dateInMillis
        )
    }

    fun setUndoCandidate(state: ChallengeWithProgress) {
        undoCandidateChallenge = state
    }

    fun undoChallengeState() {
        // With no candidate this does nothing. Otherwise the stored challenge is set back to
        // FAILED_RECOVERABLE without increment, using the challenge's own date.
        undoCandidateChallenge?.let {
            updateChallengeState(
                    it,
                    ChallengeState.FAILED_RECOVERABLE,
                    false,
                    undoCandidateChallenge!!.challenge.date
            )
        }
    }

    fun isIntroPaywallNeeded(): Boolean =
        getIsIntroPaywallNeededUseCase.execute()

    fun setOnboardingNotNeeded() =
        setIsOnboardingNeededUseCase.execute(false)


    fun emitDayChange(selectedDay: Long) {
        // Feeds daySelected, which observeDayChanges exposes; this does not change selectedDay or
        // the tables built from it.
        daySelected.onNext(selectedDay)
    }

    // Gives callers write access to the holder that drives all the per-day tables.
    fun selectedDaySubject(): hq0<Long> =
        selectedDay

    fun emitMenuType(type: HomeMenuTypes) {
        menuItemClicked.onNext(type)
    }

    fun setDrinkNowFlag(value: Boolean) {
        drinkNowChanged.onNext(value)
    }

    fun resetDrinkCount() {
        // Pushes 0 into the counter that observeDrinkCount exposes.
        drinkAdded.onNext(0)
    }

    fun readLatestDrinkTimestamp(): Long = latestDrinkTimestamp

    fun writeLatestDrinkTimestamp(value: Long) {
        latestDrinkTimestamp = value
    }

    fun deleteDrink(time: Long) {
        // The drink is identified by its timestamp. After deletion, badge progress is updated with
        // a DELETE_DRINK event dated now rather than the drink's own time.
        deleteDrinkHistoryUseCase.execute(time)
        updateEventBadgeProgressUseCase.execute(
                GregorianCalendar(),
                UpdateEventBadgeProgressUseCase.BadgeEvent.DELETE_DRINK
        )
    }

    fun onMenuItemSelected(itemType: HomeActivityMvvmViewImpl.Destination) {
        // Alarms and challenges each log two events. Premium goes through openPremium, which also
        // records the current premium status. Destinations not listed log nothing.
        when (itemType) {
            HomeActivityMvvmViewImpl.Destination.STATISTICS -> eventLogger.logStatisticsClicked()
            HomeActivityMvvmViewImpl.Destination.ALARMS -> {
                eventLogger.logAlarmsClicked()
                eventLogger.logAlarmsEntered(EventLoggerParams.EnterType.LEFTMENU)
            }
            HomeActivityMvvmViewImpl.Destination.PROFILE -> eventLogger.logProfileClicked()
            HomeActivityMvvmViewImpl.Destination.CHALLENGES_AND_BADGES -> {
                eventLogger.logChallengesEntered(EventLoggerParams.EnterType.LEFTMENU)
                eventLogger.logChallengesClicked()
            }
            HomeActivityMvvmViewImpl.Destination.PREMIUM -> {
                openPremium(EventLoggerParams.PremiumSource.LEFTMENU)
            }

            HomeActivityMvvmViewImpl.Destination.SETTINGS -> eventLogger.logSettingsClicked()
            HomeActivityMvvmViewImpl.Destination.RATE_US -> eventLogger.logRateUsClicked()
            HomeActivityMvvmViewImpl.Destination.HELP_AND_FEEDBACK -> eventLogger.logHelpAndFeedbackClicked()
            HomeActivityMvvmViewImpl.Destination.TRANSLATE -> eventLogger.logTranslateClicked()
            else -> {
            }
        }
    }

    fun selectChallenge(
        challengeWithProgress: ChallengeWithProgress,
        entryPoint: EventLoggerParams.EnterType
    ) {
        // The challenge reaches observeChallengeProgress through challengeSelected, and it is also
        // logged by name with the entry point.
        challengeSelected.onNext(challengeWithProgress)
        eventLogger.logChallengeSelected(
                challengeWithProgress.challenge.name,
                entryPoint
        )
    }

    fun logPremiumEvent() = eventLogger.logPremium()
    fun logBannerEvent() = eventLogger.logBanner()
    fun logMenuEvent() = eventLogger.logMenu()
    fun logDrawerEvent() = eventLogger.logDrawer()
    fun logWeekEvent() = eventLogger.logWeek()
    fun logDrinkCount(count: Int) = eventLogger.logDrinkCount(count)
    fun logScreenEvent() = eventLogger.logScreen()
    fun logSessionEvent() = eventLogger.logSession()
    fun logDrawerState(isOpen: Boolean) = eventLogger.logDrawerState(isOpen)
    fun logHomeInteraction() = eventLogger.logHomeInteraction()
    fun logHomeAction() = eventLogger.logHomeAction()
    fun logHomeEvent() = eventLogger.logHomeEvent()
    fun logViewOpened() = eventLogger.logViewOpened()
    fun resetState() {
    }

    fun logActivityScreen(activity: Activity, screenName: String) =
        eventLogger.logScreenView(activity, screenName)


    fun logEnterEvent(entryPoint: EventLoggerParams.EnterType) = eventLogger.logEnter(entryPoint)

    fun observeSelectedDay(): k59<Long> = selectedDay

    fun observeDayChanges(): k59<Long> = daySelected

    fun observeDisplayedWeek(): k59<List<WeekDay>> = displayedWeek

    fun observeDrinkCount(): k59<Int> = drinkAdded

    fun observeDrinkNowFlag(): k59<Boolean> = drinkNowChanged

    fun observeAmountSummary(): k59<AmountSummary> =
        summaryForDay//this list is for the selected day

    fun observeDrinkTable(): k59<ArrayList<DrinkTableRow>> = drinkTable

    fun observeMenuTypes(): k59<HomeMenuTypes> = menuItemClicked

    fun observeChallengeProgress(): k59<Pair<ChallengeWithProgress, Double>> =
        k59.h0(challengeSelected, percentOfPassedDayUseCase.observe()) {
            challengeWithProgress,
            dayProgress ->

            Pair(challengeWithProgress, dayProgress.toDouble())
        }

    fun observeOldestDrink(): y78<DrinkHistoryItem> = getOldestDrinkFromHistoryUseCase.execute()

    fun observeLatestDrinks(): eq4<List<DrinkWithType>> = getLatestDrinksUseCase.execute()

    // Combines today's unmodified target, the day's modifiers, today's hydrated volume and the
    // drink unit. Each value contributes its metric and imperial figures in that order, and the
    // unit string goes last.
    fun observeDailySummary(): eq4<DailySummary> =
        eq4.p0(
                getDailyTargetWithoutModificationsUseCase.execute().Y1(),
                getDailyModificatorsUseCase.execute().Y1(),
                getActualHydratingVolumeByDateUseCase.execute(GregorianCalendar()).Y1(),
                getUnitOfDrinkUseCase.execute().Y1()
        ) { dailyTarget, dailyModifiers, actualHydrating, unitOfDrink ->
            DailySummary(
                    dailyTarget.metricValue,
                    dailyTarget.imperialValue,
                    dailyModifiers.metricValue,
                    dailyModifiers.imperialValue,
                    actualHydrating.metricValue,
                    actualHydrating.imperialValue,
                    unitOfDrink
            )
        }

    fun observeRateUsState(): eq4<Boolean> = getRateUsStateUseCase.execute()

    fun observeShowManageNotifications(): eq4<Boolean> =
        getShowManageNotificationsCardUseCase.execute()

    fun observeUnitOfDrink(): k59<String> = getUnitOfDrinkUseCase.execute().L7()

    fun observeWeekPassed(): k59<Boolean> = displayedWeek.G3 {
        // True once the current time is more than one day past the last displayed day's timestamp.
        // For example, with the last day at T, a current time of T plus 25 hours gives true.
        System.currentTimeMillis() > TimeUnit.DAYS.toMillis(1) + it.last().timestamp
    }

    fun observeIsPreviousWeekAvailable(): k59<Boolean> = displayedWeek.G3 {
        // An earlier week is available only when latestDrinkTimestamp falls on a day before the
        // first displayed day.
        val isAvailable = TimeUnit.MILLISECONDS.toDays(latestDrinkTimestamp) <
                TimeUnit.MILLISECONDS.toDays(it.first().timestamp)
        // For example, a latest drink on day 19000 and a first displayed day of 19003 give true,
        // while day 19003 for both gives false.
        isAvailable
    }

    fun observeChallengesList(): eq4<List<ChallengeWithProgress>> = observeChallengesForHomeUseCase.execute()

    fun isPremium(): Boolean = premiumWatcher.isPremium()

    fun observeIsPremium(): k59<Boolean> = premiumWatcher.observeIsPremium()

    fun sendUserToRating() = sendUserToRatingUseCase.execute()

    // The current premium status is passed along with the feedback request.
    fun recordPremiumFeedback() =
        sendUserToFeedbackEmailUseCase.execute(premiumWatcher.isPremium())

    fun setRateUsState(wasShown: Boolean) = setRateUsStateUseCase.execute(wasShown)
    fun logRateUsTapped() = eventLogger.logRateUsTapped()

    fun markManageNotificationsCardShown() =
        setManageNotificationsCardAlreadyAppearedUseCase.execute(true)

    fun observeWakeUpTimeTomorrow(): k59<Long> =
        GregorianCalendar().apply {
            // add on DAY_OF_YEAR rolls the month and year, so December 31 becomes January 1 of the
            // next year.
            add(Calendar.DAY_OF_YEAR, 1)
        }.let { calendar ->
            wakeUpTimeUseCase.execute(calendar)
        }

    fun openPremium(premiumLabel: EventLoggerParams.PremiumSource) =
        eventLogger.logPremiumOpened(premiumLabel, premiumWatcher.isPremium())

    fun openPremiumFromMainCard() {
        openPremium(EventLoggerParams.PremiumSource.MAIN_CARD)
    }

    fun snackBarActions(): SnackBar.ActionCallback = snackBarActionCallback

    fun openChallengesFrom(button: EventLoggerParams.EnterType) = eventLogger.logChallengesEntered(button)
    fun logKebabOpened() =
        eventLogger.logKebabOpened(EventLoggerParams.EnterType.KEBAB)


    // Today is checked first, then yesterday; any other timestamp, past or future, falls back to
    // DATE_TYPE.
    fun dayTypeOf(dayStartingTimestamp: Long): DayType {
        val dateDay =
                if (DateUtils.isToday(dayStartingTimestamp))
                    DayType.TODAY_TYPE
                else if (isYesterday(dayStartingTimestamp))
                    DayType.YESTERDAY_TYPE
                else
                    DayType.DATE_TYPE
        return dateDay
    }

    fun isYesterday(millis: Long): Boolean {
        val inputDate: Calendar = GregorianCalendar().also { it.timeInMillis = millis }
        val yesterday: Calendar = GregorianCalendar().also {
            // Yesterday is taken as exactly 24 hours before now, and only its day of year and year
            // are compared.
            it.timeInMillis = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)
        }
        // Checking the year as well keeps a date from a different year but the same day of year
        // from matching. For example, on January 1 the input December 31 of the previous year
        // matches.
        return (inputDate.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)
                && inputDate.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR))
    }
}
