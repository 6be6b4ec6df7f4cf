/*
 * Holds AdMob settings that Gson reads from JSON under the serialized names. The raw values stay
 * as nullable strings and are turned into typed values each time a property is read.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyvodex.ad.companion.configuration.utils.toStringMap

@Keep
data class AdMobInitSettings(
    @SerializedName("adMobAppId")
    private val _adMobAppId: String?,
    @SerializedName("bannerAdUnits")
    val _bannerAdUnits: String?,
    @SerializedName("nativeAdUnits")
    val _nativeAdUnits: String?,
    @SerializedName("interstitialAdUnits")
    val _interstitialAdUnits: String?
) {

    val adMobAppId: String
        get() = _adMobAppId ?: throw IllegalStateException("apiKey must not be null")

    /**
     * The ad-unit maps are rebuilt with toStringMap on every access, and a null raw string gives
     * an empty map.
     */
    val bannerAdUnits: Map<String, String>
        get() = _bannerAdUnits?.toStringMap() ?: emptyMap()

    val interstitialAdUnits: Map<String, String>
        get() = _interstitialAdUnits?.toStringMap() ?: emptyMap()

    val nativeAdUnits: Map<String, String>
        get() = _nativeAdUnits?.toStringMap() ?: emptyMap()

    /**
     * A null app id makes its getter throw, which is caught here, so both a null id and an empty
     * id give false.
     */
    fun isValid(): Boolean {
        return try {
            adMobAppId.isNotEmpty()
        } catch (e: IllegalStateException) {
            false
        }
    }
}
