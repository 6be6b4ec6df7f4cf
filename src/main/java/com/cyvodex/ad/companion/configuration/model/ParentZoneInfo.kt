/*
 * Holds zone paging numbers read by Gson, where only count and offset are validated.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParentZoneInfo(
    @SerializedName("count")
    val count: Int,
    @SerializedName("start")
    val start: Int,
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("prefetch")
    val prefetch: Int
) {

    /**
     * Example: count 3 with offset 0 gives false, and start and prefetch are never checked.
     */
    fun isValid(): Boolean {
        return count > 0 && offset > 0
    }
}
