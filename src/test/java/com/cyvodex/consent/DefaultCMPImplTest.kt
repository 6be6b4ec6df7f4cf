/*
 * Builds TCF v2 consent strings bit by bit and checks what DefaultCMPImpl, reached through
 * ConsentAdapter, reads from them: purpose consent, vendor consent in bit-field and range form,
 * and the last update time. It also checks the exceptions for a missing string, an unreadable
 * string and a non-numeric vendor id. store writes the string under IABTCF_TCString in default
 * shared preferences, the key the IAB TCF specification defines for CMPs.
 */
package com.cyvodex.consent

import android.app.Application
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.consent.exceptions.CmpFeatureNotAvailable
import com.cyvodex.consent.exceptions.ReadConsentException
import com.cyvodex.consent.impl.DefaultCMPImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class DefaultCMPImplTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        ConsentAdapter.initialize(DefaultCMPImpl(app))
    }

    /** Writes a TCF v2 core segment bit by bit, as a CMP would. */
    private class Bits {
        private val sb = StringBuilder()
        /**
         * Appends the value's lowest length bits, most significant first; for example, put(2, 6)
         * appends 000010.
         */
        fun put(value: Long, length: Int) = apply {
            for (i in length - 1 downTo 0) sb.append(if ((value shr i) and 1L == 1L) '1' else '0')
        }
        /**
         * Appends length bits, where bit i, counting from 1, is set when i is in the set; for
         * example, flags(4, {1, 3}) appends 1010.
         */
        fun flags(length: Int, set: Set<Int>) = apply { for (i in 1..length) sb.append(if (i in set) '1' else '0') }
        fun encode(): String {
            // Pads with zero bits to a whole number of bytes before each group of eight bits
            // becomes one byte.
            while (sb.length % 8 != 0) sb.append('0')
            val bytes = ByteArray(sb.length / 8) { sb.substring(it * 8, it * 8 + 8).toInt(2).toByte() }
            // TC strings use URL-safe Base64 without padding.
            return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
        }
    }

    /**
     * Writes the fixed core fields, then lets vendors append the vendor section. The timestamp is
     * in deciseconds, so 16_000_000_000 becomes 1_600_000_000_000 ms.
     */
    private fun core(lastUpdatedDeciseconds: Long, purposes: Set<Int>, vendors: Bits.() -> Unit): String =
        Bits().put(2, 6)                     // version
            .put(lastUpdatedDeciseconds, 36) // created
            .put(lastUpdatedDeciseconds, 36) // last updated
            .put(7, 12).put(1, 12)           // cmp id, cmp version
            .put(0, 6)                       // consent screen
            .put(4, 6).put(13, 6)            // language "EN"
            .put(150, 12).put(4, 6)          // vendor list version, policy version
            .put(0, 1).put(0, 1)             // service specific, non-standard texts
            .put(0, 12)                      // special feature opt-ins
            .flags(24, purposes)             // purposes consent
            .flags(24, emptySet())           // purposes legitimate interest
            .put(0, 1).put(0, 12)            // purpose one treatment, publisher cc
            .apply(vendors)
            .encode()

    private fun store(tcString: String?) {
        // commit writes synchronously, so the next read sees it; putString with null removes the
        // key.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_TCString", tcString).commit()
    }

    @Test
    fun storedStringGivesVendorAndPurposeConsent() {
        // vendors in a bit field: 3 and 10 of 12
        store(core(16_000_000_000L, setOf(1, 3, 4)) { put(12, 16).put(0, 1).flags(12, setOf(3, 10)) } + ".YAAAAAAAAAAA")

        // The vendor section holds max vendor id 12 in 16 bits, a 0 bit for bit-field encoding,
        // then one flag for each vendor from 1 to 12; vendor 10 is set, vendor 4 is not.
        assertTrue(ConsentAdapter.getVendorConsent("10"))
        assertFalse(ConsentAdapter.getVendorConsent("4"))
        assertTrue(ConsentAdapter.getPurposeConsentState(1))
        assertFalse(ConsentAdapter.getPurposeConsentState(2))
        assertTrue(ConsentAdapter.checkAllPurposeConsentState(intArrayOf(1, 3, 4)))
        assertFalse(ConsentAdapter.checkAllPurposeConsentState(intArrayOf(1, 2)))
        // 16_000_000_000 deciseconds times 100 gives 1_600_000_000_000 ms.
        assertEquals(1_600_000_000_000L, ConsentAdapter.getConsentLastUpdateDate())
    }

    @Test
    fun rangeEncodedVendors() {
        // range encoding: 755 alone and 800..802
        store(core(1L, setOf(1)) {
            // Max vendor id 802, a 1 bit for range encoding, then 2 entries counted in 12 bits.
            put(802, 16).put(1, 1).put(2, 12)
            // A 0 flag marks a single id, here 755.
            put(0, 1).put(755, 16)
            // A 1 flag marks an inclusive range, 800 to 802, so 801 is covered and 756 is not.
            put(1, 1).put(800, 16).put(802, 16)
        })

        assertTrue(ConsentAdapter.getVendorConsent("755"))
        assertTrue(ConsentAdapter.getVendorConsent("801"))
        assertFalse(ConsentAdapter.getVendorConsent("756"))
    }

    @Test(expected = ReadConsentException::class)
    fun noStoredStringMeansNoConsentYet() {
        // With the key removed there is no string to read.
        store(null)
        ConsentAdapter.getPurposeConsentState(1)
    }

    @Test(expected = ReadConsentException::class)
    fun unreadableStringIsReported() {
        store("not a tc string!")
        ConsentAdapter.getVendorConsent("10")
    }

    @Test(expected = CmpFeatureNotAvailable::class)
    fun nonNumericVendorIdIsNotSupported() {
        // No string is stored here, so getting this exception rather than ReadConsentException
        // shows the id is rejected before the stored string is read.
        ConsentAdapter.getVendorConsent("didomi")
    }
}
