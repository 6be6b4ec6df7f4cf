/*
 * Event named ad_cta_click that carries no parameters; toBundle returns a new empty Bundle each
 * time, so a caller that adds to one does not change later results.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import android.os.Bundle;

/* compiled from: FirebaseAnalyticsEvent.kt */
public final class CtaClickEvent implements AnalyticsEvent {
    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public String eventName() {
        return "ad_cta_click";
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public Bundle toBundle() {
        return new Bundle();
    }
}
