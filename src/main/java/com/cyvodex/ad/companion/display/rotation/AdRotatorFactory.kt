/*
 * Builds the DisplayAdRotator a presenter uses. DefaultAdRotatorFactory passes its arguments
 * straight to the rotator's constructor under other names: adSource becomes providerFactory and
 * zoneProvider becomes getCurrentAdZone.
 */
package com.cyvodex.ad.companion.display.rotation

import com.cyvodex.ad.AdProviderFactory
import com.cyvodex.ad.companion.configuration.IAdConfiguration
import com.cyvodex.ad.companion.configuration.model.Zone
import com.cyvodex.ad.companion.display.lock.DisplayLock

/** Builds a presenter's rotator. */
interface AdRotatorFactory {
    /**
     * resumeCheckMethod and zoneProvider are passed as functions, not values, so what they return
     * is read each time the rotator calls them rather than once here.
     */
    fun createAdRotator(
        adConfiguration: IAdConfiguration,
        displayLock: DisplayLock,
        resumeCheckMethod: () -> Boolean,
        adSource: AdProviderFactory,
        adRotatorCallback: DisplayAdRotator.AdRotatorCallback?,
        zoneProvider: () -> Zone,
    ): DisplayAdRotator
}

object DefaultAdRotatorFactory : AdRotatorFactory {
    override fun createAdRotator(
        adConfiguration: IAdConfiguration,
        displayLock: DisplayLock,
        resumeCheckMethod: () -> Boolean,
        adSource: AdProviderFactory,
        adRotatorCallback: DisplayAdRotator.AdRotatorCallback?,
        zoneProvider: () -> Zone,
    ): DisplayAdRotator = DisplayAdRotator(
        adConfiguration = adConfiguration,
        displayLock = displayLock,
        resumeCheckMethod = resumeCheckMethod,
        callback = adRotatorCallback,
        providerFactory = adSource,
        getCurrentAdZone = zoneProvider,
    )
}
