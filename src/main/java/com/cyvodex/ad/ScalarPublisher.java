package com.cyvodex.ad;

public final class ScalarPublisher<T>
extends S11<T>
implements Mq3<T> {
    public final T value;

    public ScalarPublisher(T value) {
        this.value = value;
    }

    @Override
    public T call() {
        return this.value;
    }

    /**
     * Each subscriber gets its own Nq3 holding the same value.
     */
    @Override
    public void n6(uT3<? super T> s) {
        s.onSubscribe(new Nq3<>(s, this.value));
    }
}
