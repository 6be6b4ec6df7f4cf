/*
 * Inclusive range of unsigned 64-bit values stored as signed long bits, with a step of 1. All
 * comparisons use Long.compareUnsigned, so bit patterns with the top bit set count as the largest
 * values. getStart, getEndInclusive and getEndExclusive box the raw bits as ULong.
 */
package com.cyvodex.ad;

@SinceKotlin(version = "1.5")
@WasExperimental(markerClass = {ExperimentalUnsignedTypes.class})
public final class ULongRange extends ULongProgression implements ClosedRange, RangeMarker {

    @NonNull
    public static final Companion Companion = new Companion(null);

    // Start lies above end, so this range holds no values.
    @NonNull
    public static final ULongRange EMPTY = new ULongRange(-1, 0, null);

    public ULongRange(long j, long j2, DefaultConstructorMarker defaultConstructorMarker) {
        // The marker argument is ignored, and construction forwards to the two-argument
        // constructor.
        this(j, j2);
    }

    public ULongRange(long j, long j2) {
        super(j, j2, 1L, null);
    }

    // Carries the annotations of the endExclusive property.
    @KotlinDeprecated(message = "Can throw an exception when it's impossible to represent the value with ULong type, for example, when the range includes MAX_VALUE. It's recommended to use 'endInclusive' property that doesn't throw.")
    @SinceKotlin(version = "1.9")
    @WasExperimental(markerClass = {ExperimentalStdlibApi.class})
    public static void getEndExclusive$annotations() {
    }

    @NonNull
    public static final ULongRange getEMPTY() {
        return EMPTY;
    }

    @Override
    public Comparable getEndExclusive() {
        return ULong.fromBits(getEndExclusiveValue());
    }

    @Override
    public Comparable getEndInclusive() {
        return ULong.fromBits(getEndInclusiveValue());
    }

    @Override
    public Comparable getStart() {
        return ULong.fromBits(getStartValue());
    }

    public boolean contains(long j) {
        // Both comparisons are unsigned; in the range 0..10, the bits of -1 are the largest
        // unsigned value and fall outside.
        return Long.compareUnsigned(getFirst(), j) <= 0 && Long.compareUnsigned(j, getLast()) <= 0;
    }

    public long getEndExclusiveValue() {
        // A last of -1 is the unsigned maximum, so adding one would wrap to zero; for 0..9 the
        // result is 10.
        if (getLast() == -1) {
            throw new IllegalStateException("Cannot return the exclusive upper bound of a range that includes MAX_VALUE.".toString());
        }
        return ULong.unsignedOf(getLast() + ULong.unsignedOf(1 & 4294967295L));
    }

    public long getEndInclusiveValue() {
        return getLast();
    }

    public long getStartValue() {
        return getFirst();
    }

    @Override
    public boolean isEmpty() {
        return Long.compareUnsigned(getFirst(), getLast()) > 0;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints both bounds as unsigned decimals, for example 1..2.
        return ULong.toUnsignedString(getFirst()) + ".." + ULong.toUnsignedString(getLast());
    }

    @Override
    public boolean contains(Comparable comparable) {
        return contains(((ULong) comparable).getData());
    }

    @Override
    public boolean equals(@Nullable2 Object obj) {
        if (obj instanceof ULongRange) {
            // Any two empty ranges are equal whatever their bounds, for example 5..3 and 9..1;
            // otherwise both bounds must match exactly.
            if (!isEmpty() || !((ULongRange) obj).isEmpty()) {
                ULongRange uLongRange = (ULongRange) obj;
                if (getFirst() != uLongRange.getFirst() || getLast() != uLongRange.getLast()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            // All empty ranges share one hash, which keeps hashing consistent with equals.
            return -1;
        }
        long first = getFirst();
        // Each bound folds its high 32 bits into its low bits by XOR before truncating to int; for
        // 1..2 this gives 1*31+2 = 33.
        return (((int) ULong.unsignedOf(first ^ ULong.unsignedOf(first >>> 32))) * 31) + ((int) ULong.unsignedOf(getLast() ^ ULong.unsignedOf(getLast() >>> 32)));
    }

    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public final ULongRange getEMPTY() {
            return ULongRange.getEMPTY();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
