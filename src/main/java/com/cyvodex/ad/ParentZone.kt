package com.cyvodex.ad

import androidx.annotation.Keep
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails

/**
 * A parent (feed) zone; [details] is null when the configuration has no valid entry for it.
 */
@Keep
data class ParentZone(
    val zoneName: String,
    val details: ParentZoneDetails?
)
