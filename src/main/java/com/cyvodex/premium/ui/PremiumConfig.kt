package com.cyvodex.premium.ui

/** The paywall's colours, from the options the screen was opened with (OfferExtras). */
object PremiumConfig {
    fun accentColor(): Int = OfferExtras.instance.selectedTextColor

    fun primaryTextColor(): Int = OfferExtras.instance.textColor

    fun secondaryTextColor(): Int = OfferExtras.instance.secondaryTextColor

    /** The app configures no promotion text for the yearly card. */
    fun promoTextRes(): Int? = null
}
