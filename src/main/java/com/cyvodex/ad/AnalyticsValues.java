package com.cyvodex.ad;

/**
 * Values shared by the analytics events and user properties.
 */
public final class AnalyticsValues {
    private AnalyticsValues() {
    }

    /**
     * A switch as the tracker reports it: "on" or "off".
     */
    public static String onOff(boolean on) {
        return on ? EventLoggerImpl.ON : EventLoggerImpl.OFF;
    }
}
