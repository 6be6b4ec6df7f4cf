package com.cyvodex.ad;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResourceHoldingObserver<T> implements eI3<T>, Disposable {

    public final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();
    public final SR1 resources = new SR1();

    public final void add(@NonNull2 Disposable resource) {
        fv2.g(resource, "resource is null");
        resources.c(resource);
    }

    public void onStart() { }

    @Override
    public final void dispose() {
        // The resources are released only by the call that actually disposes upstream, so repeated
        // dispose calls release them once.
        if (DisposableHelper.dispose(upstream)) {
            resources.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public final void onSubscribe(@NonNull2 Disposable d) {
        // onStart runs only when BI0.c accepts this subscription.
        if (BI0.c(upstream, d, getClass())) {
            onStart();
        }
    }
}
