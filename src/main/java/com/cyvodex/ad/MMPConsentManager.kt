package com.cyvodex.ad

import com.cyvodex.ad.analytics.mmp.MMP
import com.cyvodex.consent.ConsentAdapter

/**
 * Turns the MMP's tracking on or off from the user's TCF consent: tracking needs purposes 1 (store
 * or access information on a device) and 7 (measure ad performance). No readable consent turns it
 * off.
 */
class MMPConsentManager(private val mmp: MMP) : ConsentChangeListener {

    fun registerForConsentChanges() {
        ConsentAdapter.registerToConsentChanges(this)
    }

    override fun onConsentMayChanged() {
        val allowed = try {
            ConsentAdapter.checkAllPurposeConsentState(TRACKING_PURPOSES)
        } catch (e: Exception) {
            false
        }
        mmp.enableTracking(allowed)
    }

    companion object {
        private val TRACKING_PURPOSES = intArrayOf(1, 7)
    }
}
