package com.cyvodex.ad;

/** How long and how far an ad plug (the app's own placeholder ad) was visible. */
public record AdPlugVisibilityInfoData(String name, long visibleDuration, int maxVisiblePercent, long partialVisibleDuration) {
}
