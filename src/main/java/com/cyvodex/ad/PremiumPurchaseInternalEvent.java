/*
 * Emits premium_purchase_internal, whose bundle holds a single order_id string read from
 * PremiumPurchaseData when toBundle is called.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import android.os.Bundle;

/* compiled from: FirebaseAnalyticsEvent.kt */
public final class PremiumPurchaseInternalEvent implements AnalyticsEvent {
    public final PremiumPurchaseData premiumPurchaseData;

    public PremiumPurchaseInternalEvent(PremiumPurchaseData premiumPurchaseData2) {
        this.premiumPurchaseData = premiumPurchaseData2;
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public String eventName() {
        return "premium_purchase_internal";
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // There is no null check here: a null order id is stored as a null order_id entry, while a
        // null premiumPurchaseData throws NullPointerException on this line.
        bundle.putString("order_id", this.premiumPurchaseData.orderId());
        return bundle;
    }
}
