/*
 * Registers a process-wide callback that adds one to the AppOpenedFromBackground counter in
 * TriggerStorage each time the app comes back to the foreground.
 */
package com.cyvodex.ad

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.cyvodex.trigger.buildInTriggers.appBackgroudTracker.AppBackgroundTracker

/** The build-in triggers: counts each return of the app from the background. */
object Tracker {
    const val APP_OPENED_FROM_BACKGROUND = "AppOpenedFromBackground"

    fun track(context: Context, debug: Boolean) {
        // Uses the application context and the process lifecycle, so the count follows the whole
        // app, not one screen.
        AppBackgroundTracker.getOrCreate(context.applicationContext, ProcessLifecycleOwner.get().lifecycle, debug)
            .addCallback(object : AppBackgroundCallback {
                override fun onAppForeground(context: Context) {
                    TriggerStorage.getInstance(context).incrementValue(APP_OPENED_FROM_BACKGROUND)
                }

                override fun onAppBackground(context: Context) {}
            })
    }
}
