/*
 * The ad_rage_swipe event has no parameters; each toBundle call hands back a fresh empty Bundle,
 * so the event name is the only data it conveys.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import android.os.Bundle;

/* compiled from: FirebaseAnalyticsEvent.kt */
public final class RageSwipeEvent implements AnalyticsEvent {
    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public String eventName() {
        return "ad_rage_swipe";
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public Bundle toBundle() {
        return new Bundle();
    }
}
