package com.cyvodex.ad

import javax.inject.Inject

/** Gives the extra targeting parameters a screen passes to its ad presenters. */
interface AdsParametersCallback {
    fun getAdsParameters(): HashMap<String, String>
}

/** The app adds no extra targeting of its own. */
class AdsParametersCallbackImpl @Inject constructor() : AdsParametersCallback {
    override fun getAdsParameters(): HashMap<String, String> = HashMap()
}
