/*
 * Flowable that maps each source item through mapper to a Publisher and relays the inner items
 * through FlowableConcatMap. Inner publishers are therefore subscribed one at a time, in source
 * order.
 */
package com.cyvodex.ad;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableConcatMap;
import io.reactivex.internal.operators.flowable.FlowableScalarXMap;
import io.reactivex.internal.util.ErrorMode;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class FlatMapOperator<T, R>
extends Flowable<R> {
    public final Publisher<T> source;
    public final Function<? super T, ? extends Publisher<? extends R>> mapper;
    /**
     * Forwarded to FlowableConcatMap as the number of source items to request ahead.
     */
    public final int prefetch;
    /**
     * Also forwarded; it decides whether an error ends the stream at once, after the current inner
     * publisher, or after everything finishes.
     */
    public final ErrorMode errorMode;

    public FlatMapOperator(Publisher<T> source, Function<? super T, ? extends Publisher<? extends R>> mapper, int prefetch, ErrorMode errorMode) {
        this.source = source;
        this.mapper = mapper;
        this.prefetch = prefetch;
        this.errorMode = errorMode;
    }

    /**
     * When FlowableScalarXMap.tryScalarXMapSubscribe returns true, the subscriber is handled there and the source is never subscribed.
     * Otherwise the source is wrapped using prefetch and errorMode.
     */
    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        if (FlowableScalarXMap.tryScalarXMapSubscribe(this.source, s, this.mapper)) {
            return;
        }
        this.source.subscribe(FlowableConcatMap.subscribe(s, this.mapper, this.prefetch, this.errorMode));
    }
}
