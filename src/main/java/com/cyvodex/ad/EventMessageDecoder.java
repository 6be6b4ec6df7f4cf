/*
 * Turns a metadata buffer into a single EventMessage built from two null-terminated strings, two
 * longs and the remaining bytes as message data.
 */
package com.cyvodex.ad;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

@Stable
public final class EventMessageDecoder extends BufferMetadataDecoder {
    @Override
    public Metadata decode(MetadataBuffer inputBuffer, ByteBuffer byteBuffer) {
        // Reads the buffer's backing array up to its limit; array() throws for a buffer without an
        // accessible array.
        return new Metadata(parseEventMessage(new Callback3(byteBuffer.array(), byteBuffer.limit())));
    }

    public EventMessage parseEventMessage(Callback3 data) {
        // A missing string fails checkNotNull; the payload copy runs from just after the second
        // long to the limit and may be empty.
        return new EventMessage(MediaAssertions.checkNotNull(data.readNullTerminatedString()), MediaAssertions.checkNotNull(data.readNullTerminatedString()), data.readLong(), data.readLong(), Arrays.copyOfRange(data.getData(), data.getPosition(), data.limit()));
    }
}
