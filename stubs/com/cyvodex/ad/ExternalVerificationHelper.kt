// Stand-in for the app's verification of a purchase outside the store (it needs a key or a server the app does not
// hold): like a licence server's stand-in, it refuses every purchase.
package com.cyvodex.ad

import com.android.billingclient.api.Purchase

/** Verification of a purchase outside the store. */
class ExternalVerificationHelper {
    enum class VerificationStatus {
        VERIFIED,
        NOT_VERIFIED
    }

    /** No key or server is held here, so no purchase is verified. */
    fun verify(purchase: Purchase): VerificationStatus = VerificationStatus.NOT_VERIFIED
}
