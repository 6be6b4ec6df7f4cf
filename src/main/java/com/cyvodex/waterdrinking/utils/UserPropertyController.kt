/*
 * Records the user's reminder settings and daily-goal progress as analytics properties whenever
 * the app lifecycle resumes. The constructor registers the instance with the injected app
 * lifecycle, so no other registration is needed. On each ON_RESUME it subscribes to six use-case
 * streams. Each stream does its work on the IO scheduler and hands values to the main thread,
 * where the matching EventLogger call records them. Every subscription is bound to the same
 * lifecycle through autoDispose, so the pause that ends a resume disposes what that resume
 * created.
 */
package com.cyvodex.waterdrinking.utils

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.AppStateObserver
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.GetCurrentSettingsPageUseCase
import com.cyvodex.ad.GetIntervalTimeUseCase
import com.cyvodex.ad.GetNotificationModeUseCase
import com.cyvodex.ad.GetSleepTimeUseCase
import com.cyvodex.ad.GetWakeUpTimeUseCase
import com.cyvodex.ad.ObserveTargetStreakAndCompletionUseCase
import com.cyvodex.ad.TimeFormatter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named

class UserPropertyController @Inject constructor(
    private val getNotificationModeUseCase: GetNotificationModeUseCase,
    private val getCurrentSettingsPageUseCase: GetCurrentSettingsPageUseCase,
    private val getWakeUpTimeUseCase: GetWakeUpTimeUseCase,
    private val getSleepTimeUseCase: GetSleepTimeUseCase,
    private val getIntervalTimeUseCase: GetIntervalTimeUseCase,
    private val observeTargetStreakAndCompletionUseCase: ObserveTargetStreakAndCompletionUseCase,
    private val eventLogger: EventLogger,
    private val context: Context,
    @Named("AppLifecycle") private val appLifecycle: Lifecycle,
) : AppStateObserver {

    /**
     * Registering in init means the resume handler can fire as soon as the lifecycle reaches or is
     * already in RESUMED, because observers added late are brought up to the current state.
     */
    init {
        appLifecycle.addObserver(this)
    }

    /**
     * This runs again on every resume, but the earlier subscriptions were disposed at the previous
     * pause, so they do not pile up.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun observeUserPropertyValues() {
        // This stream and the streak stream below are converted with toObservable, so all six
        // chains use the same observable operators.
        getNotificationModeUseCase.execute()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDispose())
            .subscribe { eventLogger.logReminderPreset(it) }

        getCurrentSettingsPageUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDispose())
            .subscribe { eventLogger.logReminderSetting(it) }

        // Wake-up and sleep times are formatted with the context before logging, so the logged
        // text follows the device's formatting rather than the raw value.
        getWakeUpTimeUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDispose())
            .subscribe { eventLogger.logReminderWakeUpTime(TimeFormatter.formatTime(it, context)) }

        getSleepTimeUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDispose())
            .subscribe { eventLogger.logReminderSleepTime(TimeFormatter.formatTime(it, context)) }

        // The interval is formatted without a context, and its result is turned into a string for
        // the logger.
        getIntervalTimeUseCase.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDispose())
            .subscribe { eventLogger.logReminderInterval(TimeFormatter.formatInterval(it).toString()) }

        observeTargetStreakAndCompletionUseCase.execute()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDispose())
            .subscribe {
                // A single emission carries both values, so the streak and the completion total
                // are always logged together.
                with(eventLogger) {
                    logDailyGoalStreak(it.targetStreak)
                    logDailyGoalTotal(it.completion)
                }
            }
    }

    // Ties subscriptions to the app lifecycle so they are disposed automatically.
    fun <T> autoDispose(): AutoDisposeConverter<T> = AutoDispose.autoDisposable(
        AndroidLifecycleScopeProvider.from(appLifecycle)
    )
}
