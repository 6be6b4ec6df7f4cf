package com.cyvodex.ad.companion.base

import android.app.Application
import com.cyvodex.ad.AdLog
import com.cyvodex.ad.companion.configuration.IAdConfiguration

/**
 * Bidding signal controllers of the provider modules, registered once the configuration is
 * fetched and signals are enabled. No provider module with signal controllers is in this build.
 */
internal object AdCompanionSignals {
    fun registerSignalControllers(application: Application, configuration: IAdConfiguration) {
        if (configuration.isSignalsEnabled) {
            AdLog.tag(AdCompanion.TAG).log("signals enabled; no signal controller in ${application.packageName}")
        }
    }
}
