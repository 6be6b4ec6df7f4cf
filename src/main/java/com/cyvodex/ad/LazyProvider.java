package com.cyvodex.ad;

/**
 * Provider that resolves its delegate once, using double-checked locking, and caches the result.
 */
public class LazyProvider<T> implements BW2<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object value = UNINITIALIZED;
    public volatile BW2<T> provider;

    public LazyProvider(T instance) {
        this.value = instance;
    }

    public LazyProvider(BW2<T> provider) {
        this.provider = provider;
    }

    @px4
    public boolean isInitialized() {
        return value != UNINITIALIZED;
    }

    @Override
    public T get() {
        T typedValue = (T) value;
        if (typedValue == UNINITIALIZED) {
            synchronized (this) {
                typedValue = (T) value;
                if (typedValue == UNINITIALIZED) {
                    typedValue = provider.get();
                    value = typedValue;
                    provider = null;
                }
            }
        }
        return typedValue;
    }
}
