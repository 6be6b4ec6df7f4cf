package com.cyvodex.ad.companion.configuration.model.initsettings

import androidx.annotation.Keep

/**
 * Init settings of the Applovin provider in the remote ad configuration (`adc_init_applovin`):
 * the banner ad unit of each zone, by zone name.
 */
@Keep
class ApplovinInitSettings(val bannerAdUnits: Map<String, String>? = null)
