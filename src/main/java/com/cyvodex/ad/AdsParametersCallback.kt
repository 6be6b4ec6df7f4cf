package com.cyvodex.ad

import javax.inject.Inject

/** Extra targeting the screens' display ads are requested with. */
interface AdsParametersCallback {
    fun getAdsParameters(): HashMap<String, String>
}

/** Bound to [AdsParametersCallback]: no extra targeting. */
class AdsParametersCallbackImpl @Inject constructor() : AdsParametersCallback {
    override fun getAdsParameters(): HashMap<String, String> = HashMap()
}
