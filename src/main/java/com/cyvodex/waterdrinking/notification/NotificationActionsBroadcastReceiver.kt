/*
 * Handles the action buttons on a drink reminder notification. It reads a
 * NextDrinkNotificationData from the intent's bundle and, on an IO coroutine, either snoozes the
 * reminder or records a drink. After that it schedules the notification to be cancelled. goAsync
 * keeps the broadcast alive while the coroutine runs, and pendingResult.finish() releases it at
 * the end.
 */
package com.cyvodex.waterdrinking.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.reactivex.schedulers.Schedulers
import android.content.BroadcastReceiver
import com.cyvodex.ad.UnitConverter
import kotlin.math.roundToInt
import com.cyvodex.ad.DrinkADrinkFromNotificationUseCase
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.NotificationHelper
import com.cyvodex.ad.SetIsSnoozeFromNotificationUseCase
import com.cyvodex.ad.TriggersIncrementManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import com.cyvodex.domain.model.NextDrinkNotificationData
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint(BroadcastReceiver::class)
class NotificationActionsBroadcastReceiver : Hilt_NotificationActionsBroadcastReceiver() {

    @Inject
    lateinit var drinkADrinkFromNotificationUseCase: DrinkADrinkFromNotificationUseCase

    @Inject
    lateinit var setIsSnoozeFromNotificationUseCase: SetIsSnoozeFromNotificationUseCase

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var triggersIncrementManager: TriggersIncrementManager

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt-generated super.onReceive injects the lateinit fields, so it must run before
        // any of them is used.
        super.onReceive(context, intent)
        val bundle: Bundle? = intent.getBundleExtra("BUNDLE_EXTRA")
        val drinkNotificationDataDrink = bundle?.getParcelable<NextDrinkNotificationData>(
            "NOTIFICATION_DRINK_PARCELABLE"
        )
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            // If the bundle or the parcelable is missing, neither action runs, but the
            // cancellation below is still scheduled.
            drinkNotificationDataDrink?.run {
                // Any other intent type, including null, is treated as a drink action.
                if (intent.type == "SNOOZE_TYPE_INTENT") {
                    snoozeNotification(context, this)
                } else {
                    drinkADrinkTypeAction(this)
                }
            }

            cancelNotificationAfterDelay(context)
            pendingResult.finish()
        }
    }

    private fun cancelNotificationAfterDelay(context: Context) {
        val disposable = CompositeDisposable()
        // The timer emits once after 200 ms, and the observeOn moves the cancel call onto the main
        // thread.
        Observable.timer(200L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose { disposable.dispose() }
            .subscribe { cancelNotification(context, it) }
            .also { disposable.add(it) }
    }

    private fun cancelNotification(context: Context, it: Long?) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Only the notification posted with id 0 and no tag is removed.
        notificationManager.cancel(0)
    }

    suspend fun drinkADrinkTypeAction(drinkNotificationDataDrink: NextDrinkNotificationData) {
        drinkNotificationDataDrink.run {
            // drinkVolume is read as fluid ounces, converted to millilitres and rounded to the
            // nearest whole number. For example, a conversion result of 236.6 becomes 237, and
            // that value is passed to the increment call.
            val id = UnitConverter.flOzToMl(this.drinkNotificationData.drinkVolume.toFloat()).roundToInt()
            triggersIncrementManager.increment(id)
            // The display volume is logged, not the converted millilitre value.
            eventLogger.logDrinkNotificationAdd(this.drinkNotificationData.drinkVolumeToShow)
            drinkADrinkFromNotificationUseCase.execute(this)
        }
    }

    private fun snoozeNotification(
        context: Context,
        drinkNotificationDataDrink: NextDrinkNotificationData
    ) {
        // The snooze flag is saved before NotificationHelper reschedules the reminder.
        setIsSnoozeFromNotificationUseCase.execute(true)
        NotificationHelper.snooze(context, drinkNotificationDataDrink)
    }
}
