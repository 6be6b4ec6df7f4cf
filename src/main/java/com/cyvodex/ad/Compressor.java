package com.cyvodex.ad;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Implements compression using a specific compression algorithm.
 */
@ExperimentalApi("https://github.com/grpc/grpc-java/issues/1704")
public interface Compressor {
    /**
     * Gets the message encoding for this {@link Compressor}.
     */
    String getMessageEncoding();

    /**
     * Wraps the given {@link OutputStream} and compresses data that is written.
     *
     * @param os the stream to which compressed data will be written.
     * @return an {@link OutputStream} that will compress data written to it.
     * @throws IOException if an I/O error occurs.
     */
    OutputStream compress(OutputStream os) throws IOException;
}
