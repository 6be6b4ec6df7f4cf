/*
 * Models an unsigned 64-bit number on top of a plain long whose bits are read as unsigned. Nearly
 * all work happens in static methods that take the raw long. Narrower operands are zero-extended
 * with masks; addition, subtraction, multiplication and shifts wrap modulo 2^64; division,
 * remainder and comparison go through unsigned JDK helpers or UnsignedKt. An instance only boxes
 * the value for use as an object, and its equals, hashCode, toString and compareTo forward to the
 * static versions.
 */
package com.cyvodex.ad;

@JvmInline
@SinceKotlin(version = "1.5")
@WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
public final class ULong implements Comparable {
    public static final long MIN_VALUE = 0L;
    /**
     * All 64 bits are set, which read as unsigned is 2^64 - 1, the largest value.
     */
    public static final long MAX_VALUE = -1L;
    public static final int SIZE_BYTES = 8;
    public static final int SIZE_BITS = 64;

    @NonNull
    public static final Companion Companion = new Companion(null);

    /**
     * Raw bits; negative longs stand for values at or above 2^63.
     */
    public final long data;

    @ValueConstructor
    @InternalApi
    public ULong(long data) {
        this.data = data;
    }

    @InlineOnly
    public static final long minus(long value, int other) {
        // Masking keeps the int's 32 bits without sign extension: int -1 becomes 4294967295, so
        // 4294967296 minus it gives 1.
        return constructorImpl(value - constructorImpl(other & 0xffffffffL));
    }

    @InlineOnly
    public static final long minus(long value, short other) {
        return constructorImpl(value - constructorImpl(other & 0xffffL));
    }

    @InlineOnly
    public static final byte mod(long value, byte other) {
        // The remainder is below the divisor, which is at most 255, so it fits the byte's bits.
        // Example: (byte) 200 masks to 200, and 1003 mod 200 is 3.
        return UnsignedByte.constructorImpl((byte) (int) Long.remainderUnsigned(value, constructorImpl(other & 0xffL)));
    }

    @InlineOnly
    public static final long mod(long value, long other) {
        // For unsigned values mod and rem give the same result, since neither operand is negative.
        return Long.remainderUnsigned(value, other);
    }

    @InlineOnly
    public static final int mod(long value, int other) {
        return UnsignedInt.constructorImpl((int) Long.remainderUnsigned(value, constructorImpl(other & 0xffffffffL)));
    }

    @InlineOnly
    public static final short mod(long value, short other) {
        return UnsignedShort.constructorImpl((short) (int) Long.remainderUnsigned(value, constructorImpl(other & 0xffffL)));
    }

    @InlineOnly
    public static final long or(long value, long other) {
        return constructorImpl(value | other);
    }

    @InlineOnly
    public static final long plus(long value, byte other) {
        return constructorImpl(value + constructorImpl(other & 0xffL));
    }

    @InlineOnly
    public static final long plus(long value, long other) {
        return constructorImpl(value + other);
    }

    @InlineOnly
    public static final long plus(long value, int other) {
        return constructorImpl(value + constructorImpl(other & 0xffffffffL));
    }

    @InlineOnly
    public static final long plus(long value, short other) {
        return constructorImpl(value + constructorImpl(other & 0xffffL));
    }

    @InlineOnly
    public static final UnsignedLongRange rangeTo(long value, long other) {
        // Inclusive range from value to other.
        return new UnsignedLongRange(value, other, null);
    }

    @InlineOnly
    @SinceKotlin(version = "1.9")
    @WasExperimental(markerClass = ExperimentalRangeMarker.class)
    public static final UnsignedLongRange rangeUntil(long value, long other) {
        // A range that stops before other, built by UnsignedRanges.until.
        return UnsignedRanges.until(value, other);
    }

    @InlineOnly
    public static final long rem(long value, byte other) {
        return Long.remainderUnsigned(value, constructorImpl(other & 0xffL));
    }

    @InlineOnly
    public static final long rem(long value, long other) {
        // rem with a long operand goes through UnsignedKt.ulongRemainder rather than
        // Long.remainderUnsigned directly.
        return UnsignedKt.ulongRemainder(value, other);
    }

    @InlineOnly
    public static final long rem(long value, int other) {
        return Long.remainderUnsigned(value, constructorImpl(other & 0xffffffffL));
    }

    @InlineOnly
    public static final long rem(long value, short other) {
        return Long.remainderUnsigned(value, constructorImpl(other & 0xffffL));
    }

    @InlineOnly
    public static final long shl(long value, int bitCount) {
        // Java uses only the low six bits of bitCount, so shifting by 64 leaves the value
        // unchanged.
        return constructorImpl(value << bitCount);
    }

    @InlineOnly
    public static final long shr(long value, int bitCount) {
        // A logical shift fills with zeros: -1 shifted right by 60 gives 15.
        return constructorImpl(value >>> bitCount);
    }

    @InlineOnly
    public static final long times(long value, byte other) {
        return constructorImpl(value * constructorImpl(other & 0xffL));
    }

    @InlineOnly
    public static final long times(long value, long other) {
        return constructorImpl(value * other);
    }

    @InlineOnly
    public static final long times(long value, int other) {
        // The product wraps modulo 2^64 like plain long multiplication; the low 64 bits are the
        // same for signed and unsigned operands.
        return constructorImpl(value * constructorImpl(other & 0xffffffffL));
    }

    @InlineOnly
    public static final long and(long value, long other) {
        return constructorImpl(value & other);
    }

    @InlineOnly
    public static final long times(long value, short other) {
        return constructorImpl(value * constructorImpl(other & 0xffffL));
    }

    public static final ULong box(long value) {
        return new ULong(value);
    }

    @InlineOnly
    public static final byte toByte(long value) {
        // Keeps the low 8 bits: 300 becomes 44.
        return (byte) (int) value;
    }

    @InlineOnly
    public static final int compareTo(long value, byte other) {
        // Unsigned comparison: the raw value -1 ranks above every byte, since it is the largest
        // ULong.
        return Long.compareUnsigned(value, constructorImpl(other & 0xffL));
    }

    @InlineOnly
    public static final double toDouble(long value) {
        // Reads the bits as unsigned, so raw -1 converts to about 1.8446744073709552E19 rather
        // than -1.0.
        return UnsignedKt.ulongToDouble(value);
    }

    @InlineOnly
    public static final float toFloat(long value) {
        // Converts through double first, so the result can carry two roundings.
        return (float) UnsignedKt.ulongToDouble(value);
    }

    @InlineOnly
    public static int compareTo(long value, long other) {
        return UnsignedKt.ulongCompare(value, other);
    }

    @InlineOnly
    public static final int toInt(long value) {
        // Keeps the low 32 bits, which may come out negative.
        return (int) value;
    }

    @InlineOnly
    public static final int compareTo(long value, int other) {
        return Long.compareUnsigned(value, constructorImpl(other & 0xffffffffL));
    }

    @InlineOnly
    public static final long toLong(long value) {
        return value;
    }

    @InlineOnly
    public static final int compareTo(long value, short other) {
        return Long.compareUnsigned(value, constructorImpl(other & 0xffffL));
    }

    @InlineOnly
    public static final short toShort(long value) {
        return (short) (int) value;
    }

    @ValueConstructor
    @InternalApi
    public static long constructorImpl(long value) {
        // Identity: any long is a valid ULong, so nothing is checked.
        return value;
    }

    @NonNull
    public static String toStringImpl(long value) {
        // Prints in base 10 as unsigned, so the raw -1 shows as 18446744073709551615.
        return UnsignedKt.ulongToString(value, 10);
    }

    @InlineOnly
    public static final long dec(long value) {
        // Wraps: dec of 0 gives the raw -1, the largest value.
        return constructorImpl(value + -1L);
    }

    @InlineOnly
    public static final byte toUByte(long value) {
        return UnsignedByte.constructorImpl((byte) (int) value);
    }

    @InlineOnly
    public static final long div(long value, byte other) {
        // The divisor byte is zero-extended first: (byte) -1 divides by 255, not by -1.
        return Long.divideUnsigned(value, constructorImpl(other & 0xffL));
    }

    @InlineOnly
    public static final int toUInt(long value) {
        return UnsignedInt.constructorImpl((int) value);
    }

    @InlineOnly
    public static final long div(long value, long other) {
        return UnsignedKt.ulongDivide(value, other);
    }

    @InlineOnly
    public static final long toULong(long value) {
        // Returns the bits unchanged, as do toLong and constructorImpl.
        return value;
    }

    @InlineOnly
    public static final long div(long value, int other) {
        return Long.divideUnsigned(value, constructorImpl(other & 0xffffffffL));
    }

    @InlineOnly
    public static final short toUShort(long value) {
        return UnsignedShort.constructorImpl((short) (int) value);
    }

    @InlineOnly
    public static final long div(long value, short other) {
        return Long.divideUnsigned(value, constructorImpl(other & 0xffffL));
    }

    public static boolean equalsImpl(long value, Object other) {
        if (!(other instanceof ULong)) {
            return false;
        }
        // Only a ULong can be equal; a boxed Long with the same bits is not.
        return value == ((ULong) other).unbox();
    }

    @InlineOnly
    public static final long xor(long value, long other) {
        return constructorImpl(value ^ other);
    }

    public static final boolean equalsImpl(long value, long other) {
        return value == other;
    }

    @InlineOnly
    public static final long floorDiv(long value, byte other) {
        return Long.divideUnsigned(value, constructorImpl(other & 0xffL));
    }

    @InlineOnly
    public static final long floorDiv(long value, long other) {
        // floorDiv equals div for unsigned operands, as the quotient is never negative.
        return Long.divideUnsigned(value, other);
    }

    @InlineOnly
    public static final long floorDiv(long value, int other) {
        return Long.divideUnsigned(value, constructorImpl(other & 0xffffffffL));
    }

    @InlineOnly
    public static final long floorDiv(long value, short other) {
        return Long.divideUnsigned(value, constructorImpl(other & 0xffffL));
    }

    @InternalApi
    public static void getData$annotations() {}

    public static int hashCodeImpl(long value) {
        // Same hash as a Long with identical bits.
        return Long.hashCode(value);
    }

    @InlineOnly
    public static final long inc(long value) {
        // Wraps: inc of the largest value gives 0.
        return constructorImpl(value + 1L);
    }

    @InlineOnly
    public static final long inv(long value) {
        // Flips all 64 bits: inv of 0 is the largest value.
        return constructorImpl(~value);
    }

    @InlineOnly
    public static final long minus(long value, byte other) {
        return constructorImpl(value - constructorImpl(other & 0xffL));
    }

    @InlineOnly
    public static final long minus(long value, long other) {
        return constructorImpl(value - other);
    }

    @Override
    public int compareTo(Object o) {
        // The cast throws ClassCastException for anything but a ULong, and unbox throws
        // NullPointerException for null.
        long other = ((ULong) o).unbox();
        return UnsignedKt.ulongCompare(unbox(), other);
    }

    @InlineOnly
    public final int compareTo(long other) {
        return UnsignedKt.ulongCompare(unbox(), other);
    }

    @Override
    public boolean equals(Object o) {
        return equalsImpl(data, o);
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(data);
    }

    public final long unbox() {
        return data;
    }

    @Override
    @NonNull
    public String toString() {
        return toStringImpl(data);
    }

    public static final class Companion {
        /**
         * Delegates to the private constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
