package com.cyvodex.ad;

import java.util.Map;

/** The revenue of one ad impression, for the impression revenue events. */
public record AdRevenueData(AdPlatform platform, String provider, String placement, String format, String network,
                            String unitName, boolean isDirect, double value, String currency, Map<String, Object> extras) {
}
