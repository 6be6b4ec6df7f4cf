/*
 * Turns an AdFailData value into the ad_fail_first_display event, copying up to five optional
 * strings into a Bundle and leaving out each one that is null.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import android.os.Bundle;

/* compiled from: FirebaseAnalyticsEvent.kt */
public final class FailFirstDisplayEvent implements AnalyticsEvent {
    /**
     * Set once by the constructor; it is never null when the event is built through
     * AdEventFactory.
     */
    public final AdFailData adFailData;

    public FailFirstDisplayEvent(AdFailData adFailData2) {
        this.adFailData = adFailData2;
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public String eventName() {
        return "ad_fail_first_display";
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public Bundle toBundle() {
        // Every value is checked before its put, so a failure with all five values null gives an
        // empty bundle rather than null entries; a failure with only a reason set gives one key,
        // ad_fail_reason.
        Bundle bundle = new Bundle();
        AdFailData adFailData2 = this.adFailData;
        String provider = adFailData2.provider();
        if (provider != null) {
            bundle.putString("ad_provider", provider);
        }
        String placement = adFailData2.placement();
        if (placement != null) {
            bundle.putString("ad_placement", placement);
        }
        String format = adFailData2.format();
        if (format != null) {
            bundle.putString("ad_format", format);
        }
        String failReason = adFailData2.failReason();
        if (failReason != null) {
            bundle.putString("ad_fail_reason", failReason);
        }
        String extraMessage = adFailData2.extraMessage();
        if (extraMessage != null) {
            bundle.putString("ad_fail_extra_message", extraMessage);
        }
        return bundle;
    }
}
