// Stand-in for the Singular MMP SDK (com.singular.sdk, not served by a registry): the members the app calls, keeping their state on this device; nothing is sent anywhere.
package com.singular.sdk

import android.content.Context
import android.content.Intent

/** The SDK's entry point: set up once with a [SingularConfig], then told about tracking and revenue. */
object Singular {
    var config: SingularConfig? = null
        private set
    var isTracking: Boolean = true
        private set
    var isDataSharingLimited: Boolean = false
        private set
    var customUserId: String? = null
        private set
    var fcmDeviceToken: String? = null
        private set
    /** The ad revenue reported since start. */
    val adRevenues: MutableList<SingularAdData> = mutableListOf()

    @JvmStatic
    fun init(context: Context, config: SingularConfig): Boolean {
        this.config = config
        config.customUserId?.let { customUserId = it }
        config.fcmDeviceToken?.let { fcmDeviceToken = it }
        return true
    }

    @JvmStatic
    fun limitDataSharing(limit: Boolean) {
        isDataSharingLimited = limit
    }

    @JvmStatic
    fun trackingOptIn() {
        isTracking = true
    }

    @JvmStatic
    fun resumeAllTracking() {
        isTracking = true
    }

    @JvmStatic
    fun stopAllTracking() {
        isTracking = false
    }

    @JvmStatic
    fun adRevenue(adData: SingularAdData) {
        if (isTracking) adRevenues.add(adData)
    }

    @JvmStatic
    fun setCustomUserId(id: String) {
        customUserId = id
    }

    @JvmStatic
    fun unsetCustomUserId() {
        customUserId = null
    }

    @JvmStatic
    fun setFCMDeviceToken(token: String) {
        fcmDeviceToken = token
    }
}

/** What [Singular.init] starts the SDK with. */
class SingularConfig(val apiKey: String, val secret: String) {
    var launchIntent: Intent? = null
        private set
    var linkHandler: SingularLinkHandler? = null
        private set
    var ddlHandler: DeferredDeepLinkHandler? = null
        private set
    var sessionTimeoutSec: Long = 60
        private set
    var isLoggingEnabled: Boolean = false
        private set
    var logLevel: Int = 0
        private set
    var fcmDeviceToken: String? = null
        private set
    var customUserId: String? = null
        private set

    fun withSingularLink(intent: Intent, handler: SingularLinkHandler): SingularConfig = apply {
        launchIntent = intent
        linkHandler = handler
    }

    fun withDDLHandler(handler: DeferredDeepLinkHandler): SingularConfig = apply { ddlHandler = handler }

    fun withSessionTimeoutInSec(timeout: Long): SingularConfig = apply { sessionTimeoutSec = timeout }

    fun withLoggingEnabled(): SingularConfig = apply { isLoggingEnabled = true }

    fun withLogLevel(level: Int): SingularConfig = apply { logLevel = level }

    fun withFCMDeviceToken(token: String): SingularConfig = apply { fcmDeviceToken = token }

    fun withCustomUserId(id: String): SingularConfig = apply { customUserId = id }
}

/** Told about a Singular link the app was opened with. */
fun interface SingularLinkHandler {
    fun onResolved(params: SingularLinkParams)
}

/** Told about a deferred deep link (the legacy way). */
fun interface DeferredDeepLinkHandler {
    fun handleLink(link: String?)
}

/** A resolved Singular link. */
class SingularLinkParams(val deeplink: String?, val passthrough: String?, val isDeferred: Boolean)

/** The revenue of one ad impression. */
class SingularAdData(val adPlatform: String, val currency: String, val revenue: Double) {
    var adType: String? = null
        private set
    var networkName: String? = null
        private set
    var adUnitId: String? = null
        private set

    fun withAdType(type: String): SingularAdData = apply { adType = type }

    fun withNetworkName(name: String): SingularAdData = apply { networkName = name }

    fun withAdUnitId(id: String): SingularAdData = apply { adUnitId = id }
}
