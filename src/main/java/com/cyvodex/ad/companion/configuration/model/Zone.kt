/*
 * Wraps a zone's name and details to answer whether the zone is enabled, which ad types it offers,
 * its refresh rate and how it is named. Flags are read from the details' extras map, and a missing
 * flag falls back to a fixed default.
 */
package com.cyvodex.ad.companion.configuration.model

import androidx.annotation.Keep
import com.cyvodex.ad.ChildZoneDetails
import com.cyvodex.ad.ZoneNames
import com.cyvodex.ad.companion.base.AdTypeFilterController

/**
 * Zone.
 *
 * @constructor
 *
 * @param zoneName Name of the zone
 * @param zoneDetails Zone's details like refresh time and number of shown ads
 */
@Keep
data class Zone(
    val zoneName: String,
    val zoneDetails: ZoneDetails,
    val childZoneDetails: ChildZoneDetails? = null,
    val bigZone: Boolean = false
) : IZone {

    private fun childSufixIfAny(): String? {
        return childZoneDetails?.let { "(child: ${it.child}, variant: ${it.variant})" }
    }

    override fun getName(): String = zoneName

    override fun isChildZone(): Boolean {
        return childZoneDetails != null
    }

    /**
     * Only big zones go through ZoneNames.withoutSuffix; any other zone returns its stored name
     * unchanged.
     */
    fun getZoneNameWithoutSufix(): String = if (bigZone) {
        ZoneNames.withoutSuffix(zoneName)
    } else {
        zoneName
    }

    fun isEnabled(): Boolean {
        return try {
            // The value is stringified and then parsed, so only "true" in any letter case counts
            // as true, and "yes" or 1 counts as false; a missing key, null extras or any exception
            // leaves the zone enabled.
            zoneDetails.extras?.get(EXTRAS_ZONE_ENABLED)?.toString()?.toBoolean() ?: true
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Order is kept. For example, with stack [A, B] and a filter holding only A, the result is
     * [A]; with dropOrphans false, or the ignore flag set, it is [A, B].
     */
    fun getAdStack(dropOrphans: Boolean = true): List<AdType> = zoneDetails.adStack.toList().mapNotNull { adType ->
        if (!dropOrphans || shouldIgnoreAdTypeFilter() || AdTypeFilterController.Companion.adTypes.contains(adType)) adType else null
    }

    private fun shouldIgnoreAdTypeFilter(): Boolean {
        return try {
            // Parsed like the enabled flag, but a missing or unreadable value gives false, so the
            // filter applies by default.
            zoneDetails.extras?.get(EXTRAS_IGNORE_AD_TYPE_FILTER)?.toString()?.toBoolean() ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Null when the zone has no refresh settings.
     */
    override fun getRefreshRate(adType: AdType?) = zoneDetails.refreshInterval?.getRefreshRateForAdOrNull(adType)

    /**
     * A child zone prints as the name, a space, then the child and variant in parentheses.
     */
    override fun toString(): String {
        val child = childSufixIfAny()
        return if (child != null) {
            "$zoneName $child"
        } else {
            zoneName
        }
    }

    private companion object {
        private const val EXTRAS_IGNORE_AD_TYPE_FILTER = "ignoreAdTypeFilter"
        private const val EXTRAS_ZONE_ENABLED = "zoneEnabled"
    }
}
