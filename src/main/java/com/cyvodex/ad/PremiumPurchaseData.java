package com.cyvodex.ad;

/** A completed premium purchase, for the premium_purchase_internal event. */
public record PremiumPurchaseData(String orderId) {
}
