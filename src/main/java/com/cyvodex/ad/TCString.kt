package com.cyvodex.ad

import java.util.Base64
import java.util.Date

/**
 * An IAB TCF v2 transparency and consent string, as a CMP stores it under IABTCF_TCString: segments
 * joined by '.', each base64url without padding; the first one is the core segment, read here as
 * big-endian bit fields.
 */
class TCString private constructor(private val core: BitReader) {

    val version: Int by lazy { core.int(0, 6) }

    /** Deciseconds since the epoch in the string. */
    val lastUpdated: Date by lazy { Date(core.long(42, 36) * 100) }

    /** Purpose ids 1..24 the user consented to. */
    val purposesConsent: Set<Int> by lazy { core.bitField(PURPOSES_CONSENT_OFFSET, 24) }

    /** Vendor ids the user consented to (bit field or range encoding). */
    val vendorConsent: Set<Int> by lazy { core.vendorSection(VENDOR_CONSENT_OFFSET) }

    companion object {
        private const val PURPOSES_CONSENT_OFFSET = 152
        private const val VENDOR_CONSENT_OFFSET = 213

        @JvmStatic
        fun parse(tcString: String, mode: ParseMode): TCString {
            val coreSegment = tcString.trim().substringBefore('.')
            require(coreSegment.isNotEmpty()) { "Empty TC string" }
            val bits = BitReader(Base64.getUrlDecoder().decode(coreSegment))
            val parsed = TCString(bits)
            require(parsed.version == 2) { "Unsupported TC string version ${parsed.version}" }
            return parsed
        }
    }

    private class BitReader(private val bytes: ByteArray) {
        fun bit(offset: Int): Boolean {
            val index = offset / 8
            if (index >= bytes.size) throw IllegalArgumentException("TC string too short at bit $offset")
            return (bytes[index].toInt() shr (7 - offset % 8)) and 1 == 1
        }

        fun long(offset: Int, length: Int): Long {
            var value = 0L
            for (i in 0 until length) {
                value = (value shl 1) or (if (bit(offset + i)) 1L else 0L)
            }
            return value
        }

        fun int(offset: Int, length: Int): Int = long(offset, length).toInt()

        /** Ids 1..length whose bit is set. */
        fun bitField(offset: Int, length: Int): Set<Int> =
            (1..length).filterTo(LinkedHashSet()) { bit(offset + it - 1) }

        /** MaxVendorId(16), IsRangeEncoding(1), then a bit field or NumEntries(12) ranges. */
        fun vendorSection(offset: Int): Set<Int> {
            val maxVendorId = int(offset, 16)
            if (!bit(offset + 16)) {
                return bitField(offset + 17, maxVendorId)
            }
            val ids = LinkedHashSet<Int>()
            val numEntries = int(offset + 17, 12)
            var position = offset + 29
            repeat(numEntries) {
                val isRange = bit(position)
                val start = int(position + 1, 16)
                position += 17
                if (isRange) {
                    val end = int(position, 16)
                    position += 16
                    for (id in start..end) ids.add(id)
                } else {
                    ids.add(start)
                }
            }
            return ids
        }
    }
}

fun TCString.hasVendorConsent(vendorId: Int): Boolean = vendorId in vendorConsent

fun TCString.hasPurposeConsent(purposeId: Int): Boolean = purposeId in purposesConsent

fun TCString.hasAllPurposeConsent(purposes: IntArray): Boolean = purposes.all { hasPurposeConsent(it) }

fun String.parseIntOrNull(): Int? = toIntOrNull()
