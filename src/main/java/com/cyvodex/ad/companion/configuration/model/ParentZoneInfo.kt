package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import unnamed.om2

@Keep
data class ParentZoneInfo(
    @om2("count")
    val count: Int,
    @om2("start")
    val start: Int,
    @om2("offset")
    val offset: Int,
    @om2("prefetch")
    val prefetch: Int
) {

    /**
     * Zero or negative count or offset fails; start and prefetch are unchecked.
     */
    fun isValid(): Boolean {
        return count > 0 && offset > 0
    }
}
