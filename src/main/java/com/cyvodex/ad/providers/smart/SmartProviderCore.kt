/*
 * Connects the Smart SDK to the ProviderCore lifecycle. Initialization configures the SDK
 * singleton with the site ID and URL from the companion configuration, and consent changes are
 * ignored.
 */
package com.cyvodex.ad.providers.smart

import android.app.Application
import androidx.annotation.Keep
import com.cyvodex.ad.SmartSdkConfiguration
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.display.providers.ProviderCore

@Keep
class SmartProviderCore : ProviderCore() {

    override fun initializeInternal(application: Application): Boolean {
        // Without Smart init settings the SDK stays unconfigured and the base class is told
        // initialization failed.
        val smartInitSettings = AdCompanion.configuration.smartInitSettings ?: return false
        SmartSdkConfiguration.getInstance().configure(
            application.applicationContext,
            smartInitSettings.siteId,
            smartInitSettings.url
        )
        SmartSdkConfiguration.getInstance().setDebugEnabled(AdCompanion.debug)
        return true
    }

    override fun updateConsent(application: Application, granted: Boolean) = Unit
}
