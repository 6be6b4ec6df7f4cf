package com.cyvodex.ad

import com.iabtcf.decoder.TCString

// The consent checks DefaultCMPImpl names on IAB's TCString (com.iabtcf:iabtcf-decoder), which has no such members.

fun TCString.hasVendorConsent(vendorId: Int): Boolean = vendorConsent.contains(vendorId)

fun TCString.hasPurposeConsent(purposeId: Int): Boolean = purposesConsent.contains(purposeId)

fun TCString.hasAllPurposeConsent(purposes: IntArray): Boolean = purposesConsent.containsAll(*purposes)

fun String.parseIntOrNull(): Int? = toIntOrNull()
