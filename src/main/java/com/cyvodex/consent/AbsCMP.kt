package com.cyvodex.consent

import com.cyvodex.consent.exceptions.CmpNotReadyException
import com.cyvodex.consent.exceptions.ReadConsentException
import com.cyvodex.consent.exceptions.VendorMissingException

/**
 * A consent management platform as the app reads it: the stored consent string and the vendor and
 * purpose consents it grants.
 */
interface AbsCMP {
    fun checkAllPurposeConsentState(purposes: IntArray): Boolean

    /** Null when the CMP can't tell. */
    fun consentHasBeenShown(): Boolean?

    @Throws(CmpNotReadyException::class, ReadConsentException::class, VendorMissingException::class)
    fun getConsentLastUpdateDate(): Long

    fun getConsentRegulation(): ConsentRegulations

    fun getConsentString(): String?

    @Throws(CmpNotReadyException::class, ReadConsentException::class)
    fun getPurposeConsentState(purposeId: Int): Boolean

    @Throws(CmpNotReadyException::class, ReadConsentException::class, VendorMissingException::class)
    fun getVendorConsent(vendorId: String): Boolean
}
