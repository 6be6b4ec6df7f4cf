package com.cyvodex.ad

import com.cyvodex.ad.analytics.Analytics
import com.cyvodex.consent.ConsentAdapter
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Passes the user's TCF consent on to Firebase Analytics each time it may have changed: analytics
 * storage needs purposes 1 (store or access information on a device), 8 (measure content
 * performance) and 9 (audience statistics); Google's ad storage, ad user data and ad
 * personalisation need Google's vendor (755) and purposes 1, 3, 4 and 7. No readable consent
 * (no TC string yet, no CMP) denies both.
 */
class AnalyticsConsentManager(private val analytics: Analytics) : ConsentChangeListener {

    override fun onConsentMayChanged() {
        analytics.updateAnalyticsConsent(
            status { ConsentAdapter.checkAllPurposeConsentState(ANALYTICS_PURPOSES) },
            status {
                ConsentAdapter.getVendorConsent(GOOGLE_VENDOR_ID) &&
                    ConsentAdapter.checkAllPurposeConsentState(GOOGLE_ADS_PURPOSES)
            }
        )
    }

    private fun status(granted: () -> Boolean): FirebaseAnalytics.ConsentStatus =
        if (try { granted() } catch (e: Exception) { false }) {
            FirebaseAnalytics.ConsentStatus.GRANTED
        } else {
            FirebaseAnalytics.ConsentStatus.DENIED
        }

    companion object {
        private const val GOOGLE_VENDOR_ID = "755"
        private val ANALYTICS_PURPOSES = intArrayOf(1, 8, 9)
        private val GOOGLE_ADS_PURPOSES = intArrayOf(1, 3, 4, 7)
    }
}
