/*
 * Holds Smart settings read by Gson. The url and site id getters throw on null, and the format and
 * page maps are rebuilt on each read, empty when their raw string is null.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import kotlin.math.absoluteValue
import com.cyvodex.ad.companion.configuration.utils.expand
import com.cyvodex.ad.companion.configuration.utils.format
import com.google.gson.annotations.SerializedName
import com.cyvodex.ad.companion.configuration.utils.toStringMap

@Keep
data class SmartInitSettings(
    @SerializedName("url")
    private val _url: String? = null,
    @SerializedName("siteId")
    private val _siteId: Int? = null,
    @SerializedName("formatList")
    private val _formatList: String?,
    @SerializedName("pageList")
    private val _pageList: String?
) {

    /**
     * Runs the raw string through expand and then format to build the map keyed by AdFormat.
     */
    val formatList: Map<AdFormat, Int>
        get() = _formatList?.expand()?.format() ?: emptyMap()

    val pageList: Map<String, String>
        get() = _pageList?.toStringMap() ?: emptyMap()

    val siteId: Int
        get() = _siteId ?: throw IllegalStateException("sitId must not be null")

    val url: String
        get() = _url ?: throw IllegalStateException("url must not be null")

    fun isValid(): Boolean {
        return try {
            // The id must be nonzero in either sign, so a siteId of -5 passes and 0 fails. A null
            // url or id throws inside the getter and is caught here as false.
            url.isNotEmpty() && siteId.absoluteValue != 0
        } catch (e: IllegalStateException) {
            false
        }
    }
}
