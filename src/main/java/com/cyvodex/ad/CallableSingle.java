/*
 * Maybe that runs the wrapped callable once per subscription and maps its outcome: a non-null
 * value goes to onSuccess, null to onComplete, and a thrown exception to onError. It also
 * implements Callable, so a caller can get the value directly without subscribing.
 */
package com.cyvodex.ad;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

/**
 * A {@link Maybe} that invokes a Callable and calls the appropriate onXXX method
 * on the subscriber.
 *
 * @param <T> the value type
 */
public final class CallableSingle<T> extends Maybe<T> implements Callable<T> {

    public final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public T call() throws Exception {
        return callable.call();
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        // A fresh empty disposable lets the observer cancel. It is checked before the call, after
        // the call and when an error is thrown, so a cancelled observer receives no signal.
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);
        if (d.isDisposed()) {
            return;
        }

        T v;
        try {
            v = callable.call();
        } catch (Throwable e) {
            // Fatal errors are rethrown. A non-fatal error after disposal goes to the global
            // RxJavaPlugins handler, because the observer no longer listens.
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
            return;
        }

        if (d.isDisposed()) {
            return;
        }
        // A null result counts as an empty Maybe, not an error.
        if (v == null) {
            observer.onComplete();
        } else {
            observer.onSuccess(v);
        }
    }
}
