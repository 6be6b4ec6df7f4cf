package com.cyvodex.ad;

/** The ad platform an impression's revenue came from. */
public enum AdPlatform {
    APPLOVIN,
    SMART,
    ADADAPTED,
    UNKNOWN
}
