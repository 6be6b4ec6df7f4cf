package com.cyvodex.ad

import javax.inject.Inject

/** The extra targeting a screen hands to its banner. */
interface AdsParametersCallback {
    fun getAdsParameters(): HashMap<String, String>
}

/** No extra targeting is known for the app's banners, so every screen hands an empty map. */
class AdsParametersProvider @Inject constructor() : AdsParametersCallback {
    override fun getAdsParameters(): HashMap<String, String> = HashMap()
}
