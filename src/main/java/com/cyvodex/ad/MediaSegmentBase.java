/*
 * Describes how a media track is split into segments and converts between segment numbers and
 * times in microseconds. Times and durations are held in timescale units, and conversions multiply
 * by 1000000 and divide by timescale. SingleSegmentBase covers one segment with an optional index
 * byte range. MultiSegmentBase numbers segments from startNumber and takes their times from an
 * explicit timeline list or from a fixed duration. Subclasses supply getSegmentCount and
 * getSegmentUrl, ListSegmentBase from a URL list and TemplateSegmentBase from URL templates, and a
 * count of -1 marks a stream with no known end.
 */
package com.cyvodex.ad;

import androidx.media3.common.Format;

import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;

@Stable
public abstract class MediaSegmentBase {

    @MaybeNull
    public final DataSpec initialization;
    public final long presentationTimeOffset;
    public final long timescale;

    /**
     * Segment list in which segment number startNumber maps to index 0 of segmentUrls; the count
     * is the list size whatever the period duration is.
     */
    public static final class ListSegmentBase extends MultiSegmentBase {

        @MaybeNull
        public final List<DataSpec> segmentUrls;

        public ListSegmentBase(DataSpec initialization, long timescale, long presentationTimeOffset, long startNumber, long duration, @MaybeNull List<SegmentTimelineEntry> timeline, long ptsOffset, @MaybeNull List<DataSpec> segmentUrls, long availabilityTimeOffset, long periodStartUs) {
            super(initialization, timescale, presentationTimeOffset, startNumber, duration, timeline, ptsOffset, availabilityTimeOffset, periodStartUs);
            this.segmentUrls = segmentUrls;
        }

        @Override
        public long getSegmentCount(long periodDurationUs) {
            return this.segmentUrls.size();
        }

        @Override
        public DataSpec getSegmentUrl(TrackInfo trackInfo, long segmentNum) {
            // The index is segmentNum minus startNumber, so with startNumber 5, segment 7 reads
            // element 2; the long difference is cast to int.
            return this.segmentUrls.get((int) (segmentNum - this.startNumber));
        }

        @Override
        public boolean isExplicit() {
            return true;
        }
    }

    public abstract static class MultiSegmentBase extends MediaSegmentBase {

        public final long availabilityTimeOffset;
        public final long duration;
        public final long periodStartUs;
        public final long startNumber;

        @MaybeNull
        public final List<SegmentTimelineEntry> timeline;

        @VisibleForTests
        public final long ptsOffset;

        public MultiSegmentBase(@MaybeNull DataSpec initialization, long timescale, long presentationTimeOffset, long startNumber, long duration, @MaybeNull List<SegmentTimelineEntry> timeline, long ptsOffset, long availabilityTimeOffset, long periodStartUs) {
            super(initialization, timescale, presentationTimeOffset);
            this.startNumber = startNumber;
            this.duration = duration;
            this.timeline = timeline;
            this.ptsOffset = ptsOffset;
            this.availabilityTimeOffset = availabilityTimeOffset;
            this.periodStartUs = periodStartUs;
        }

        /**
         * With a timeline this returns -9223372036854775807 and computes nothing. Otherwise it
         * takes the segment numbered getFirstSegmentNum plus getSegmentNum and returns that
         * segment's start time plus its duration, less ptsOffset.
         */
        public long getAvailableTimeUs(long periodDurationUs, long nowUs) {
            if (this.timeline != null) {
                return -9223372036854775807L;
            }
            long lastSegmentNum = getFirstSegmentNum(periodDurationUs, nowUs) + getSegmentNum(periodDurationUs, nowUs);
            return getSegmentTimeUs(lastSegmentNum) + getSegmentDurationUs(lastSegmentNum, periodDurationUs) - this.ptsOffset;
        }

        public long getFirstSegmentNum(long periodDurationUs, long nowUs) {
            // Segments of an unbounded stream become available only after the availability offset
            if (getSegmentCount(periodDurationUs) == -1) {
                long availabilityTimeOffset = this.availabilityTimeOffset;
                if (availabilityTimeOffset != -9223372036854775807L) {
                    // The first number is the segment at nowUs less periodStartUs and
                    // availabilityTimeOffset, never below getStartNumber. If the offset is
                    // -9223372036854775807 or the count is known, it falls back to getStartNumber.
                    long segmentNumAtTime = getSegmentNumAtTime(nowUs - this.periodStartUs - availabilityTimeOffset, periodDurationUs);
                    return Math.max(getStartNumber(), segmentNumAtTime);
                }
            }
            return getStartNumber();
        }

        public abstract long getSegmentCount(long periodDurationUs);

        /**
         * Timeline entries give each segment its own duration. Otherwise every segment lasts
         * duration * 1000000 / timescale microseconds, except the last segment of a bounded list,
         * which gets the rest of the period: with startNumber 1 and count 3, segment 3 lasts
         * periodDurationUs minus getSegmentTimeUs(3).
         */
        public final long getSegmentDurationUs(long segmentNum, long periodDurationUs) {
            List<SegmentTimelineEntry> list = this.timeline;
            if (list != null) {
                return (list.get((int) (segmentNum - this.startNumber)).duration * 1000000) / this.timescale;
            }
            long segmentCount = getSegmentCount(periodDurationUs);
            return (segmentCount == -1 || segmentNum != (getStartNumber() + segmentCount) - 1) ? (this.duration * 1000000) / this.timescale : periodDurationUs - getSegmentTimeUs(segmentNum);
        }

        /**
         * A bounded list reports its count. An unbounded one counts from getFirstSegmentNum up to
         * the segment at nowUs less periodStartUs plus ptsOffset, and that difference is cast to
         * int before widening back to long.
         */
        public long getSegmentNum(long periodDurationUs, long nowUs) {
            long segmentCount = getSegmentCount(periodDurationUs);
            return segmentCount != -1 ? segmentCount : (int) (getSegmentNumAtTime((nowUs - this.periodStartUs) + this.ptsOffset, periodDurationUs) - getFirstSegmentNum(periodDurationUs, nowUs));
        }

        /**
         * Maps a time in microseconds to a segment number; a count of 0 returns getStartNumber
         * without looking at timeUs.
         */
        public long getSegmentNumAtTime(long timeUs, long periodDurationUs) {
            long result;
            long firstSegmentNum = getStartNumber();
            long segmentCount = getSegmentCount(periodDurationUs);
            if (segmentCount == 0) {
                return firstSegmentNum;
            }
            if (this.timeline == null) {
                // Fixed-duration case: with startNumber 1, duration 2 and timescale 1, each
                // segment spans 2,000,000 microseconds, so timeUs 5,000,000 gives 1 + 2 = 3.
                // Results below the start number are raised to it, and with a count of 2 the
                // result is capped at the last number, 2.
                long segmentNum = this.startNumber + (timeUs / ((this.duration * 1000000) / this.timescale));
                return segmentNum < firstSegmentNum ? firstSegmentNum : segmentCount == -1 ? segmentNum : Math.min(segmentNum, (firstSegmentNum + segmentCount) - 1);
            }
            // Binary search over the explicit timeline
            long high = (segmentCount + firstSegmentNum) - 1;
            long low = firstSegmentNum;
            while (true) {
                if (low > high) {
                    result = low;
                    break;
                }
                long mid = ((high - low) / 2) + low;
                long segmentTimeUs = getSegmentTimeUs(mid);
                if (segmentTimeUs < timeUs) {
                    low = mid + 1;
                } else if (segmentTimeUs <= timeUs) {
                    return mid;
                } else {
                    high = mid - 1;
                }
            }
            // An exact start-time match returns from inside the loop. Otherwise the loop ends with
            // high on the last segment starting before timeUs and low just after it, so a time
            // before the first segment returns the first number and any later time returns high.
            return result == firstSegmentNum ? result : high;
        }

        /**
         * The start time comes from the timeline entry's time less presentationTimeOffset, or from
         * (segmentNum - startNumber) * duration, and is passed to Util.scaleLargeTimestamp with
         * 1000000 and timescale. The timeline is indexed by segmentNum minus startNumber, like the
         * other timeline lookups.
         */
        public final long getSegmentTimeUs(long segmentNum) {
            List<SegmentTimelineEntry> list = this.timeline;
            return Util.scaleLargeTimestamp(list != null ? list.get((int) (segmentNum - this.startNumber)).time - this.presentationTimeOffset : (segmentNum - this.startNumber) * this.duration, 1000000L, this.timescale);
        }

        public long getStartNumber() {
            return this.startNumber;
        }

        public abstract DataSpec getSegmentUrl(TrackInfo trackInfo, long segmentNum);

        /**
         * A base counts as explicit only when it has a timeline; ListSegmentBase overrides this to
         * always answer true.
         */
        public boolean isExplicit() {
            return this.timeline != null;
        }
    }

    public static class SingleSegmentBase extends MediaSegmentBase {
        public final long indexLength;
        public final long indexStart;

        /**
         * Defaults to no initialization, timescale 1, and zero for the offset, index start and
         * index length, so getIndexRange returns null.
         */
        public SingleSegmentBase() {
            this(null, 1L, 0L, 0L, 0L);
        }

        public SingleSegmentBase(@MaybeNull DataSpec initialization, long timescale, long presentationTimeOffset, long indexStart, long indexLength) {
            super(initialization, timescale, presentationTimeOffset);
            this.indexStart = indexStart;
            this.indexLength = indexLength;
        }

        /**
         * Returns null when indexLength is zero or negative; otherwise returns a new DataSpec
         * built from null, indexStart and indexLength.
         */
        @MaybeNull
        public DataSpec getIndexRange() {
            long indexLength = this.indexLength;
            if (indexLength <= 0) {
                return null;
            }
            return new DataSpec(null, this.indexStart, indexLength);
        }
    }

    /**
     * One timeline item, with a time and a duration in timescale units.
     */
    public static final class SegmentTimelineEntry {
        public final long duration;
        public final long time;

        public SegmentTimelineEntry(long time, long duration) {
            this.time = time;
            this.duration = duration;
        }

        @Override
        public boolean equals(@MaybeNull Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || SegmentTimelineEntry.class != obj.getClass()) {
                return false;
            }
            SegmentTimelineEntry segmentTimelineEntry = (SegmentTimelineEntry) obj;
            return this.time == segmentTimelineEntry.time && this.duration == segmentTimelineEntry.duration;
        }

        @Override
        public int hashCode() {
            // Both longs are cast to int before combining, so high bits are dropped; equal entries
            // still hash alike, which is all that equals requires.
            return (((int) this.time) * 31) + ((int) this.duration);
        }
    }

    /**
     * When segmentCount is not -1 it holds the last segment number, not a count, as
     * getSegmentCount shows.
     */
    public static final class TemplateSegmentBase extends MultiSegmentBase {

        public final long segmentCount;

        @MaybeNull
        public final UrlTemplate initializationTemplate;

        @MaybeNull
        public final UrlTemplate mediaTemplate;

        public TemplateSegmentBase(DataSpec initialization, long timescale, long presentationTimeOffset, long startNumber, long segmentCount, long duration, @MaybeNull List<SegmentTimelineEntry> timeline, long ptsOffset, @MaybeNull UrlTemplate initializationTemplate, @MaybeNull UrlTemplate mediaTemplate, long availabilityTimeOffset, long periodStartUs) {
            super(initialization, timescale, presentationTimeOffset, startNumber, duration, timeline, ptsOffset, availabilityTimeOffset, periodStartUs);
            this.initializationTemplate = initializationTemplate;
            this.mediaTemplate = mediaTemplate;
            this.segmentCount = segmentCount;
        }

        @Override
        @MaybeNull
        public DataSpec getInitialization(TrackInfo trackInfo) {
            // Without an initialization template, the base class's fixed initialization is used.
            // With one, the URI is built from the track format's id and bitrate with 0 for the
            // number and time, and the DataSpec gets 0 and -1 for its other arguments.
            UrlTemplate urlTemplate = this.initializationTemplate;
            if (urlTemplate == null) {
                return super.getInitialization(trackInfo);
            }
            Format format = trackInfo.format;
            return new DataSpec(urlTemplate.buildUri(format.id, 0L, format.bitrate, 0L), 0L, -1L);
        }

        @Override
        public long getSegmentCount(long periodDurationUs) {
            long count;
            List<SegmentTimelineEntry> list = this.timeline;
            if (list != null) {
                count = list.size();
            } else {
                long segmentCount = this.segmentCount;
                if (segmentCount != -1) {
                    // The range is inclusive: startNumber 5 and segmentCount 10 give 6 segments.
                    return (segmentCount - this.startNumber) + 1;
                }
                if (periodDurationUs == -9223372036854775807L) {
                    return -1L;
                }
                // The count is periodDurationUs * timescale divided by duration * 1000000, rounded
                // up with RoundingMode.CEILING. BigInteger keeps the products from overflowing. A
                // 10,000,000 microsecond period with timescale 1 and duration 4 gives ceil(10 / 4)
                // = 3.
                count = BigIntegers.divide(BigInteger.valueOf(periodDurationUs).multiply(BigInteger.valueOf(this.timescale)), BigInteger.valueOf(this.duration).multiply(BigInteger.valueOf(1000000L)), RoundingMode.CEILING).longValue();
            }
            return count;
        }

        @Override
        public DataSpec getSegmentUrl(TrackInfo trackInfo, long segmentNum) {
            List<SegmentTimelineEntry> list = this.timeline;
            Format format = trackInfo.format;
            // The time passed to the template stays in timescale units and, unlike
            // getSegmentTimeUs, does not subtract presentationTimeOffset.
            return new DataSpec(this.mediaTemplate.buildUri(format.id, segmentNum, format.bitrate, list != null ? list.get((int) (segmentNum - this.startNumber)).time : (segmentNum - this.startNumber) * this.duration), 0L, -1L);
        }
    }

    public MediaSegmentBase(@MaybeNull DataSpec initialization, long timescale, long presentationTimeOffset) {
        this.initialization = initialization;
        this.timescale = timescale;
        this.presentationTimeOffset = presentationTimeOffset;
    }

    @MaybeNull
    public DataSpec getInitialization(TrackInfo trackInfo) {
        return this.initialization;
    }

    /**
     * Passes presentationTimeOffset to Util.scaleLargeTimestamp with 1000000 and timescale.
     */
    public long getPresentationDurationUs() {
        return Util.scaleLargeTimestamp(this.presentationTimeOffset, 1000000L, this.timescale);
    }
}
