package com.cyvodex.ad.companion.display.providers.controller

import com.cyvodex.ad.AdRotatorRequest
import com.cyvodex.ad.companion.base.AdTypeFilterController
import com.cyvodex.ad.companion.configuration.model.AdType

/**
 * A presenter registered to the global ad type filter (see AdTypeFilterController).
 */
interface AdTypeFilter {
    /** The zone's ad stack as Zone.getAdStack gives it (true: only the types the filter allows). */
    fun getAdStack(includeAll: Boolean): List<AdType>

    val currentAdType: AdType?

    fun isCurrentAdRunning(): Boolean

    fun onAdRotatorRequest(request: AdRotatorRequest)

    /** Joins the global filter's registry, so changes of the allowed types reach this presenter. */
    fun registerToGlobalAdTypeFilter() {
        AdTypeFilterController.Companion.presenters.add(this)
    }

    fun unregisterFromGlobalAdTypeFilter() {
        AdTypeFilterController.Companion.presenters.remove(this)
    }
}
