/*
 * Implements the companion's logging interface by turning each callback into one ad log line: the
 * event name followed by its parameters as name=value pairs. Every override goes through event, so
 * all events share one format. Lines appear only while a tree is planted in AdLog.
 */
package com.cyvodex.ad

import com.cyvodex.ad.companion.base.analytics.AdCompanionLogger
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.display.rotation.DisplayAdRotator

/**
 * Writes the ad companion's events to the ad log (tag "ADC_EVENT"); no analytics service is joined
 * to the companion in this build.
 */
class AdCompanionLoggerImpl : AdCompanionLogger {
    /**
     * The prefix is appended even with no pairs, so ad_cta_click logs as the name plus a trailing
     * space. logAdPlugVisibilityInfo("home", 1200, 3000, 40) gives "ad_plug_visibility_info
     * zone=home, ad_visible_duration=1200, total_duration=3000, ad_max_visible_percent=40".
     */
    private fun event(name: String, vararg params: Pair<String, Any?>) {
        AdLog.tag(TAG).log(name + params.joinToString(prefix = " ", separator = ", ") { "${it.first}=${it.second}" })
    }

    override fun logAdClick(zone: String, adType: String, network: String, adUnitId: String, isPlug: Boolean) =
        event("ad_click", "zone" to zone, "ad_type" to adType, "ad_network" to network, "ad_unit_id" to adUnitId, "is_plug" to isPlug)

    override fun logAdCTAClick() = event("ad_cta_click")

    /**
     * The revenue object and the ad type are written through their toString. A null revenue, ad
     * unit or placement prints as null, so a line is written even when the revenue is unknown.
     */
    override fun logAdRevenue(
        adType: AdType,
        zone: String,
        network: String,
        isLoaded: Boolean,
        revenueData: RevenueData?,
        adUnitId: String?,
        placement: String?
    ) = event("ad_revenue", "ad_type" to adType, "zone" to zone, "ad_network" to network, "is_loaded" to isLoaded,
        "revenue" to revenueData, "ad_unit_id" to adUnitId, "ad_placement" to placement)

    override fun logAdPlugClick(zone: String) = event("ad_plug_click", "zone" to zone)

    override fun logAdRageQuit(isRageQuit: Boolean) = event("ad_rage_quit", "is_rage_quit" to isRageQuit)

    override fun logAdRageSwipe() = event("ad_rage_swipe")

    override fun logAdFailFirstLoad(adType: AdType?, zone: String, reason: DisplayAdRotator.StopReason, message: String?) =
        event("ad_fail_first_load", "ad_type" to adType, "zone" to zone, "ad_fail_reason" to reason, "ad_fail_extra_message" to message)

    override fun logAdFailFirstDisplay(adType: AdType?, zone: String, reason: DisplayAdRotator.StopReason, message: String?) =
        event("ad_fail_first_display", "ad_type" to adType, "zone" to zone, "ad_fail_reason" to reason, "ad_fail_extra_message" to message)

    /**
     * Durations are logged as the raw millisecond counts passed in, unconverted, beside the
     * highest visible percentage.
     */
    override fun logAdVisibilityInfo(
        zone: String,
        adType: String,
        network: String,
        adUnitId: String?,
        visibleTimeMilis: Long,
        totalTimeMilis: Long,
        percentVisible: Int,
        isFirstLoadSession: Boolean
    ) = event("ad_visibility_info", "zone" to zone, "ad_type" to adType, "ad_network" to network, "ad_unit_id" to adUnitId,
        "ad_visible_duration" to visibleTimeMilis, "total_duration" to totalTimeMilis, "ad_max_visible_percent" to percentVisible,
        "is_first_load_session" to isFirstLoadSession)

    override fun logAdExpandClick() = event("ad_expand_click")

    override fun logAdPlugVisibilityInfo(zone: String, visibleTimeMilis: Long, totalTimeMilis: Long, percentVisible: Int) =
        event("ad_plug_visibility_info", "zone" to zone, "ad_visible_duration" to visibleTimeMilis,
            "total_duration" to totalTimeMilis, "ad_max_visible_percent" to percentVisible)

    override fun logAdPrompterItemAdd(zone: String) = event("ad_prompter_item_add", "zone" to zone)

    private companion object {
        const val TAG = "ADC_EVENT"
    }
}
