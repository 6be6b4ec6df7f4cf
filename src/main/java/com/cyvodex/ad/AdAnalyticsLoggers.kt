package com.cyvodex.ad

/*
 * What the ad analytics (com.cyvodex.ad.analytics.Analytics) and the MMP log. AdEventLogger.java
 * beside this file is another class under the same name (a display SDK's remote logger) and stays
 * out of the build.
 */

/** Ad interaction and failure events. */
interface AdEventLogger {
    fun logAdClick(adClickData: AdClickData)
    fun logAdCtaClick()
    fun logAdExpandClick()
    fun logAdFailFirstDisplay(adFailData: AdFailData)
    fun logAdFailFirstLoad(adFailData: AdFailData)
    fun logAdPlugClick(name: String)
    fun logAdPlugVisibilityInfo(adVisibilityInfoData: AdPlugVisibilityInfoData)
    fun logAdPrompterItemAdd(adPrompterItemAddData: AdPrompterItemAddData)
    fun logAdRageQuit(isUserInputEnabled: Boolean)
    fun logAdRageSwipe()
}

/** The revenue of each ad impression. */
interface AdRevenueLogger {
    fun logAdRevenue(adRevenueData: AdRevenueData)
}

/** How long and how much of an ad was visible. */
interface AdVisibilityLogger {
    fun logAdVisibilityInfo(adVisibilityInfoData: AdVisibilityInfoData)
}

/** Premium purchases. */
interface PurchaseEventLogger {
    fun logPremiumPurchase(premiumPurchaseData: PremiumPurchaseData)
}
