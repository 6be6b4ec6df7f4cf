/*
 * Holds either a ready value or a Provider. get calls the provider at most once across threads,
 * stores its result in the volatile value field and drops the provider reference. A value passed
 * to the first constructor, even null, is returned without a lookup.
 */
package com.cyvodex.ad;

import androidx.annotation.VisibleForTesting;
import com.google.firebase.inject.Provider;

/**
 * Provider that resolves its delegate once, using double-checked locking, and caches the result.
 */
public class LazyProvider<T> implements Provider<T> {
    /**
     * A private sentinel distinct from any real value, so a null result still counts as
     * initialized.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object value = UNINITIALIZED;
    public volatile Provider<T> provider;

    public LazyProvider(T instance) {
        this.value = instance;
    }

    public LazyProvider(Provider<T> provider) {
        this.provider = provider;
    }

    @VisibleForTesting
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
                    // Cleared after the value is stored, under the lock, so the provider can be
                    // garbage-collected.
                    provider = null;
                }
            }
        }
        return typedValue;
    }
}
