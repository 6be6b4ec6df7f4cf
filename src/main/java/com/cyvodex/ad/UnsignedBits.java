/*
 * Bit-level helpers that treat byte and short values as unsigned. Each masks to 8 or 16 bits, uses
 * Integer's bit operations and casts back. Counts are reported for the narrow width, and rotation
 * amounts wrap modulo that width.
 */
package com.cyvodex.ad;

public class UnsignedBits extends BitsBase {
    @InlineOnly
    @SinceKotlin(version = "1.4")
    public static final int leadingZerosByte(byte value) {
        // Masking stops sign extension, and subtracting 24 drops the int's extra high bits, so
        // 0x10 gives 27 − 24 = 3 and 0 gives 8.
        return Integer.numberOfLeadingZeros(value & 0xff) - 24;
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    public static final int leadingZerosShort(short value) {
        return Integer.numberOfLeadingZeros(value & 0xffff) - 16;
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    public static final int bitCountByte(byte value) {
        return Integer.bitCount(value & 0xff);
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    public static final int bitCountShort(short value) {
        return Integer.bitCount(value & 0xffff);
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    public static final int trailingZerosByte(byte value) {
        // The extra high bit caps the result at the type width for zero
        return Integer.numberOfTrailingZeros(value | 0x100);
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    public static final int trailingZerosShort(short value) {
        return Integer.numberOfTrailingZeros(value | 0x10000);
    }

    @SinceKotlin(version = "1.6")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    public static final byte rotateLeftByte(byte value, int bitCount) {
        // Masking with 7 wraps the count, so -1 becomes 7, a rotation right by one.
        int shift = bitCount & 7;
        // Subtraction binds tighter than >>>, so this shifts right by 8 − shift. For 0x81 rotated
        // by 1 that is 0x01 | 0x02 = 0x03, and shift 0 returns the value unchanged.
        return (byte) ((value & 0xff) >>> 8 - shift | value << shift);
    }

    @SinceKotlin(version = "1.6")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    public static final short rotateLeftShort(short value, int bitCount) {
        int shift = bitCount & 0xf;
        return (short) ((value & 0xffff) >>> 16 - shift | value << shift);
    }

    @SinceKotlin(version = "1.6")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    public static final byte rotateRightByte(byte value, int bitCount) {
        int shift = bitCount & 7;
        return (byte) ((value & 0xff) >>> shift | value << 8 - shift);
    }

    @SinceKotlin(version = "1.6")
    @WasExperimental(markerClass = ExperimentalUnsignedTypes.class)
    public static final short rotateRightShort(short value, int bitCount) {
        int shift = bitCount & 0xf;
        return (short) ((value & 0xffff) >>> shift | value << 16 - shift);
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    public static final byte highestOneBitByte(byte value) {
        // The mask is needed here, since sign extension would raise the highest bit; 0xF0 gives
        // 0x80.
        return (byte) Integer.highestOneBit(value & 0xff);
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    public static final short highestOneBitShort(short value) {
        return (short) Integer.highestOneBit(value & 0xffff);
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    public static final byte lowestOneBitByte(byte value) {
        // No mask is needed because sign extension does not move the lowest set bit; 0x80 yields
        // 0x80 as byte -128.
        return (byte) Integer.lowestOneBit(value);
    }

    @InlineOnly
    @SinceKotlin(version = "1.4")
    public static final short lowestOneBitShort(short value) {
        return (short) Integer.lowestOneBit(value);
    }
}
