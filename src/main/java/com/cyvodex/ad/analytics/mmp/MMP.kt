/*
 * Wraps the Singular SDK behind the AdRevenueLogger interface. The companion factory returns an
 * MMP at once and initializes Singular on the process lifecycle scope's IO dispatcher.
 * Initialization builds a SingularConfig from SingularSDKInitData and then registers the consent
 * manager. Ad revenue is converted to SingularAdData and forwarded. Tracking, user id and FCM
 * token calls go straight to Singular's static API. Because initialization is launched
 * asynchronously, calls made right after create can run before Singular.init has finished.
 */
package com.cyvodex.ad.analytics.mmp

import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.annotation.Keep
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import com.cyvodex.ad.AdPlatform
import com.cyvodex.ad.AdRevenueData
import com.cyvodex.ad.AdRevenueLogger
import com.cyvodex.ad.MMPConsentManager
import com.singular.sdk.Singular
import com.singular.sdk.SingularAdData
import com.singular.sdk.SingularConfig
import com.singular.sdk.SingularLinkParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * SDK for MMP (Mobile Measurement Partner) integration.
 */
@Keep
class MMP : AdRevenueLogger {
    /**
     * Stays null until enableTracking is first called, then holds the last value passed to it.
     */
    var trackingState: Boolean? = null

    /**
     * Receives this instance, but registration for consent changes happens only in initialize,
     * after Singular.init.
     */
    private val consentManager: MMPConsentManager = MMPConsentManager(this)

    /**
     * Always starts from the key and secret; the link handler, logging, FCM token and user id are
     * added only when the init data supplies them.
     */
    private fun createSingularConfig(singularSDKInitData: SingularSDKInitData): SingularConfig {
        val singularConfig = SingularConfig(singularSDKInitData.key, singularSDKInitData.secret)

        val intent: Intent? = singularSDKInitData.intent
        if (intent != null) {
            singularConfig.withSingularLink(intent) { singularLinkParams: SingularLinkParams ->
                val logSDKActivityResult =
                    ("singular intent handled: dl=" + singularLinkParams.deeplink + ", pt=" + singularLinkParams.passthrough + ", def=" + singularLinkParams.isDeferred + " ")
            }
        }

        singularConfig.withDDLHandler { t: String? ->
            "singular legacy DDL handled:  $t "
        }

        // Every config gets the same 120-second session timeout, whatever the init data says.
        singularConfig.withSessionTimeoutInSec(120)

        if (singularSDKInitData.logging) {
            singularConfig.withLoggingEnabled()
            singularConfig.withLogLevel(Log.VERBOSE)
        }

        if (singularSDKInitData.tokenFCM != null) {
            singularConfig.withFCMDeviceToken(singularSDKInitData.tokenFCM)
        }

        if (singularSDKInitData.userID != null) {
            singularConfig.withCustomUserId(singularSDKInitData.userID)
        }

        return singularConfig
    }

    /**
     * Singular.init runs first, so the consent manager registers only after the SDK is configured.
     */
    internal fun initialize(application: Application, singularSDKInitData: SingularSDKInitData) {
        Singular.init(application, createSingularConfig(singularSDKInitData))
        consentManager.registerForConsentChanges()
    }

    /**
     * Optional fields are set only when non-null; for example, a null format leaves the ad type
     * unset instead of sending an empty value.
     */
    private fun toSingularAdData(adRevenueData: AdRevenueData): SingularAdData {
        val singularAdData = SingularAdData(
            adRevenueData.platform.toSingularProvider(),
            adRevenueData.currency,
            adRevenueData.value
        )

        adRevenueData.format?.let { singularAdData.withAdType(it) }
        adRevenueData.network?.let { singularAdData.withNetworkName(it) }
        adRevenueData.unitName?.let { singularAdData.withAdUnitId(it) }

        return singularAdData
    }

    /**
     * The when is an exhaustive expression, so adding an AdPlatform value will not compile until
     * it gets a provider string here.
     */
    private fun AdPlatform.toSingularProvider(): String {
        return when (this) {
            AdPlatform.APPLOVIN -> "AppLovin"
            AdPlatform.SMART -> "smart"
            AdPlatform.ADADAPTED -> "adadapted"
            AdPlatform.UNKNOWN -> "unknown"
        }
    }

    @Keep
    fun enableTracking(enable: Boolean) {
        // Data sharing is limited with the inverse flag: enable=true calls
        // limitDataSharing(false), then opt-in and resume follow.
        Singular.limitDataSharing(!enable)

        if (enable) {
            Singular.trackingOptIn()
            Singular.resumeAllTracking()
            trackingState = true
        } else {
            Singular.stopAllTracking()
            trackingState = false
        }
    }

    override fun logAdRevenue(adRevenueData: AdRevenueData) {
        Singular.adRevenue(toSingularAdData(adRevenueData))
    }

    @Keep
    fun setCustomUserId(userID: String?) {
        // A null id clears any previously set custom user id instead of being ignored.
        userID?.let {
            Singular.setCustomUserId(it)
        } ?: Singular.unsetCustomUserId()
    }

    @Keep
    fun setFCMDeviceToken(application: Application, tokenFCM: String) {
        Singular.setFCMDeviceToken(tokenFCM)
    }

    companion object {
        /**
         * Returns before initialization runs; the launched coroutine does the initialization later
         * on an IO thread.
         */
        fun create(application: Application, singularSDKInitData: SingularSDKInitData): MMP {
            val mmp = MMP().apply {
                ProcessLifecycleOwner.get().lifecycle.coroutineScope.launch(Dispatchers.IO) {
                    initialize(application, singularSDKInitData)
                    // Cancel the scope once initialization is done and suspend until cancellation
                    this@launch.cancel()
                    awaitCancellation()
                }
            }

            return mmp
        }
    }
}
