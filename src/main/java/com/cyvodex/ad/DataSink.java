package com.cyvodex.ad;

import java.io.IOException;

/**
 * A component to which streams of data can be written.
 */
public interface DataSink {

    /**
     * Factory for {@link DataSink} instances.
     */
    interface DataSinkFactory {
        /**
         * Creates a {@link DataSink} instance.
         */
        DataSink createDataSink();
    }

    /**
     * Opens the sink to write the specified data.
     *
     * @param dataSpec Defines the data to be written.
     * @throws IOException If an error occurs opening the sink.
     */
    void open(com.google.android.exoplayer2.upstream.b dataSpec) throws IOException;

    /**
     * Closes the sink.
     *
     * @throws IOException If an error occurs closing the sink.
     */
    void close() throws IOException;

    /**
     * Writes to the sink.
     *
     * @param buffer A buffer from which data should be written.
     * @param offset The offset of the data to be written.
     * @param length The length of the data to be written.
     * @throws IOException If an error occurs writing to the sink.
     */
    void write(byte[] buffer, int offset, int length) throws IOException;
}
