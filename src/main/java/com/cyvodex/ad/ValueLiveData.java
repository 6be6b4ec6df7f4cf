/*
 * MutableLiveData whose value setters only delegate to the base class; the one-argument
 * constructor sets the initial value.
 */
package com.cyvodex.ad;

public class ValueLiveData<T> extends androidx.lifecycle.MutableLiveData<T> {
    public ValueLiveData(T value) {
        super(value);
    }

    public ValueLiveData() {
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
