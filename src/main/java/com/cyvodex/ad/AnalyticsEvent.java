package com.cyvodex.ad;

import android.os.Bundle;

/**
 * An analytics event as logged to Firebase Analytics: its name and its parameters.
 */
public interface AnalyticsEvent {
    String eventName();

    Bundle toBundle();
}
