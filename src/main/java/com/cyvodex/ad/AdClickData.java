package com.cyvodex.ad;

/** A click on an ad, for the ad_click_internal event. */
public record AdClickData(String provider, String placement, String format, String network, boolean isDirect) {
}
