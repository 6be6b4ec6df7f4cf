/*
 * Counts resumed activities with a counter that each resume raises and each pause lowers;
 * isInBackground is true while the count is zero.
 */
package com.cyvodex.ad

import android.app.Activity
import android.app.Application

/**
 * Counts the application's resumed activities; with none resumed the application is in background.
 */
class ApplicationStateProvider(application: Application) {
    private var resumedActivities = 0

    init {
        application.registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallbacks() {
            override fun onActivityResumed(activity: Activity) {
                resumedActivities++
            }

            override fun onActivityPaused(activity: Activity) {
                // The guard keeps the count from going below zero when a pause has no counted
                // resume.
                if (resumedActivities > 0) resumedActivities--
            }
        })
    }

    fun isInBackground(): Boolean = resumedActivities == 0
}
