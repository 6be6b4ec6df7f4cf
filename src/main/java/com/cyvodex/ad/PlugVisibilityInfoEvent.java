/*
 * Reports ad_plug_visibility_info from AdPlugVisibilityInfoData as a name plus three visibility
 * measures, with none of the provider, placement, format, network or direct fields of the general
 * visibility event.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import android.os.Bundle;

/* compiled from: FirebaseAnalyticsEvent.kt */
public final class PlugVisibilityInfoEvent implements AnalyticsEvent {
    public final AdPlugVisibilityInfoData adVisibilityInfoData;

    public PlugVisibilityInfoEvent(AdPlugVisibilityInfoData adPlugVisibilityInfoData) {
        this.adVisibilityInfoData = adPlugVisibilityInfoData;
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public String eventName() {
        return "ad_plug_visibility_info";
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        AdPlugVisibilityInfoData adPlugVisibilityInfoData = this.adVisibilityInfoData;
        // All four values are written on every call. The two durations go in as long and the
        // maximum percent as int, so readers of the bundle must ask for these matching types.
        bundle.putString("name", adPlugVisibilityInfoData.name());
        bundle.putLong("ad_visible_duration", adPlugVisibilityInfoData.visibleDuration());
        bundle.putInt("ad_max_visible_percent", adPlugVisibilityInfoData.maxVisiblePercent());
        bundle.putLong("ad_partial_visible_duration", adPlugVisibilityInfoData.partialVisibleDuration());
        return bundle;
    }
}
