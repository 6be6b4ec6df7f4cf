package com.cyvodex.ad

import com.cyvodex.ad.companion.base.AdCompanion

/**
 * Screens shown over the home screen (4: the side drawer). While one is shown, ads are locked
 * under its number, and unlocked once it is hidden again.
 */
object ScreenTracker {
    @JvmStatic
    fun onScreenShown(screen: Int) = AdCompanion.lockGlobalAdDisplay(screen)

    @JvmStatic
    fun onScreenHidden(screen: Int) = AdCompanion.unlockGlobalAdDisplay(screen)
}
