/*
 * Reports ad_visibility_info by copying identity fields and three visibility measures from
 * AdVisibilityInfoData into a Bundle, with network as the only value that is skipped when null.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import android.os.Bundle;

/* compiled from: FirebaseAnalyticsEvent.kt */
public final class VisibilityInfoEvent implements AnalyticsEvent {
    public final AdVisibilityInfoData adVisibilityInfoData;

    public VisibilityInfoEvent(AdVisibilityInfoData adVisibilityInfoData2) {
        this.adVisibilityInfoData = adVisibilityInfoData2;
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public String eventName() {
        return "ad_visibility_info";
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        AdVisibilityInfoData adVisibilityInfoData2 = this.adVisibilityInfoData;
        // provider, placement and format are put unchecked, so null values become null entries
        // rather than missing keys.
        bundle.putString("ad_provider", adVisibilityInfoData2.provider());
        bundle.putString("ad_placement", adVisibilityInfoData2.placement());
        bundle.putString("ad_format", adVisibilityInfoData2.format());
        String network = adVisibilityInfoData2.network();
        if (network != null) {
            bundle.putString("ad_network", network);
        }
        bundle.putBoolean("ad_direct", adVisibilityInfoData2.isDirect());
        // The durations are stored as long and the maximum percent as int, matching the plug
        // visibility event, so the same three keys read the same way in both events.
        bundle.putLong("ad_visible_duration", adVisibilityInfoData2.visibleDuration());
        bundle.putInt("ad_max_visible_percent", adVisibilityInfoData2.maxVisiblePercent());
        bundle.putLong("ad_partial_visible_duration", adVisibilityInfoData2.partialVisibleDuration());
        return bundle;
    }
}
