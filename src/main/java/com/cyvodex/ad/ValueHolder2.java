package com.cyvodex.ad;

public class ValueHolder2<T> implements ValueConsumer {
    public T value;

    public ValueHolder2(T value) {
        this.value = value;
    }

    /**
     * Emits the stored value on every accept call and never signals completion.
     */
    @Override
    public void accept(Emitter emitter) {
        emitter.onNext(this.value);
    }
}
