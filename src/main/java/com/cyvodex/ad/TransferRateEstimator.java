package com.cyvodex.ad;

import androidx.media3.datasource.c;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Estimates the time taken by transfers as a percentile of the recently observed transfers.
 */
@Stable
public final class TransferRateEstimator implements BandwidthEstimator {

    /**
     * The default maximum number of transfers to record.
     */
    public static final int DEFAULT_MAX_TRANSFER_COUNT = 10;
    /**
     * The default percentile used to select the estimate.
     */
    public static final float DEFAULT_PERCENTILE = 0.5F;
    /**
     * The maximum number of started transfers tracked at once.
     */
    public static final int MAX_PENDING_TRANSFER_COUNT = 10;

    /**
     * Samples are elapsed transfer times in microseconds, and the estimate is taken as the
     * configured percentile of the last maxTransferCount samples.
     */
    public final SlidingPercentile slidingPercentile;

    /**
     * Start times keyed by data source, in insertion order so that the oldest start is evicted
     * first once MAX_PENDING_TRANSFER_COUNT are pending.
     */
    public final LinkedHashMap<c, Long> pendingTransfers;
    public final Clock clock;

    public final float weight;

    public boolean noSamples;

    /**
     * Creates a transfer rate estimator with {@link #DEFAULT_MAX_TRANSFER_COUNT} and
     * {@link #DEFAULT_PERCENTILE} as the parameters.
     */
    public TransferRateEstimator() {
        this(DEFAULT_MAX_TRANSFER_COUNT, DEFAULT_PERCENTILE);
    }

    /**
     * Creates a transfer rate estimator with the provided estimation parameters.
     *
     * @param maxTransferCount The maximum number of past transfers to use for the estimate.
     * @param percentile       The percentile to use to select the estimate.
     */
    public TransferRateEstimator(int maxTransferCount, float percentile) {
        this(maxTransferCount, percentile, Clock.DEFAULT);
    }

    @VisibleForTesting
    public TransferRateEstimator(int maxTransferCount, float percentile, Clock clock) {
        // maxTransferCount must be at least 1 and percentile in (0, 1]; for example, 0 or 1.5 is
        // rejected.
        Assertions.checkArgument(maxTransferCount > 0 && percentile > 0 && percentile <= 1);
        this.weight = percentile;
        this.clock = clock;
        pendingTransfers = new BoundedLinkedHashMap<>(MAX_PENDING_TRANSFER_COUNT);
        slidingPercentile = new SlidingPercentile(maxTransferCount);
        noSamples = true;
    }

    /**
     * Returns the fixed negative sentinel until a transfer has ended, and again after reset.
     */
    @Override
    public long getEstimate() {
        // Without samples no estimate is available.
        return noSamples ? -9223372036854775807L : (long) slidingPercentile.getPercentile(weight);
    }

    @Override
    public void onTransferEnd(c dataSource) {
        // Removing first means a second end call for the same source adds nothing, and an end
        // whose start was never seen or was evicted is ignored.
        final Long startTimeUs = pendingTransfers.remove(dataSource);
        if (startTimeUs == null) {
            // Not tracked, ignore.
            return;
        }
        final long nowUs = Util.msToUs(clock.elapsedRealtime());
        // Each transfer has weight 1. A start at 1000 ms and an end at 1250 ms give the sample
        // 250000 µs.
        slidingPercentile.addSample(
                1,
                nowUs - startTimeUs);
        noSamples = false;
    }

    @Override
    public void onTransferStart(c dataSource) {
        // Re-putting an existing key keeps its old position, so it is removed first to make a
        // restarted transfer the newest and last to be evicted.
        pendingTransfers.remove(dataSource);
        pendingTransfers.put(dataSource, Util.msToUs(clock.elapsedRealtime()));
    }

    @Override
    public void reset() {
        // Pending start times are kept, so transfers begun before a reset still add samples when
        // they end.
        slidingPercentile.reset();
        noSamples = true;
    }

    public static class BoundedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
        public final int maxSize;

        public BoundedLinkedHashMap(int maxSize) {
            this.maxSize = maxSize;
        }

        /**
         * Checked after each put: an eleventh pending start drops the oldest one.
         */
        @Override
        public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            return size() > maxSize;
        }
    }

}
