/*
 * Receives stream data for one track: it is set up against an output, fed buffers, given sample
 * boundaries, flushed and reset.
 */
package com.cyvodex.ad;

import androidx.media3.common.ParserException;

@UnstableMarker
public interface TrackSink {
    void reset();

    void consume(ParsableBuffer data) throws ParserException;

    void flush();

    void endSample(long timeUs, int flags);

    void init(ExtractorOutputTarget output, StreamPayloadReader.TrackIdGenerator idGenerator);
}
