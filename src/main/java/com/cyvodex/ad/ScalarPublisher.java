/*
 * Flowable holding one fixed value; through ScalarCallable, operators such as FlowableScalarXMap
 * can read it with call and skip subscribing.
 */
package com.cyvodex.ad;

import io.reactivex.Flowable;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.subscriptions.ScalarSubscription;
import org.reactivestreams.Subscriber;

public final class ScalarPublisher<T>
extends Flowable<T>
implements ScalarCallable<T> {
    public final T value;

    public ScalarPublisher(T value) {
        this.value = value;
    }

    @Override
    public T call() {
        return this.value;
    }

    /**
     * Each subscriber gets its own ScalarSubscription holding the same value.
     */
    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // ScalarSubscription emits the value once a positive request arrives, then completes.
        s.onSubscribe(new ScalarSubscription<>(s, this.value));
    }
}
