package com.cyvodex.ad

import android.util.Log

/**
 * Reports exceptions the ad code caught and does not rethrow. No crash reporting service is
 * built into the app, so the report goes to the log.
 */
object ExceptionReporter {
    private const val TAG = "ADC"

    @JvmStatic
    fun report(exception: Throwable) {
        Log.e(TAG, "reported exception", exception)
    }
}
