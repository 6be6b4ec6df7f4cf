/*
 * Callback that hands the stored value to the emitter on each accept call. It never completes the
 * emitter or signals an error.
 */
package com.cyvodex.ad;

import io.reactivex.Emitter;
import io.reactivex.functions.Consumer;

public class ValueHolder2<T> implements Consumer<Emitter<T>> {
    public T value;

    public ValueHolder2(T value) {
        this.value = value;
    }

    @Override
    public void accept(Emitter<T> emitter) {
        emitter.onNext(this.value);
    }
}
