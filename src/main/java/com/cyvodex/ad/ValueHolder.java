/*
 * Holds one value and passes it to a receiver each time dispatch is called.
 */
package com.cyvodex.ad;

public class ValueHolder<T> extends BaseValueHolder<T> {
    public ValueHolder(T value) {
        super(value);
    }

    @Override
    public void dispatch(ValueReceiver<T> receiver) {
        receiver.receive(getValue());
    }
}
