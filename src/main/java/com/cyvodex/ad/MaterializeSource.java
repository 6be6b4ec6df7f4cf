/*
 * Wraps a Single so its outcome, success or error, reaches the observer as a Notification value
 * through onSuccess. Each subscription wraps the observer in a new MaterializeSingleObserver and
 * subscribes it to the source.
 */
package com.cyvodex.ad;

import io.reactivex.Notification;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.annotations.Experimental;
import io.reactivex.internal.operators.mixed.MaterializeSingleObserver;

@Experimental
public final class MaterializeSource<T> extends Single<Notification<T>> {

    public final Single<T> source;

    public MaterializeSource(Single<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Notification<T>> observer) {
        // Every subscription gets its own MaterializeSingleObserver around the given observer.
        source.subscribe(new MaterializeSingleObserver<T>(observer));
    }
}
