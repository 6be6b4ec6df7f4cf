package com.cyvodex.ad;

/** A first load or display of an ad that failed, for the ad_fail_first_* events. */
public record AdFailData(String provider, String placement, String format, String failReason, String extraMessage) {
}
