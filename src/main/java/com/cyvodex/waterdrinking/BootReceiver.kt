/*
 * Reacts to the device boot broadcast by subscribing to the stream of next drink notification
 * data. For each emission, it either schedules a drink reminder with DrinkNotificationScheduler or
 * cancels it. The injected callback is the only source of that data. The subscription outlives
 * onReceive and is held only in a local CompositeDisposable.
 */
package com.cyvodex.waterdrinking

import android.content.Context
import android.content.Intent
import com.cyvodex.ad.DrinkNotificationScheduler
import com.cyvodex.ad.NextNotificationTimeAndVolumeCallback
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.cyvodex.domain.model.NextDrinkNotificationData
import javax.inject.Inject

@AndroidEntryPoint(HiltBroadcastReceiver::class)
class BootReceiver : Hilt_BootReceiver() {

    @Inject
    lateinit var nextNotificationTimeAndVolumeCallback: NextNotificationTimeAndVolumeCallback

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt base class performs field injection in its onReceive, so this call must come
        // before the injected callback is used.
        super.onReceive(context, intent)
        // Any action other than boot completed falls to the empty branch and is ignored.
        when (val action = intent.action) {
            BOOT_COMPLETED_ACTION -> {
                subscribeNextDrinkNotification(context)
            }

            else -> {}
        }
    }

    fun subscribeNextDrinkNotification(context: Context) {
        val disposableContainer = CompositeDisposable()
        nextNotificationTimeAndVolumeCallback
            .observe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose { disposableContainer.dispose() }
            .subscribe { nextDrinkNotificationData: NextDrinkNotificationData ->
                if (nextDrinkNotificationData.isValid) {
                    // Each emission is judged on its own: valid data is handed to the scheduler,
                    // and invalid data cancels the reminder.
                    DrinkNotificationScheduler.schedule(context, nextDrinkNotificationData)
                } else {
                    DrinkNotificationScheduler.cancel(context)
                }
            }
            .also {
                disposableContainer.add(it)
            }
    }

    companion object {
        const val BOOT_COMPLETED_ACTION = "android.intent.action.BOOT_COMPLETED"
    }
}
