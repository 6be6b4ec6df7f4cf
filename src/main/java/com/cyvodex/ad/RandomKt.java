/*
 * Converts between RandomSource and java.util.Random without stacking adapters, and turns two int
 * bit groups into a double.
 */
package com.cyvodex.ad;

import java.util.Random;

public final class RandomKt {
    @NonNull
    @SinceKotlin(version = "1.3")
    public static final Random asJavaRandom(@NonNull RandomSource source) {
        RandomSource receiver = source;
        Intrinsics.p(receiver, "<this>");
        Random r = null;
        AbstractJavaBackedRandom backedRandom = receiver instanceof AbstractJavaBackedRandom ? (AbstractJavaBackedRandom) receiver : null;
        // When the source is a Java-backed wrapper whose inner Random is non-null, that Random is
        // returned as is; otherwise the source is wrapped in DelegatingRandom. A round trip
        // therefore gives back the original object.
        if (!(backedRandom == null || (r = backedRandom.getImpl()) == null)) {
            return r;
        }
        return new DelegatingRandom(source);
    }

    @NonNull
    @SinceKotlin(version = "1.3")
    public static final RandomSource asKotlinRandom(@NonNull Random random) {
        Intrinsics.p(random, "<this>");
        RandomSource impl = null;
        DelegatingRandom delegatingRandom2 = random instanceof DelegatingRandom ? (DelegatingRandom) random : null;
        // Mirror of asJavaRandom: a DelegatingRandom is unwrapped to its inner RandomSource, and
        // any other Random is wrapped in JavaBackedRandom.
        if (!(delegatingRandom2 == null || (impl = delegatingRandom2.getImpl()) == null)) {
            return impl;
        }
        return new JavaBackedRandom(random);
    }

    @InlineOnly
    public static final RandomSource defaultRandom() {
        return PlatformDefaults.IMPLEMENTATION.defaultPlatformRandom();
    }

    // Combines 27 high bits and 26 low bits into a double in [0, 1).
    public static final double doubleFromBits(int i, int i2) {
        // The first int is shifted left by 27 as a long before the second is added, so the sum
        // cannot overflow int before the division.
        return (((long) i << 27) + i2) / 9.007199254740992E15;
    }
}
