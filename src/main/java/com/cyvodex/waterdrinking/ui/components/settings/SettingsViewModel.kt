package com.cyvodex.waterdrinking.ui.components.settings

import com.cyvodex.ad.AnalyticsEvent
import com.cyvodex.ad.ClearAllDrinkHistoryUseCase
import com.cyvodex.ad.DrinkHistoryActions
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.GetInformationalPushStateUseCase
import com.cyvodex.ad.GetUserMeasurementSystemUseCase
import com.cyvodex.ad.InjectedViewModel
import com.cyvodex.ad.MeasurementSystem
import com.cyvodex.ad.MeasurementSystemActions
import com.cyvodex.ad.PremiumLibraryInitializer
import com.cyvodex.ad.PremiumLibraryState
import com.cyvodex.ad.PremiumWatcher
import com.cyvodex.ad.SetInformationalPushStateUseCase
import com.cyvodex.ad.SetUserMeasurementSystemUseCase
import com.cyvodex.ad.bf6
import com.cyvodex.ad.eq4
import com.cyvodex.ad.k59
import com.cyvodex.ad.ysb
import javax.inject.Inject

/**
 * Backs the settings screen and also serves as the DrinkHistoryActions and
 * MeasurementSystemActions implementation.
 */
@InjectedViewModel
internal class SettingsViewModel
    @Inject
    constructor(
        private val setUserMeasurementSystemUseCase: SetUserMeasurementSystemUseCase,
        private val getUserMeasurementSystemUseCase: GetUserMeasurementSystemUseCase,
        private val clearAllDrinkHistoryUseCase: ClearAllDrinkHistoryUseCase,
        private val getInformationalPushStateUseCase: GetInformationalPushStateUseCase,
        private val setInformationalPushStateUseCase: SetInformationalPushStateUseCase,
        private val eventLogger: EventLogger,
        private val premiumLibraryInitializer: PremiumLibraryInitializer,
        private val premiumWatcher: PremiumWatcher
    ) : bf6(), DrinkHistoryActions, MeasurementSystemActions {

        // The result of the use case is not returned, so callers cannot observe whether the change
        // was saved.
        override fun setUserMeasurementSystem(measurementSystem: MeasurementSystem) {
            setUserMeasurementSystemUseCase.execute(measurementSystem)
        }

        fun getUserMeasurementSystem(): eq4<MeasurementSystem> {
            return getUserMeasurementSystemUseCase.execute()
        }

        // The clear-history event is logged on every call, whatever the outcome of the returned
        // eq4.
        override fun clearAllDrinkHistory(): eq4<Any?> {
            eventLogger.logClearHistory()
            // The use case result passes through o6 with ysb.d() before it reaches the caller.
            return clearAllDrinkHistoryUseCase.execute()
                .o6(ysb.d())
        }

        fun getInformationalPushState(): eq4<Boolean> {
            return getInformationalPushStateUseCase.execute()
        }

        fun setInformationalPushState(state: Boolean) {
            setInformationalPushStateUseCase.execute(state)
        }

        fun observePremiumLibraryState(): k59<PremiumLibraryState> {
            return premiumLibraryInitializer.observe()
        }

        // Premium state is read at the moment of logging, so the event reflects the state at that
        // time.
        fun logSettingsWithPremiumState() {
            eventLogger.logButton(AnalyticsEvent.Button.SETTINGS, premiumWatcher.isPremium())
        }

        fun logSettingsOpened() {
            eventLogger.logScreen(AnalyticsEvent.Screen.SETTINGS)
        }
    }
