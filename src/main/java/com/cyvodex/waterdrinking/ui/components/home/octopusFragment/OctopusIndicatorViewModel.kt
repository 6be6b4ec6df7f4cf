/*
 * The view model of the home screen's octopus indicator. It merges the daily target, its
 * modificators, today's hydrating volume and the drink unit into OctopusIndicatorData, and merges
 * the home challenges, the octopus state and challenge availability into one triple. setFillRatio
 * hands the share of the target drunk to the OctopusStateController and then checks it against the
 * 70 % and 100 % milestones. A stored send date per milestone keeps each event to once a day. The
 * streams the fragment reads are built lazily on first access.
 */
package com.cyvodex.waterdrinking.ui.components.home.octopusFragment

import com.cyvodex.ad.AdjustmentsControllerCallback
import com.cyvodex.ad.ChallengeOnClickCallback
import com.cyvodex.ad.DailyModificators
import com.cyvodex.ad.DailyTarget
import com.cyvodex.ad.DrinkClickCallback
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.GetActualHydratingVolumeByDateUseCase
import com.cyvodex.ad.GetDailyModificatorsUseCase
import com.cyvodex.ad.GetDailyTargetWithoutModificationsUseCase
import com.cyvodex.ad.GetDrinkHistoryByDateUseCase
import com.cyvodex.ad.GetPercentEventSendDateUseCase
import com.cyvodex.ad.GetUnitOfDrinkUseCase
import com.cyvodex.ad.HydrationVolume
import com.cyvodex.ad.IsAvailableChallengeToStartUseCase
import com.cyvodex.ad.ObserveAppOpenCountUseCase
import com.cyvodex.ad.ObserveChallengesForHomeUseCase
import com.cyvodex.ad.OctopusIndicatorData
import com.cyvodex.ad.OctopusStateController
import com.cyvodex.ad.PercentMilestone
import com.cyvodex.ad.RemoteConfigManager
import com.cyvodex.ad.SetPercentEventSendDateUseCase
import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import com.cyvodex.ad.startOfDay
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4
import io.reactivex.rxkotlin.Flowables
import io.reactivex.schedulers.Schedulers
import com.cyvodex.domain.model.ChallengeWithProgress

import java.util.Calendar
import java.util.GregorianCalendar

import javax.inject.Inject

/**
 * Through Kotlin's `by` delegation, the members of AdjustmentsControllerCallback,
 * ChallengeOnClickCallback and DrinkClickCallback are served by the injected instances.
 */
@HiltViewModel
class OctopusIndicatorViewModel @Inject constructor(
    private val getDailyTargetWithoutModificationsUseCase: GetDailyTargetWithoutModificationsUseCase,
    private val getDailyModificatorsUseCase: GetDailyModificatorsUseCase,
    private val getActualHydratingVolumeByDateUseCase: GetActualHydratingVolumeByDateUseCase,
    private val getUnitOfDrinkUseCase: GetUnitOfDrinkUseCase,
    private val getPercentEventSendDateUseCase: GetPercentEventSendDateUseCase,
    private val setPercentEventSendDateUseCase: SetPercentEventSendDateUseCase,
    private val eventLogger: EventLogger,
    private val adjustmentsControllerCallback: AdjustmentsControllerCallback,
    private val getDrinkHistoryByDateUseCase: GetDrinkHistoryByDateUseCase,
    private val observeChallengesForHomeUseCase: ObserveChallengesForHomeUseCase,
    private val drinkClickCallback: DrinkClickCallback,
    private val observeAppOpenCountUseCase: ObserveAppOpenCountUseCase,
    private val isAvailableChallengeToStartUseCase: IsAvailableChallengeToStartUseCase,
    private val octopusStateController: OctopusStateController,
    private val challengeOnClickCallback: ChallengeOnClickCallback,
    private val remoteConfigManager: RemoteConfigManager,
) : ViewModel(), AdjustmentsControllerCallback by adjustmentsControllerCallback,
    ChallengeOnClickCallback by challengeOnClickCallback,
    DrinkClickCallback by drinkClickCallback {
    var dialogShown: Boolean = false
    var selectedIndex = 0

    fun getAppOpenCount() = observeAppOpenCountUseCase.execute()

    /**
     * A missing remote value becomes an empty string, so callers never get null.
     */
    fun getButtonText(): String {
        return remoteConfigManager.getString(BAIT_ADS_MAIN_BUTTON_TEXT_KEY) ?: ""
    }

    /**
     * Returns the injected controller itself, the same instance on every read.
     */
    val octopusState get() = octopusStateController

    @SuppressLint("CheckResult")
    fun checkPercentEvent(percent: Double) {
        // The callable reads, and may write, the stored send dates, so it runs on the io
        // scheduler; the logging callback runs on the main thread.
        Observable.fromCallable {
            calculatePercentMilestone(
                percent,
                this
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // NONE, returned when no milestone is due, logs nothing.
                when (it) {
                    PercentMilestone.PERCENT_70 -> eventLogger.logDailyGoalSuccess70()
                    PercentMilestone.PERCENT_100 -> eventLogger.logDailyGoalSuccess100()
                    else -> {}
                }
            }
    }

    // Returns the milestone reached today, if its event was not sent yet on this day
    private fun calculatePercentMilestone(
        percent: Double,
        viewModel: OctopusIndicatorViewModel
    ): PercentMilestone {
        val calendar = GregorianCalendar()
        val today = GregorianCalendar()
        var result: PercentMilestone = PercentMilestone.NONE
        // Only when the stored send day lies before today does it store today's start as the new
        // send date and choose the milestone: a percent below 1 records key 0.7f and PERCENT_70,
        // otherwise key 1f and PERCENT_100. Example: at 0.85 with the 0.7f date from yesterday,
        // the stored date becomes today's start and the result is PERCENT_70. A second call the
        // same day finds equal days and returns NONE.
        fun compareDates(calendar1: Calendar, calendar2: Calendar) {

            if (calendar1.before(calendar2)) {
                result = if (percent < 1) {
                    viewModel.setPercentEventSendDateUseCase.execute(calendar2.timeInMillis, 0.7f)
                    PercentMilestone.PERCENT_70
                } else {
                    viewModel.setPercentEventSendDateUseCase.execute(calendar2.timeInMillis, 1f)
                    PercentMilestone.PERCENT_100
                }
            }
        }

        when {
            // A percent below 0.7 matches neither branch and yields NONE. A percent of 1.0 or more
            // checks only the 1.0 date, so jumping from 0.5 to 1.2 logs the 100 % event without
            // the 70 % one.
            percent >= 0.7f && percent < 1.0 -> {
                calendar.timeInMillis = viewModel.getPercentEventSendDateUseCase.execute(0.7f)
                compareDates(startOfDay(calendar), startOfDay(today))
            }

            percent >= 1.0 -> {
                calendar.timeInMillis = viewModel.getPercentEventSendDateUseCase.execute(1.0f)
                compareDates(startOfDay(calendar), startOfDay(today))
            }
        }
        return result
    }

    /**
     * combineLatest emits once all four sources have emitted, then again on any change. The
     * hydrating volume is read for the date at the moment this method is called.
     */
    fun getIndicatorData(): Flowable<OctopusIndicatorData> {
        return Flowable.combineLatest(
            getDailyTargetWithoutModificationsUseCase.execute(),
            getDailyModificatorsUseCase.execute(),
            getActualHydratingVolumeByDateUseCase.observe(GregorianCalendar()),
            getUnitOfDrinkUseCase.execute(),
            Function4<DailyTarget, DailyModificators, HydrationVolume, String, OctopusIndicatorData> { dailyTarget, modificators, hydratingVolume, unit ->
                OctopusIndicatorData(
                    dailyTarget.value,
                    dailyTarget.displayValue,
                    modificators.value,
                    modificators.displayValue,
                    hydratingVolume.value,
                    hydratingVolume.displayValue,
                    unit
                )
            }
        )
    }

    fun logIndicatorClicked() = eventLogger.logIndicatorClicked()
    fun logIndicatorShown() = eventLogger.logIndicatorShown()

    fun getChallengesForHome() = observeChallengesForHomeUseCase.execute()

    /**
     * The triple holds, in order: the home challenges, the octopus state and whether a challenge
     * can be started. It emits after all three sources have emitted.
     */
    fun getCombinedState(): Flowable<Triple<List<ChallengeWithProgress>, OctopusStateController.State, Boolean>> {
        return Flowables.combineLatest(
            getChallengesForHome(),
            octopusStateController.observeState(),
            isAvailableChallengeToStartUseCase.execute()
        )
    }

    /**
     * The day's drinks are looked up for the date at the moment of the call.
     */
    fun getDrinkHistory() = getDrinkHistoryByDateUseCase.execute(
        GregorianCalendar(),
        GetDrinkHistoryByDateUseCase.Period.DAY
    )

    // What the indicator fragment reads: the page shown, whether the pager turns its pages itself
    // (from the second app start on), the streams it draws and the clicks on its portholes.
    var currentPage = 0
    var isAutoScrollEnabled = false
    val infoArgument = FAQ_PAGE
    /**
     * Each lazy stream is built on first access, and that same stream object is returned on later
     * reads, so its dates stay those of the first access.
     */
    val dailyTargetData by lazy { getIndicatorData() }
    val challengesData by lazy { getCombinedState() }
    val drinkRecords by lazy { getDrinkHistory() }
    val recordsCount by lazy { getAppOpenCount() }
    // Nothing asks the indicator for a refresh in this version.
    val refreshEvents: Observable<Any> = Observable.never()
    /**
     * These getters read the click streams exposed through the delegated callback interfaces on
     * each access; they are not stored copies.
     */
    val challengeDetailsEvents get() = challengeClicks
    val challengeSelections get() = failedChallengeClicks
    val gamificationEvents get() = startChallengeClicks

    /**
     * The only place in the view model that changes isAutoScrollEnabled.
     */
    fun setHasMultipleEntries(hasMultipleEntries: Boolean) {
        isAutoScrollEnabled = hasMultipleEntries
    }

    /** [ratio]: the share of today's target drunk; it fills the octopus and sends the 70 % / 100 % events. */
    fun setFillRatio(ratio: Double) {
        // The controller is updated first; the milestone check that follows finishes
        // asynchronously, so its events may be logged after this method returns.
        octopusStateController.setFillRatio(ratio)
        checkPercentEvent(ratio)
    }

    /**
     * The active and inactive variants log different events: this one is for opening a running
     * challenge's details, the next one for opening gamification when none is active.
     */
    fun onChallengeDetailsOpened() = eventLogger.logMainChallengesActiveTap()
    fun onGamificationOpened() = eventLogger.logMainChallengesInactiveTap()

    companion object{
        /** The FAQ page of WebViewActivity. */
        const val FAQ_PAGE = 4
        // The remote config key for the main button's text read by getButtonText.
        const val BAIT_ADS_MAIN_BUTTON_TEXT_KEY = "BaitAdsMainButtonText"
    }
}
