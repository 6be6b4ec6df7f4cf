// Stand-in for the AppLovin SDK (served, but closed, and its mediation debugger needs AppLovin's servers): only the members the app calls.
package com.applovin.sdk

import android.content.Context
import com.applovin.mediation.MaxSegmentCollection

class AppLovinSdk private constructor() {
    val settings = AppLovinSdkSettings()

    /** Nothing to set up and no server to reach: the SDK counts as initialized at once. */
    fun initialize(configuration: AppLovinSdkInitializationConfiguration, listener: Any?) {}

    /** The mediation debugger needs the ad network's servers; nothing is shown here. */
    fun showMediationDebugger() {}

    companion object {
        private val instance by lazy { AppLovinSdk() }

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance
    }
}

class AppLovinSdkSettings {
    /** Nothing plays sound here. */
    fun setMuted(muted: Boolean) {}
}

object AppLovinPrivacySettings {
    @JvmStatic
    fun setHasUserConsent(hasUserConsent: Boolean, context: Context) {}
}

class AppLovinSdkInitializationConfiguration private constructor() {
    class Builder internal constructor() {
        fun setMediationProvider(mediationProvider: String) = this

        fun setSegmentCollection(segmentCollection: MaxSegmentCollection) = this

        fun build() = AppLovinSdkInitializationConfiguration()
    }

    companion object {
        @JvmStatic
        fun builder(sdkKey: String, context: Context) = Builder()
    }
}
