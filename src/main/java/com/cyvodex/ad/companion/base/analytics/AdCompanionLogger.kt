package com.cyvodex.ad.companion.base.analytics

import androidx.annotation.Keep
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.configuration.model.RevenueData
import com.cyvodex.ad.companion.display.rotation.DisplayAdRotator

/**
 * Callback contract for ad analytics events: clicks, revenue, rage quits and swipes, first-load
 * and first-display failures, and visibility timing. Revenue, visibility and failure events
 * identify the ad by zone; several also carry ad type, network and ad unit id.
 */
@Keep
interface AdCompanionLogger {
    fun logAdClick(zone: String, adType: String, network: String, adUnitId: String, isPlug: Boolean)
    fun logAdCTAClick()
    /**
     * Only adType, zone, network and isLoaded are required; revenue data, ad unit id and placement
     * default to null.
     */
    fun logAdRevenue(
        adType: AdType,
        zone: String,
        network: String,
        isLoaded: Boolean,
        revenueData: RevenueData? = null,
        adUnitId: String? = null,
        placement: String? = null
    )
    fun logAdPlugClick(zone: String)
    fun logAdRageQuit(isRageQuit: Boolean)
    fun logAdRageSwipe()
    /**
     * Records why the first load stopped, using a rotator stop reason and an optional message.
     */
    fun logAdFailFirstLoad(adType: AdType?, zone: String, reason: DisplayAdRotator.StopReason, message: String?)
    fun logAdFailFirstDisplay(
        adType: AdType?,
        zone: String,
        reason: DisplayAdRotator.StopReason,
        message: String?
    )

    /**
     * Visible and total times are in milliseconds; the percentage is passed as an integer.
     */
    fun logAdVisibilityInfo(
        zone: String,
        adType: String,
        network: String,
        adUnitId: String?,
        visibleTimeMilis: Long,
        totalTimeMilis: Long,
        percentVisible: Int,
        isFirstLoadSession: Boolean
    )

    fun logAdExpandClick()

    fun logAdPlugVisibilityInfo(
        zone: String,
        visibleTimeMilis: Long,
        totalTimeMilis: Long,
        percentVisible: Int
    )

    fun logAdPrompterItemAdd(zone: String)
}
