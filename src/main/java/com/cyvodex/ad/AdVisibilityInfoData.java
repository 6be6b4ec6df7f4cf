package com.cyvodex.ad;

/** How long and how far an ad was visible. */
public record AdVisibilityInfoData(String provider, String placement, String format, String network, boolean isDirect,
                                   long visibleDuration, int maxVisiblePercent, long partialVisibleDuration) {
}
