/*
 * Holds a zone's ordered ad stack, optional refresh settings and free-form extras, plus the key
 * names used for those fields.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep

/**
 * Zone's details.
 *
 */
@Keep
data class ZoneDetails constructor(
    val adStack: Array<AdType> = emptyArray(),
    val refreshInterval: RefreshRateSettings? = null,
    val extras: Map<String, Any>? = null
) {
    companion object {
        const val KEY_ORDER = "order"
        const val KEY_KEY_INITIAL_TRIGGER_LOCK = "initialTriggerLock"
        const val KEY_REFRESH_RATE = "refreshRate"
        const val KEY_EXTRAS = "extras"

        // Usable for extras
        const val EXTRAS_MARGINS = "margins"
        const val EXTRAS_IGNORE_DUPLICATES = "ignoreDuplicates"
    }

    /**
     * Arrays are compared by content, since default array equality checks identity and would make
     * equal stacks unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ZoneDetails

        if (!adStack.contentEquals(other.adStack)) return false
        if (extras != other.extras) return false
        if (refreshInterval != other.refreshInterval) return false

        return true
    }

    /**
     * Extras are left out of the hash; objects that are equal still hash the same, and only
     * objects that differ in extras alone collide.
     */
    override fun hashCode(): Int {
        var result = adStack.contentHashCode()
        result = 31 * result + (refreshInterval?.hashCode() ?: 0)
        return result
    }
}
