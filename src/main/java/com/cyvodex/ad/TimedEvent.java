/*
 * An immutable record of a Cue together with a timestamp and a duration, all set once when it is
 * constructed.
 */
package com.cyvodex.ad;

@Stable
public final class TimedEvent {

    public final Cue unit;

    public final long    timestamp;

    public final long    duration;

    public TimedEvent(final Cue unit, final long timestamp, final long duration) {
        this.unit = unit;
        this.timestamp = timestamp;
        this.duration = duration;
    }
}
