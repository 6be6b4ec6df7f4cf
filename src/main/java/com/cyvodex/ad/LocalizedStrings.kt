/*
 * Turns a Play Billing response code into the name of its constant, so logs and error messages
 * show words instead of bare numbers.
 */
package com.cyvodex.ad

import com.android.billingclient.api.BillingClient.BillingResponseCode

/** The name of a billing response code, for error messages. */
object LocalizedStrings {
    /**
     * Codes without a branch fall to else and keep their number, e.g. 42 gives UNKNOWN(42).
     */
    fun get(code: Int): String = when (code) {
        BillingResponseCode.OK -> "OK"
        BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
        BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
        BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
        BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
        BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
        BillingResponseCode.ERROR -> "ERROR"
        BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
        BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
        else -> "UNKNOWN($code)"
    }
}
