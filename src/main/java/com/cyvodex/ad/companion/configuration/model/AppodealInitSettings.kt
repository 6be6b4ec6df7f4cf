/*
 * Holds Appodeal settings read by Gson. The key and the placement map are derived from raw
 * nullable fields on each read.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyvodex.ad.companion.configuration.utils.toStringMap

@Keep
data class AppodealInitSettings(
    @SerializedName("apiKey")
    private val _apiKey: String?,
    @SerializedName("placementList")
    private val _placementList: String?,
    @SerializedName("placementCloneCount")
    val placementCloneCount: Int
) {

    val apiKey: String
        get() = _apiKey ?: throw IllegalStateException("apiKey must not be null")
    val placementList: Map<String, String>
        get() = _placementList?.toStringMap() ?: emptyMap()

    /**
     * Returns false when the key is null (the getter throws and it is caught here) or empty. The
     * placements and the clone count are not checked.
     */
    fun isValid(): Boolean {
        return try {
            apiKey.isNotEmpty()
        } catch (e: IllegalStateException) {
            false
        }
    }
}
