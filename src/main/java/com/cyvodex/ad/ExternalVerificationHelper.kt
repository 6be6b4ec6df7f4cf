package com.cyvodex.ad

/** Verification of a purchase outside the store. */
class ExternalVerificationHelper {
    enum class VerificationStatus {
        VERIFIED,
        NOT_VERIFIED
    }
}
