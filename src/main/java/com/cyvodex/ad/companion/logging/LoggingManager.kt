/*
 * A process-wide switch for verbose logging; each change writes a line tagged ADC with the package
 * name.
 */
package com.cyvodex.ad.companion.logging

import android.app.Application
import com.cyvodex.ad.AdLog

/** Verbose logging of the companion's events, switched by AdCompanion.start/stopLogging. */
object LoggingManager {
    /**
     * Volatile, so a change made on one thread is seen by readers on other threads.
     */
    @Volatile
    var isLogging: Boolean = false
        private set

    fun startLogging(application: Application) {
        isLogging = true
        AdLog.tag("ADC").log("logging started in ${application.packageName}")
    }

    fun stopLogging(application: Application) {
        AdLog.tag("ADC").log("logging stopped in ${application.packageName}")
        isLogging = false
    }
}
