package com.cyvodex.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's analytics backend: events, screens and user properties go to Firebase Analytics.
 */
@Singleton
class AnalyticsTracker @Inject constructor(private val application: Application) {

    private val firebaseAnalytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(application)

    /** Starts the analytics SDK at app start, so the first events are not the ones that start it. */
    fun initialize() {
        firebaseAnalytics
    }

    /** A null bundle logs the event without parameters. */
    fun logEvent(name: String, params: Bundle?) {
        firebaseAnalytics.logEvent(name, params)
    }

    fun setUserProperty(name: String, value: String?) {
        firebaseAnalytics.setUserProperty(name, value)
    }

    /** A screen view; without a class name the activity's class stands for the screen class. */
    fun logScreen(activity: Activity, screenName: String, className: String?) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className ?: activity.javaClass.simpleName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }
}
