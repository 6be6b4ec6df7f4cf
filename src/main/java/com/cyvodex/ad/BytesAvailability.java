package com.cyvodex.ad;

import java.io.IOException;

/**
 * Capable of reporting the number of bytes that can be made available without blocking.
 */
public interface BytesAvailability {

    /**
     * Get the number of bytes that can be made available without blocking.
     *
     * @return The number of bytes that can be made available without blocking.
     */
    int available() throws IOException;
}
