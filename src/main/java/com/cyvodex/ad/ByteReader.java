/*
 * One read call into a byte-array slice, which may throw IOException.
 */
package com.cyvodex.ad;

import java.io.IOException;

public interface ByteReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
