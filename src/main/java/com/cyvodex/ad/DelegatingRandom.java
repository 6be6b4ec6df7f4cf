/*
 * Adapts a Kotlin Random to the java.util.Random API by forwarding each overridden draw to impl,
 * so inherited methods that build on next(int) also draw from impl. A seed passed to setSeed never
 * reaches impl, and only the first call, made during construction, is accepted.
 */
package com.cyvodex.ad;

import java.util.Random;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class DelegatingRandom extends Random {
    /**
     * Set by the first setSeed call; once it is true, every later setSeed throws.
     */
    public boolean seeded;
    private static final long serialVersionUID = 0;
    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    public final kotlin.random.Random impl;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public DelegatingRandom(@NotNull kotlin.random.Random impl) {
        super();
        Intrinsics.checkNotNullParameter(impl, "impl");
        this.impl = impl;
    }

    @NotNull
    public final kotlin.random.Random getImpl() {
        return this.impl;
    }

    @Override
    public int next(int bits) {
        // Forwards to nextBits, which returns an int whose lowest bits random bits are random.
        return this.impl.nextBits(bits);
    }

    @Override
    public boolean nextBoolean() {
        return this.impl.nextBoolean();
    }

    @Override
    public void nextBytes(@NotNull byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        this.impl.nextBytes(bytes);
    }

    @Override
    public double nextDouble() {
        return this.impl.nextDouble();
    }

    @Override
    public float nextFloat() {
        return this.impl.nextFloat();
    }

    @Override
    public int nextInt() {
        return this.impl.nextInt();
    }

    @Override
    public long nextLong() {
        return this.impl.nextLong();
    }

    // The call made by Random's constructor is allowed; any later call fails.
    @Override
    public void setSeed(long seed) {
        if (this.seeded) {
            throw new UnsupportedOperationException("Setting seed is not supported.");
        }
        this.seeded = true;
    }

    @Override
    public int nextInt(int bound) {
        // Kotlin's nextInt(until) rejects a bound of zero or less with IllegalArgumentException.
        return this.impl.nextInt(bound);
    }
}
