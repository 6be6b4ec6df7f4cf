/*
 * Wraps an AdClickData value as the ad_click_internal analytics event, turning its provider,
 * placement, format, network and direct flag into Bundle entries.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import android.os.Bundle;

/* compiled from: FirebaseAnalyticsEvent.kt */
public final class AdClickEvent implements AnalyticsEvent {
    public final AdClickData adClickData;

    public AdClickEvent(AdClickData adClickData2) {
        this.adClickData = adClickData2;
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public String eventName() {
        return "ad_click_internal";
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public Bundle toBundle() {
        // All five getters are copied on every call with no null checks, so a null string is
        // stored as a null entry rather than left out of the bundle.
        Bundle bundle = new Bundle();
        AdClickData adClickData2 = this.adClickData;
        bundle.putString("ad_provider", adClickData2.provider());
        bundle.putString("ad_placement", adClickData2.placement());
        bundle.putString("ad_format", adClickData2.format());
        bundle.putString("ad_network", adClickData2.network());
        bundle.putBoolean("ad_direct", adClickData2.isDirect());
        return bundle;
    }
}
