package com.cyvodex.ad

/**
 * Hears each purchase the billing client reports as bought during a purchase flow. The payload is
 * null: the client hands none out.
 */
interface PurchaseListener {
    fun onPurchase(purchaseToken: String, signature: String, payload: String?, sku: String)
}
