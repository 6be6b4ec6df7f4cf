/*
 * Exposes the settings screen's operations as a view model that forwards each call to an injected
 * use case, logger or premium helper, and keeps no state of its own. Reads return the use cases'
 * Flowable and Flow streams unchanged. The two setters return nothing. Clearing history is the one
 * call that is wrapped into a Single and run on the IO scheduler.
 */
package com.cyvodex.waterdrinking.ui.components.settings

import com.cyvodex.ad.EventLoggerImpl
import com.cyvodex.ad.ClearAllDrinkHistoryUseCase
import com.cyvodex.ad.DrinkHistoryActions
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.GetInformationalPushStateUseCase
import com.cyvodex.ad.GetUserMeasurementSystemUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import com.cyvodex.ad.MeasurementSystem
import com.cyvodex.ad.MeasurementSystemActions
import com.cyvodex.ad.PremiumLibraryInitializer
import com.cyvodex.ad.PremiumState2
import com.cyvodex.ad.PremiumWatcher
import com.cyvodex.ad.SetInformationalPushStateUseCase
import com.cyvodex.ad.SetUserMeasurementSystemUseCase
import androidx.lifecycle.ViewModel
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

@HiltViewModel
class SettingsViewModel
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
    ) : ViewModel(), DrinkHistoryActions, MeasurementSystemActions {

        // Part of MeasurementSystemActions; hands the choice to the use case and returns nothing,
        // so callers cannot tell when or whether it was saved.
        override fun setUserMeasurementSystem(measurementSystem: MeasurementSystem) {
            setUserMeasurementSystemUseCase.execute(measurementSystem)
        }

        // Returns the use case's stream as is, with no scheduler or filtering applied here.
        fun getUserMeasurementSystem(): Flowable<MeasurementSystem> {
            return getUserMeasurementSystemUseCase.execute()
        }

        // The clear-history event is logged on every call, whatever the outcome of the returned
        // Single.
        override fun clearAllDrinkHistory(): Single<Any> {
            eventLogger.logSettingsClearDataTap()
            // The use case runs on Schedulers.io() before its result reaches the caller.
            return Single.fromCallable<Any> { clearAllDrinkHistoryUseCase.execute() }
                .subscribeOn(Schedulers.io())
        }

        // Like the measurement getter, this passes the use case's Flowable through without change.
        fun getInformationalPushState(): Flowable<Boolean> {
            return getInformationalPushStateUseCase.execute()
        }

        // Any value returned by execute is dropped here.
        fun setInformationalPushState(state: Boolean) {
            setInformationalPushStateUseCase.execute(state)
        }

        fun observePremiumLibraryState(): Flow<PremiumState2> {
            return premiumLibraryInitializer.observePremiumState()
        }

        // Sends the current premium status with the SETTINGS enter type; isPremium() is read once,
        // at the moment of the call.
        fun logSettingsWithPremiumState() {
            eventLogger.logPremiumViewTap(EventLoggerImpl.PremiumEnterType.SETTINGS, premiumWatcher.isPremium())
        }

        // Logs under the alarms full-view event with a SETTINGS enter type.
        fun logSettingsOpened() {
            eventLogger.logAlarmsFullviewDisplay(EventLoggerImpl.EnterType.SETTINGS)
        }
    }
