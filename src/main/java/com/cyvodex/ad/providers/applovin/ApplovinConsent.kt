package com.cyvodex.ad.providers.applovin

import com.cyvodex.consent.ConsentAdapter

/**
 * The user's TCF consent to personalised ads (purposes 1, 3 and 4); null while none can be read
 * (no CMP or no consent string yet).
 */
internal fun checkConsent(): Boolean? =
    try { ConsentAdapter.checkAllPurposeConsentState(intArrayOf(1, 3, 4)) } catch (e: Exception) { null }
