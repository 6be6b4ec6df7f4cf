/*
 * Describes a zone's ad stack, refresh interval and extras. Equality is written by hand because
 * arrays compare by identity in generated data-class equality.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

@Keep
data class ZoneInfo(
    val adStack: Array<AdType> = emptyArray(),
    val refreshInterval: Int? = null,
    val extras: Map<String, Any>? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ZoneInfo
        if (!adStack.contentEquals(other.adStack)) return false
        if (extras != other.extras) return false
        return refreshInterval == other.refreshInterval
    }

    override fun hashCode(): Int {
        // Extras are left out of the hash. A null interval hashes like 0, though equals still
        // tells the two apart.
        return 31 * adStack.contentHashCode() + (refreshInterval ?: 0)
    }
}
