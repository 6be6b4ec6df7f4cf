package com.cyvodex.waterdrinking

import android.content.Context
import android.content.Intent
import com.cyvodex.ad.AndroidEntryPoint
import com.cyvodex.ad.BaseBootReceiver
import com.cyvodex.ad.CompositeDisposable
import com.cyvodex.ad.NextNotificationTimeAndVolumeSource
import com.cyvodex.ad.NotificationScheduler
import com.cyvodex.ad.ObserveSchedulers
import com.cyvodex.ad.SubscribeSchedulers
import com.cyvodex.domain.model.NextDrinkNotificationData
import javax.inject.Inject

/**
 * Re-arms the drink reminder after the device restarts; no alarm survives a reboot on its own.
 */
@AndroidEntryPoint
class BootReceiver : BaseBootReceiver() {

    @Inject
    lateinit var nextNotificationTimeAndVolumeCallback: NextNotificationTimeAndVolumeSource

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Only BOOT_COMPLETED is handled; any other action is ignored after the base call.
        when (val action = intent.action) {
            BOOT_COMPLETED_ACTION -> {
                subscribeNextDrinkNotification(context)
            }

            else -> {}
        }
    }

    /**
     * Every emission reschedules: valid data sets the next alarm, and invalid data cancels any
     * pending one so no reminder fires with bad values.
     */
    fun subscribeNextDrinkNotification(context: Context) {
        val disposableContainer = CompositeDisposable()
        nextNotificationTimeAndVolumeCallback
            .toObservable()
            .subscribeOn(SubscribeSchedulers.io())
            .observeOn(ObserveSchedulers.main())
            .toObservable()
            .doOnDispose { disposableContainer.dispose() }
            .subscribe { nextDrinkNotificationData: NextDrinkNotificationData ->
                if (nextDrinkNotificationData.isValidValue) {
                    NotificationScheduler.schedule(context, nextDrinkNotificationData)
                } else {
                    NotificationScheduler.cancel(context)
                }
            }
            .also {
                disposableContainer.add(it)
            }
    }

    companion object {
        /**
         * Same value as Intent.ACTION_BOOT_COMPLETED.
         */
        const val BOOT_COMPLETED_ACTION = "android.intent.action.BOOT_COMPLETED"
    }
}
