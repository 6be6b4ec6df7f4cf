/*
 * Fixed colours for the direct adverts: each getter returns a constant "#RRGGBB" string, so every
 * call yields the same value.
 */
package com.cyvodex.ad

import com.cyvodex.ad.companion.configuration.model.DirectAdAppearance

/** Colours of the companion's own (direct) adverts until the app sets its own. */
object DefaultDirectAdAppearance : DirectAdAppearance {
    override fun getAdIconColor(): String = "#FFFFFF"
    /**
     * The normal CTA background shares its blue with the LP CTA button and the progress indicator.
     * The pressed state uses a darker blue.
     */
    override fun getAtlCtaButtonBackgroundColor(): String = "#1E88E5"
    override fun getAtlCtaButtonBackgroundColorPressed(): String = "#1565C0"
    override fun getBackgroundColor(): String = "#FFFFFF"
    override fun getBorderColor(): String = "#E0E0E0"
    override fun getLpCtaButtonBackgroundColor(): String = "#1E88E5"
    override fun getPrimaryTextColor(): String = "#212121"
    override fun getProgressBarIndicatorColor(): String = "#1E88E5"
    override fun getProgressBarTrackColor(): String = "#E0E0E0"
    override fun getSecondaryButtonBackgroundColor(): String = "#F5F5F5"
    override fun getSecondaryTextColor(): String = "#757575"
}
