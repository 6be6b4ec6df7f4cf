/*
 * Holds extras in the map returned by b(), copying a starting set on construction, then reading by
 * key through a and writing through put2.
 */
package com.cyvodex.ad;

/**
 * {@link Ya0} implementation whose values can be modified from outside.
 */
public final class MutableExtras extends Ya0 {

    public MutableExtras() {
        this(null, 1, (mn0) null);
    }

    public MutableExtras(@Fs2 Ya0 initialExtras) {
        super();
        cF1.p(initialExtras, "initialExtras");
        b().putAll(initialExtras.b());
    }

    // $FF: synthetic method
    public MutableExtras(Ya0 initialExtras, int mask, mn0 marker) {
        // Bit 1 of the mask means the argument was omitted, so Ya0.a.b is copied instead.
        this((mask & 1) != 0 ? Ya0.a.b : initialExtras);
    }

    @Override
    @Wt2
    public <T> T a(@Fs2 Ya0.b<T> key) {
        cF1.p(key, "key");
        return (T) this.b().get(key);
    }

    public final <T> void put2(@Fs2 Ya0.b<T> key, T t) {
        cF1.p(key, "key");
        this.b().put(key, t);
    }
}
