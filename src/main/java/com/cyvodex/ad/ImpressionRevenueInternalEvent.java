/*
 * Builds ad_impression_revenue_internal from AdRevenueData plus an optional tracking flag.
 * Provider, placement, direct flag, value and currency are reported on every call, while format
 * and network are reported only when present.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

/* compiled from: FirebaseAnalyticsEvent.kt */
public final class ImpressionRevenueInternalEvent implements AnalyticsEvent {
    public final AdRevenueData adRevenueData;
    /**
     * Nullable flag with three states, null, TRUE or FALSE, of which only FALSE reaches the
     * bundle.
     */
    public final Boolean mmpTrackingState;

    public ImpressionRevenueInternalEvent(AdRevenueData adRevenueData2, Boolean bool) {
        this.adRevenueData = adRevenueData2;
        this.mmpTrackingState = bool;
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public String eventName() {
        return "ad_impression_revenue_internal";
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        AdRevenueData adRevenueData2 = this.adRevenueData;
        Boolean bool = this.mmpTrackingState;
        // provider and placement are put without a null check, unlike format and network below, so
        // a null there becomes a null entry rather than a missing key.
        bundle.putString("ad_provider", adRevenueData2.provider());
        bundle.putString("ad_placement", adRevenueData2.placement());
        String format = adRevenueData2.format();
        if (format != null) {
            bundle.putString("ad_format", format);
        }
        String network = adRevenueData2.network();
        if (network != null) {
            bundle.putString("ad_network", network);
        }
        bundle.putBoolean("ad_direct", adRevenueData2.isDirect());
        bundle.putDouble("ad_value", adRevenueData2.value());
        bundle.putString("ad_currency", adRevenueData2.currency());
        // The tracking state is only reported when it is explicitly disabled
        if (Intrinsics.areEqual(bool, Boolean.FALSE)) {
            // Intrinsics.areEqual copes with a null bool, so both null and TRUE skip this put;
            // when the key is present its value is always false.
            bundle.putBoolean("mmp_tracking_state", false);
        }
        return bundle;
    }
}
