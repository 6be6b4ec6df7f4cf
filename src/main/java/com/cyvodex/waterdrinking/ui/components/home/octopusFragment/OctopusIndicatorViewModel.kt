package com.cyvodex.waterdrinking.ui.components.home.octopusFragment

import com.cyvodex.ad.AdjustmentsControllerCallback
import com.cyvodex.ad.ChallengeOnClickCallback
import com.cyvodex.ad.DailyModificators
import com.cyvodex.ad.DailyTarget
import com.cyvodex.ad.DayUtils
import com.cyvodex.ad.DrinkClickCallback
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.GetActualHydratingVolumeByDateUseCase
import com.cyvodex.ad.GetDailyModificatorsUseCase
import com.cyvodex.ad.GetDailyTargetWithoutModificationsUseCase
import com.cyvodex.ad.GetDrinkHistoryByDateUseCase
import com.cyvodex.ad.GetPercentEventSendDateUseCase
import com.cyvodex.ad.GetUnitOfDrinkUseCase
import com.cyvodex.ad.HydratingVolume
import com.cyvodex.ad.IsAvailableChallengeToStartUseCase
import com.cyvodex.ad.ObserveAppOpenCountUseCase
import com.cyvodex.ad.ObserveChallengesForHomeUseCase
import com.cyvodex.ad.OctopusIndicatorData
import com.cyvodex.ad.OctopusStateController
import com.cyvodex.ad.PercentMilestone
import com.cyvodex.ad.RemoteConfigManager
import com.cyvodex.ad.SetPercentEventSendDateUseCase
import com.cyvodex.ad.bf6
import com.cyvodex.ad.ct4
import com.cyvodex.ad.ds5
import com.cyvodex.ad.eq4
import com.cyvodex.ad.fsd
import com.cyvodex.ad.k59
import com.cyvodex.ad.k65
import com.cyvodex.ad.m4d
import com.cyvodex.ad.nr
import com.cyvodex.ad.ysb
import com.cyvodex.domain.model.ChallengeWithProgress

import java.util.Calendar
import java.util.GregorianCalendar

import javax.inject.Inject

/**
 * Besides its own methods, exposes the adjustments, challenge-click and drink-click callbacks by
 * delegating them to the injected instances.
 */
@ds5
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
) : bf6(), AdjustmentsControllerCallback by adjustmentsControllerCallback,
    ChallengeOnClickCallback by challengeOnClickCallback,
    DrinkClickCallback by drinkClickCallback {
    /**
     * Public mutable UI state that is never read in this class. It starts as false and 0.
     */
    var dialogShown: Boolean = false
    var selectedIndex = 0

    fun getAppOpenCount() = observeAppOpenCountUseCase.execute()

    fun getButtonText(): String {
        // A missing remote value yields an empty string, never null.
        return remoteConfigManager.getString(BAIT_ADS_MAIN_BUTTON_TEXT_KEY) ?: ""
    }

    fun getOctopusState() = octopusStateController

    @m4d("CheckResult")
    fun checkPercentEvent(percent: Double) {
        // calculatePercentMilestone both reads and writes the stored send dates. Only PERCENT_70
        // and PERCENT_100 lead to a log call below.
        k59.Q2 {
            calculatePercentMilestone(
                percent,
                this
            )
        }
            .h4(ysb.d())
            .K5(nr.c())
            .d {
                // NONE logs nothing.
                when (it) {
                    PercentMilestone.PERCENT_70 -> eventLogger.logDailyTarget70Percent()
                    PercentMilestone.PERCENT_100 -> eventLogger.logDailyTarget100Percent()
                    else -> {}
                }
            }
    }

    // Returns the milestone reached today, if its event was not sent yet on this day
    private fun calculatePercentMilestone(
        percent: Double,
        viewModel: OctopusIndicatorViewModel
    ): PercentMilestone {
        // calendar receives the stored send date and today keeps the current time. The two are
        // compared only through their DayUtils.getStartOfDay values.
        val calendar = GregorianCalendar()
        val today = GregorianCalendar()
        var result: PercentMilestone = PercentMilestone.NONE
        fun compareDates(calendar1: Calendar, calendar2: Calendar) {

            // A stored day earlier than today means the event was not sent today. The same day or
            // a later one leaves result at NONE and writes nothing.
            if (calendar1.before(calendar2)) {
                result = if (percent < 1) {
                    // Stores the start-of-today value under the 0.7 key, so a second call on the
                    // same day returns NONE.
                    viewModel.setPercentEventSendDateUseCase.execute(calendar2.timeInMillis, 0.7f)
                    PercentMilestone.PERCENT_70
                } else {
                    viewModel.setPercentEventSendDateUseCase.execute(calendar2.timeInMillis, 1f)
                    PercentMilestone.PERCENT_100
                }
            }
        }

        when {
            // Below 0.7 neither branch runs and NONE is returned. For example, 0.85 with a stored
            // 0.7 date from yesterday gives PERCENT_70, and a later 0.9 on the same day gives
            // NONE.
            percent >= 0.7f && percent < 1.0 -> {
                calendar.timeInMillis = viewModel.getPercentEventSendDateUseCase.execute(0.7f)
                compareDates(DayUtils.getStartOfDay(calendar), DayUtils.getStartOfDay(today))
            }

            // At 1.0 or above only the 1.0 date is checked. A jump from 0.5 straight to 1.2 logs
            // the 100 percent event and never the 70 percent one.
            percent >= 1.0 -> {
                calendar.timeInMillis = viewModel.getPercentEventSendDateUseCase.execute(1.0f)
                compareDates(DayUtils.getStartOfDay(calendar), DayUtils.getStartOfDay(today))
            }
        }
        return result
    }

    fun getIndicatorData(): eq4<OctopusIndicatorData> {
        // The date for the hydrating volume is fixed when this method is called. For target,
        // modificators and volume, the value is passed before the display value, followed by the
        // unit.
        return eq4.p0(
            getDailyTargetWithoutModificationsUseCase.execute(),
            getDailyModificatorsUseCase.execute(),
            getActualHydratingVolumeByDateUseCase.execute(GregorianCalendar()),
            getUnitOfDrinkUseCase.execute(),
            k65<DailyTarget, DailyModificators, HydratingVolume, String, OctopusIndicatorData> { dailyTarget, modificators, hydratingVolume, unit ->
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
     * Element order follows the type arguments: home challenges, octopus state, then whether a
     * challenge can be started.
     */
    fun getCombinedState(): eq4<fsd<List<ChallengeWithProgress>, OctopusStateController.State, Boolean>> {
        return ct4.c(
            getChallengesForHome(),
            octopusStateController.observeState(),
            isAvailableChallengeToStartUseCase.execute()
        )
    }

    /**
     * Always uses today's date with a one-day range. The date is fixed when the method is called.
     */
    fun getDrinkHistory() = getDrinkHistoryByDateUseCase.execute(
        GregorianCalendar(),
        GetDrinkHistoryByDateUseCase.Range.DAY
    )

    companion object{
        const val BAIT_ADS_MAIN_BUTTON_TEXT_KEY = "BaitAdsMainButtonText"
    }
}
