package com.cyvodex.ad;

/**
 * Both constructors and both overrides only pass through to the superclass.
 */
public class ValueLiveData<T> extends androidx.lifecycle.p<T> {
    public ValueLiveData(T value) {
        super(value);
    }

    public ValueLiveData() {
    }

    @Override
    public void o(T value) {
        super.o(value);
    }

    @Override
    public void r(T value) {
        super.r(value);
    }
}
