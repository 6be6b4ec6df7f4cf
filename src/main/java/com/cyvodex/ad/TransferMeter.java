/*
 * Tracks a total byte count, supports registering and removing listeners, and offers a reset
 * operation.
 */
package com.cyvodex.ad;

public interface TransferMeter {
    long getTotalBytes();

    void addListener(com.google.android.exoplayer2.upstream.b listener);

    void removeListener(com.google.android.exoplayer2.upstream.b listener);

    void reset();
}
