/*
 * Abstract observable that also observes values of its own type. It exposes pending, settled,
 * cancelled and failure queries, plus a wrapper accessor.
 */
package com.cyvodex.ad;

public abstract class SettlableDeferred<T> extends Observable2<T> implements Observer<T> {
    @Nullable
    public abstract Throwable getFailure();

    public abstract boolean isCancelled();

    public abstract boolean isPending();

    public abstract boolean isSettled();

    @NonNull2
    public final SettlableDeferred<T> toSafeWrapper() {
        // Returning itself when already a SafeWrapper avoids nesting a wrapper inside another
        // wrapper.
        if (this instanceof SafeWrapper) {
            return this;
        }

        return new SafeWrapper<>(this);
    }
}
