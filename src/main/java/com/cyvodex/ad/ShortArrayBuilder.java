/*
 * Collects shorts into an array of fixed capacity and copies out the filled part on request.
 */
package com.cyvodex.ad;

public final class ShortArrayBuilder extends PrimitiveArrayBuilder<short[]> {

    @NotNullValue
    public final short[] data;

    public ShortArrayBuilder(int size) {
        super(size);
        this.data = new short[size];
    }

    public final void append(short value) {
        int position = getPosition();
        // The position advances before the write; appending beyond the constructor's capacity
        // throws ArrayIndexOutOfBoundsException.
        setPosition(position + 1);
        this.data[position] = value;
    }

    @Override
    public int sizeOf(@NotNullValue short[] values) {
        NullChecks.checkParameter(values, "<this>");
        return values.length;
    }

    @NotNullValue
    public final short[] toArray() {
        return copyTo(this.data, new short[size()]);
    }
}
