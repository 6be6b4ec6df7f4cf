/*
 * An Okio sink that discards everything written to it. write consumes the bytes from the source
 * buffer without storing them, flush and close do nothing, and timeout never expires.
 */
package com.cyvodex.ad;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.Sink;
import okio.Timeout;
import org.jetbrains.annotations.NotNull;

import java.io.EOFException;

public final class NullSink implements Sink {
    @Override
    @NotNull
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void write(@NotNull Buffer source, long byteCount) throws EOFException {
        Intrinsics.checkNotNullParameter(source, "source");
        // skip removes exactly byteCount bytes and throws EOFException if the buffer holds fewer.
        source.skip(byteCount);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
