package com.cyvodex.ad;

/**
 * A source that delivers values of type T to a subscribed observer.
 */
public interface ValueSource<T> {
    /**
     * Subscribes the given observer to this source.
     *
     * @param observer the observer to deliver values to.
     */
    void subscribe(@ls2 w82<? super T> observer);

}
