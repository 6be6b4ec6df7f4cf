/*
 * Abstract Observer base that holds its upstream Disposable and a list of extra resources. A
 * single dispose call cancels the subscription and the added resources together. Subclasses supply
 * onNext, onError and onComplete. They may override onStart and register resources through add.
 */
package com.cyvodex.ad;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.ListCompositeDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.EndConsumerHelper;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ResourceHoldingObserver<T> implements Observer<T>, Disposable {

    public final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();
    public final ListCompositeDisposable resources = new ListCompositeDisposable();

    public final void add(@NonNull Disposable resource) {
        // A null resource throws here instead of failing later when resources are disposed.
        ObjectHelper.requireNonNull(resource, "resource is null");
        resources.add(resource);
    }

    public void onStart() { }

    @Override
    public final void dispose() {
        // resources are disposed only by the call that actually disposes upstream, so repeated
        // dispose calls do nothing more.
        if (DisposableHelper.dispose(upstream)) {
            resources.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        // True once dispose has run, whether or not a subscription ever arrived.
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        // onStart runs only when EndConsumerHelper.setOnce accepts this subscription.
        if (EndConsumerHelper.setOnce(upstream, d, getClass())) {
            onStart();
        }
    }
}
