/*
 * Identifies one advert by zone, controller and rotator hashes, ad type, and optional child-zone
 * details.
 */
package com.cyvodex.ad.companion.base.analytics

import androidx.annotation.Keep
import com.cyvodex.ad.ChildZoneDetails
import com.cyvodex.ad.companion.configuration.model.AdType

/**
 * State is a mutable var included in the data-class equals and hashCode, so changing it alters
 * equality.
 */
@Keep
data class AdvertInfo(
    val zone: String,
    val advertControllerHash: Int,
    val rotatorHash: Int,
    val adType: AdType,
    val childZoneDetails: ChildZoneDetails?,
    var state: AdvertControllerState = AdvertControllerState.CREATED,
)
