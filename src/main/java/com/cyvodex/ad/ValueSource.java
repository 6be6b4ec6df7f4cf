package com.cyvodex.ad;

import io.reactivex.MaybeObserver;
import io.reactivex.annotations.NonNull;

/**
 * A source that delivers values of type T to a subscribed observer.
 */
public interface ValueSource<T> {
    /**
     * Subscribes the given observer to this source.
     *
     * @param observer the observer to deliver values to.
     */
    void subscribe(@NonNull MaybeObserver<? super T> observer);

}
