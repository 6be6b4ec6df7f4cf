/*
 * Maps AdRevenueData onto an event named ad_impression whose keys follow a different scheme from
 * the internal revenue event. It uses value and currency with no prefix, puts the network under
 * ad_source and adds ad_unit_name and a platform label. toBundle calls two helpers, one that picks
 * the platform label from the AdPlatform enum and one that pulls the format out of the data's
 * extras.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;

import android.os.Bundle;

import kotlin.NoWhenBranchMatchedException;

/* compiled from: FirebaseAnalyticsEvent.kt */
public final class FirebaseAdImpressionEvent implements AnalyticsEvent {
    public final AdRevenueData adRevenueData;

    public FirebaseAdImpressionEvent(AdRevenueData adRevenueData2) {
        this.adRevenueData = adRevenueData2;
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public String eventName() {
        return "ad_impression";
    }

    /**
     * Casts whatever is stored under applovin_format in the extras to String; a non-String value
     * throws ClassCastException, and a null result makes toBundle skip ad_format.
     */
    public final String readAppLovinFormat(AdRevenueData data) {
        return (String) data.extras().get("applovin_format");
    }

    /**
     * Returns a fixed label for each listed AdPlatform constant; for example, SMART gives smart. A
     * null platform throws NullPointerException at the switch, and the default branch throws for
     * any constant not listed.
     */
    public final String platformName(AdPlatform platform) {
        String name;
        switch (platform) {
            case APPLOVIN:
                name = "appLovin";
                break;
            case SMART:
                name = "smart";
                break;
            case ADADAPTED:
                name = "adadapted";
                break;
            case UNKNOWN:
                name = "unknown";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return name;
    }

    @Override // com.cyvodex.ad.AnalyticsEvent
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        AdRevenueData adRevenueData2 = this.adRevenueData;
        bundle.putString("ad_platform", platformName(adRevenueData2.platform()));
        String unitName = adRevenueData2.unitName();
        if (unitName != null) {
            bundle.putString("ad_unit_name", unitName);
        }
        String readAppLovinFormat = readAppLovinFormat(adRevenueData2);
        if (readAppLovinFormat != null) {
            bundle.putString("ad_format", readAppLovinFormat);
        }
        String network = adRevenueData2.network();
        if (network != null) {
            bundle.putString("ad_source", network);
        }
        // value and currency are always written, even when unit name, format and network are all
        // absent, so the smallest bundle has three keys: ad_platform, value and currency.
        bundle.putDouble("value", adRevenueData2.value());
        bundle.putString("currency", adRevenueData2.currency());
        return bundle;
    }
}
