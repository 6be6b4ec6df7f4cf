// Stand-in for the AppLovin SDK (served, but closed, and its mediation debugger needs AppLovin's servers): only the members the app calls.
package com.applovin.sdk

import android.content.Context

class AppLovinSdk private constructor() {

    /** The mediation debugger needs the ad network's servers; nothing is shown here. */
    fun showMediationDebugger() {}

    companion object {
        private val instance by lazy { AppLovinSdk() }

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance
    }
}
