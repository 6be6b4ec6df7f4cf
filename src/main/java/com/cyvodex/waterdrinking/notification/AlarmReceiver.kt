/*
 * Handles alarm broadcasts for drink reminders, branching on the integer BROADCAST_ID extra. Code
 * 0 reads the parcelled reminder data and zips four settings sources into one
 * NotificationModeData. Unless the mode is MODE_CODE_1, it then posts a drink notification if
 * POST_NOTIFICATIONS is granted. Code 1 logs yesterday's hydration percent. Both paths end by
 * asking the injected callback to schedule the next reminder, so the chain continues whether or
 * not a notification appeared.
 */
package com.cyvodex.waterdrinking.notification

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import dagger.hilt.android.AndroidEntryPoint
import android.content.BroadcastReceiver
import com.cyvodex.ad.AdLog
import com.cyvodex.ad.AppNotificationManager
import io.reactivex.functions.Function4
import io.reactivex.disposables.CompositeDisposable
import com.cyvodex.ad.ExceptionReporter
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.GetNotificationModeUseCase
import com.cyvodex.ad.GetNotificationTextUseCase
import com.cyvodex.ad.GetPercentOfUserHydrationUseCase
import com.cyvodex.ad.IsNotificationVibrationsOnUseCase
import com.cyvodex.ad.LifestylePrefUpdater
import com.cyvodex.ad.NextNotificationTimeAndVolumeCallback
import com.cyvodex.ad.NotificationFactory
import com.cyvodex.ad.NotificationRepository
import com.cyvodex.ad.NotificationTitle
import io.reactivex.android.schedulers.AndroidSchedulers
import com.cyvodex.ad.ParcelErrorRecovery
import io.reactivex.Single
import com.cyvodex.ad.SetIsSnoozeFromNotificationUseCase
import io.reactivex.schedulers.Schedulers
import com.cyvodex.ad.WeatherTypeUseCase
import com.cyvodex.domain.model.NextDrinkNotificationData
import java.util.GregorianCalendar
import javax.inject.Inject
import org.joda.time.LocalDate

@AndroidEntryPoint(BroadcastReceiver::class)
class AlarmReceiver : Hilt_AlarmReceiver() {

    @Inject
    lateinit var nextNotificationTimeAndVolumeCallback: NextNotificationTimeAndVolumeCallback

    @Inject
    lateinit var setSnoozeFromNotificationUseCase: SetIsSnoozeFromNotificationUseCase

    @Inject
    lateinit var getNotificationModeUseCase: GetNotificationModeUseCase

    @Inject
    lateinit var isNotiVibrationsOnUseCase: IsNotificationVibrationsOnUseCase

    @Inject
    lateinit var setLifestyleTypeUseCase: LifestylePrefUpdater

    @Inject
    lateinit var setWeatherTypeUseCase: WeatherTypeUseCase

    @Inject
    lateinit var notificationFactory: NotificationFactory

    @Inject
    lateinit var notificationManager: AppNotificationManager

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var getNotificationTextUseCase: GetNotificationTextUseCase

    @Inject
    lateinit var getPercentOfUserHydrationUseCase: GetPercentOfUserHydrationUseCase

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var parcelErrorRecovery: ParcelErrorRecovery

    override fun onReceive(context: Context, intent: Intent) {
        // Hilt injects the fields inside the generated base onReceive, so this must run before
        // eventLogger or any other injected member is touched.
        super.onReceive(context, intent)
        eventLogger.logLocalNotificationReceive()
        // A missing extra yields -1, which matches neither branch below, so such a broadcast is
        // only logged.
        val actionCode = intent.getIntExtra("BROADCAST_ID", -1)
        if (actionCode == 0) {
            val disposableContainer = CompositeDisposable()
            val extras = intent.getBundleExtra("BUNDLE_EXTRA")
            // If the bundle or parcelable is absent, or reading it throws, the exception is
            // reported and the value returned by parcelErrorRecovery.recover() becomes the
            // notification data.
            val notificationData: NextDrinkNotificationData = try {
                extras?.getParcelable<NextDrinkNotificationData>("NOTIFICATION_DRINK_PARCELABLE")
                    ?: throw (Exception("Parcelable is null"))
            } catch (e: Exception) {
                ExceptionReporter.report(e)
                parcelErrorRecovery.recover()
            }
            // Invalid data skips the notification but still schedules the next one, keeping the
            // reminder chain going.
            if (!notificationData.isValid) {
                scheduleNextNotification()
                return
            }
            setSnoozeFromNotificationUseCase.execute(false)
            // Combines vibration setting, mode, sound and title into one NotificationModeData
            Single.zip(
                isNotiVibrationsOnUseCase.execute().firstOrError(),
                getNotificationModeUseCase.execute().firstOrError(),
                notificationRepository.observeCustomSound().firstOrError(),
                getNotificationTextUseCase.observe(),
                ModeDataZipper<Boolean, Int, NotificationRepository.NotificationType2, NotificationTitle, NotificationModeData>()
            )
                .subscribeOn(Schedulers.computation())
                .doOnDispose {
                    // Disposing the subscription also disposes the local container that holds it;
                    // no other reference to it exists once onReceive returns.
                    disposableContainer.dispose()
                }
                .subscribe { modeData: NotificationModeData ->
                    if (modeData.notificationMode != MODE_CODE_1) {
                        // Each zipped source contributes only its first value, so this callback
                        // fires once; without observeOn it runs on whichever thread delivered the
                        // last value. A disabled notification state is only logged here, and the
                        // permission check below still decides whether show is attempted.
                        if (!notificationManager.isEnabled) {
                            eventLogger.logNotificationNotAllowed(NotificationType.DRINKS)
                        }
                        with(notificationManager) {
                            // When the runtime permission is denied, only a debug line is logged
                            // and nothing is posted.
                            if (ActivityCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.POST_NOTIFICATIONS,
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                // Drink notifications are always posted under TYPE_CODE_0 as their
                                // id.
                                show(
                                    TYPE_CODE_0,
                                    notificationFactory.buildDrinkNotification(
                                        notificationData,
                                        modeData.notificationMode,
                                        modeData.areVibrationAllowed,
                                        modeData.customSoundName,
                                        modeData.notificationTitle
                                    )
                                )
                            } else {
                                AdLog.tag("AlarmReceiver_Debug")
                                    .log("POST_NOTIFICATIONS permission not granted, cannot show notification.")
                            }
                        }
                    }
                    // This runs for every zipped result, including MODE_CODE_1 and the
                    // denied-permission case, so the next reminder is scheduled after each
                    // delivered value.
                    scheduleNextNotification()
                }
                .also {
                    disposableContainer.add(it)
                }
        }
        // Code 1 does not read the bundle; it schedules the next reminder and reports how much of
        // yesterday's goal was reached.
        if (actionCode == 1) {
            scheduleNextNotification()
            updatePreviousDayPercent()
        }
    }

    fun scheduleNextNotification() {
        nextNotificationTimeAndVolumeCallback.scheduleNext()
    }

    fun updatePreviousDayPercent() {
        // LocalDate() is today in the default time zone, and toDate() turns yesterday into its
        // local midnight, so on day N the calendar holds the start of day N-1.
        val yesterdayDate = LocalDate().minusDays(1)
        val calendar = GregorianCalendar().apply { timeInMillis = yesterdayDate.toDate().time }
        val disposableContainer = CompositeDisposable()
        // The percent is computed on the computation scheduler and delivered on the main thread.
        // Each emitted value is logged as a float with no check on whether the goal was met.
        getPercentOfUserHydrationUseCase.execute(calendar)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .doOnDispose {
                disposableContainer.dispose()
            }
            .subscribe { percent: Double ->
                eventLogger.logDailyGoalIncomplete(percent.toFloat())
            }
            .also {
                disposableContainer.add(it)
            }
    }

    /**
     * Holds the four settings combined by the zip; its field order differs from the zip's source
     * order, which ModeDataZipper accounts for.
     */
    data class NotificationModeData(
        val notificationMode: Int,
        val areVibrationAllowed: Boolean,
        val customSoundName: NotificationRepository.NotificationType2,
        val notificationTitle: NotificationTitle,
    )

    companion object {
        const val TYPE_CODE_0 = 0
        const val TYPE_CODE_1 = 1
        const val TYPE_CODE_2 = 2

        const val SNOOZE_TYPE_INTENT_ACTION = "SNOOZE_TYPE_INTENT"
        const val DRINK_A_DRINK_TYPE_INTENT_ACTION = "DRINK_A_DRINK_TYPE_INTENT"

        const val MODE_CODE_0 = 0
        const val MODE_CODE_1 = 1
        const val MODE_CODE_2 = 2
        const val MODE_CODE_3 = 3
    }

    /**
     * Function4 for Single.zip that casts its generic arguments by position: t1 is the vibration
     * flag, t2 the mode, t3 the sound and t4 the title. The zip's source order must stay
     * vibration, mode, sound, title, or the casts throw ClassCastException.
     */
    class ModeDataZipper<T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> : Function4<T1, T2, T3, T4, R> {

        @Suppress("UNCHECKED_CAST")
        override fun apply(t1: T1, t2: T2, t3: T3, t4: T4): R =
            NotificationModeData(
                t2 as Int,
                t1 as Boolean,
                t3 as NotificationRepository.NotificationType2,
                t4 as NotificationTitle
            ) as R
    }
}
