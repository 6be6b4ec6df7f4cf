/*
 * Reads doubles from a vector view over a ByteBuffer. initAt passes the position, the double width
 * of 8 and the buffer to reset, and getDoubleAt reads at the offset elementOffset computes for an
 * index.
 */
package com.cyvodex.ad;

import java.nio.ByteBuffer;

public final class DoubleValueTable extends VectorBase {
    public DoubleValueTable initAt(int position, ByteBuffer buffer) {
        reset(position, 8, buffer);
        return this;
    }

    public double getDoubleAt(int index) {
        return this.buffer.getDouble(elementOffset(index));
    }
}
