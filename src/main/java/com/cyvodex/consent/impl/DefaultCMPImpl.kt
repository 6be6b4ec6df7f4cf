/*
 * Answers consent queries from the IAB TCF TC string that another component stores in the app's
 * default shared preferences. Every query re-reads that preference and decodes it lazily with the
 * iabtcf decoder, so nothing is cached and each result reflects the value stored at that moment.
 * In the query methods, a missing or undecodable string becomes a ReadConsentException. The
 * regulation is fixed to REQUIRED, and whether consent was shown is reported as unknown.
 */
package com.cyvodex.consent.impl

import android.app.Application
import androidx.annotation.Keep
import androidx.preference.PreferenceManager
import com.cyvodex.ad.hasAllPurposeConsent
import com.cyvodex.ad.hasPurposeConsent
import com.cyvodex.ad.hasVendorConsent
import com.cyvodex.ad.parseIntOrNull
import com.cyvodex.consent.AbsCMP
import com.cyvodex.consent.ConsentRegulations
import com.cyvodex.consent.exceptions.CmpFeatureNotAvailable
import com.cyvodex.consent.exceptions.CmpNotReadyException
import com.cyvodex.consent.exceptions.ReadConsentException
import com.cyvodex.consent.exceptions.VendorMissingException
import com.iabtcf.decoder.DecoderOption
import com.iabtcf.decoder.TCString

@Keep
class DefaultCMPImpl(private val application: Application) : AbsCMP {

    companion object {
        /**
         * TCF defined shared preferences key containing grant/deny data
         */
        private const val CONSENT_PREF_KEY = "IABTCF_TCString"
    }

    /**
     * Returns null when the key has never been written.
     */
    private fun readConsentStringFromPreferences() =
        PreferenceManager.getDefaultSharedPreferences(application).getString(CONSENT_PREF_KEY, null)

    /**
     * Parses the stored TC string; null when it is missing or can't be parsed.
     */
    private fun readTCString() = readConsentStringFromPreferences()?.let {
        // Any decode failure is logged and mapped to null, so callers handle an absent string and
        // a corrupt one the same way.
        try {
            TCString.decode(it, DecoderOption.LAZY)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun getConsentRegulation(): ConsentRegulations {
        return ConsentRegulations.REQUIRED
    }

    /**
     * Null means this implementation cannot tell whether the consent UI was shown.
     */
    @Throws(CmpNotReadyException::class)
    override fun consentHasBeenShown(): Boolean? = null

    override fun getConsentString(): String? {
        return readConsentStringFromPreferences()
    }

    @Throws(CmpNotReadyException::class, ReadConsentException::class)
    override fun getConsentLastUpdateDate(): Long {
        return readTCString()?.run {
            lastUpdated.toEpochMilli()
        } ?: throw ReadConsentException()
    }

    @Throws(
        CmpFeatureNotAvailable::class,
        ReadConsentException::class,
        CmpNotReadyException::class,
        VendorMissingException::class
    )
    override fun getVendorConsent(vendorId: String): Boolean {
        // Vendor IDs arrive as strings but the TC string indexes vendors by number: "755" is
        // checked as 755, while "abc" fails parseIntOrNull and raises CmpFeatureNotAvailable
        // before preferences are read.
        return vendorId.parseIntOrNull()?.let { id ->
            readTCString()?.let {
                it.hasVendorConsent(id)
            } ?: throw ReadConsentException()

        } ?: throw CmpFeatureNotAvailable("Default CMP can't read non numeric vendor IDs")
    }

    @Throws(CmpNotReadyException::class, ReadConsentException::class)
    override fun getPurposeConsentState(purposeId: Int): Boolean {
        return readTCString()?.hasPurposeConsent(
            purposeId
        ) ?: throw ReadConsentException()
    }

    @Throws(CmpNotReadyException::class, ReadConsentException::class)
    override fun checkAllPurposeConsentState(purposes: IntArray): Boolean {
        return readTCString()?.hasAllPurposeConsent(purposes) ?: throw ReadConsentException()
    }
}
