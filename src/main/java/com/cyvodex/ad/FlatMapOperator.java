package com.cyvodex.ad;

public final class FlatMapOperator<T, R>
extends S11<R> {
    public final yX2<T> source;
    public final wa1<? super T, ? extends yX2<? extends R>> mapper;
    public final int prefetch;
    public final CK0 errorMode;

    public FlatMapOperator(yX2<T> source, wa1<? super T, ? extends yX2<? extends R>> mapper, int prefetch, CK0 errorMode) {
        this.source = source;
        this.mapper = mapper;
        this.prefetch = prefetch;
        this.errorMode = errorMode;
    }

    /**
     * When m41.b returns true, the subscriber is handled there and the source is never subscribed.
     * Otherwise the source is wrapped using prefetch and errorMode.
     */
    @Override
    public void n6(uT3<? super R> s) {
        if (m41.b(this.source, s, this.mapper)) {
            return;
        }
        this.source.h(k21.L8(s, this.mapper, this.prefetch, this.errorMode));
    }
}
