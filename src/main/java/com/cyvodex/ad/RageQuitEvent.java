/*
 * Carries one boolean into the ad_rage_quit event under the key user_input_enabled.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import android.os.Bundle;

/* compiled from: FirebaseAnalyticsEvent.kt */
public final class RageQuitEvent implements AnalyticsEvent {
    /**
     * Fixed at construction. Both true and false are reported, so a false value is never mistaken
     * for a missing key.
     */
    public final boolean userInputEnabled;

    public RageQuitEvent(boolean z) {
        this.userInputEnabled = z;
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public String eventName() {
        return "ad_rage_quit";
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("user_input_enabled", this.userInputEnabled);
        return bundle;
    }
}
