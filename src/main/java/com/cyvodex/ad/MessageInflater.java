/*
 * Inflates raw-deflate data in an okio Buffer back into that same Buffer. The constructor connects
 * a staging buffer to an InflaterSource over a nowrap Inflater. inflate moves the input into the
 * staging buffer, appends four bytes, and reads through the source until the inflater has consumed
 * them all. With noContextTakeover the inflater is reset for each message; otherwise its state
 * carries over from one call to the next.
 */
package com.cyvodex.ad;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.InflaterSource;
import okio.Source;
import org.jetbrains.annotations.NotNull;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Inflater;

public final class MessageInflater implements Closeable {
    public final boolean noContextTakeover;
    @NotNull
    public final Buffer deflatedBuffer;
    @NotNull
    public final Inflater inflater;
    @NotNull
    public final InflaterSource inflaterSource;

    /**
     * @param noContextTakeover whether the inflater is reset before each message
     */
    public MessageInflater(final boolean noContextTakeover) {
        this.noContextTakeover = noContextTakeover;
        deflatedBuffer = new Buffer();
        // nowrap true: the input has no zlib header or checksum.
        inflater = new Inflater(true);
        inflaterSource = new InflaterSource((Source) deflatedBuffer, inflater);
    }

    /**
     * Inflates {@code buffer} in-place.
     */
    public final void inflate(@NotNull final Buffer buffer) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // The staging buffer must be empty when a call starts; leftover bytes make it throw
        // IllegalArgumentException.
        if (!(deflatedBuffer.size() == 0L)) {
            String message = "Failed requirement.".toString();
            throw new IllegalArgumentException(message);
        } else {
            if (noContextTakeover) {
                inflater.reset();
            }
            // writeAll drains buffer, so the inflated output written back into it replaces the
            // input.
            deflatedBuffer.writeAll(buffer);
            deflatedBuffer.writeInt(65535);
            // getBytesRead counts input consumed so far. Example: 100 bytes read before, plus 20
            // payload bytes and the 4 appended, gives a target of 124.
            long totalBytesToRead = inflater.getBytesRead() + deflatedBuffer.size();
            do {
                inflaterSource.read(buffer, Long.MAX_VALUE);
            }
            while (inflater.getBytesRead() < totalBytesToRead);
        }
    }

    @Override
    public void close() throws IOException {
        inflaterSource.close();
    }
}
