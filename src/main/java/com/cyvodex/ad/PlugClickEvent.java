/*
 * Reports ad_plug_click with one string parameter, name, taken from the constructor.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import android.os.Bundle;

/* compiled from: FirebaseAnalyticsEvent.kt */
public final class PlugClickEvent implements AnalyticsEvent {
    public final String name;

    public PlugClickEvent(String str) {
        this.name = str;
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public String eventName() {
        return "ad_plug_click";
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The name is written as given; AdEventFactory rejects null before construction, but this
        // constructor has no such check.
        bundle.putString("name", this.name);
        return bundle;
    }
}
