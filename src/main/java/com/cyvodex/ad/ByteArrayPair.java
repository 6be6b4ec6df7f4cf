/*
 * Holds two byte arrays. The constructor keeps the given references and both getters return them
 * unchanged.
 */
package com.cyvodex.ad;

/**
 * Container for two byte arrays.
 */
public final class ByteArrayPair {
    public final byte[] first;
    public final byte[] second;

    public ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    public byte[] getFirst() {
        return first;
    }

    public byte[] getSecond() {
        return second;
    }
}
