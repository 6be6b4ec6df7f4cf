/*
 * Returns a new, empty platform PlaybackErrorEvent builder on each call.
 */
package com.cyvodex.ad;

import android.media.metrics.PlaybackErrorEvent;

public final class PlaybackErrorEventFactory {
    public static PlaybackErrorEvent.Builder create() {
        return new PlaybackErrorEvent.Builder();
    }
}
