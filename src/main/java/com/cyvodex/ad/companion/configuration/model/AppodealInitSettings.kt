package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import unnamed.om2
import unnamed.toStringMap

@Keep
data class AppodealInitSettings(
    @om2("apiKey")
    private val _apiKey: String?,
    @om2("placementList")
    private val _placementList: String?,
    @om2("placementCloneCount")
    val placementCloneCount: Int
) {

    /**
     * Throws IllegalStateException when the raw key is null.
     */
    val apiKey: String
        get() = _apiKey ?: throw IllegalStateException("apiKey must not be null")
    val placementList: Map<String, String>
        get() = _placementList?.toStringMap() ?: emptyMap()

    /**
     * A null key becomes false instead of an exception.
     */
    fun isValid(): Boolean {
        return try {
            apiKey.isNotEmpty()
        } catch (e: IllegalStateException) {
            false
        }
    }
}
