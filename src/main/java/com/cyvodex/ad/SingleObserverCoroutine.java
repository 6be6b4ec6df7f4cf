/*
 * Delivers a coroutine's outcome to an RxJava MaybeEmitter: a value becomes success, null becomes
 * completion, and cancellation becomes an error.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import io.reactivex.MaybeEmitter;
import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.rx2.RxCancellableKt;

public final class SingleObserverCoroutine<T> extends AbstractCoroutine<T> {

    @NonNull
    public final MaybeEmitter<T> observer;

    public SingleObserverCoroutine(@NonNull CoroutineContext context, @NonNull MaybeEmitter<T> maybeEmitter) {
        super(context, false, true);
        this.observer = maybeEmitter;
    }

    @Override
    public void onCancelled(@NonNull Throwable th, boolean z) {
        try {
            // tryOnError returns false when the emitter can no longer take the error. The error
            // then goes to the coroutine context's undeliverable-exception handler instead of
            // being lost.
            if (this.observer.tryOnError(th)) {
                return;
            }
        } catch (Throwable th2) {
            // A failure thrown by the emitter is attached to the original error, so both reach the
            // handler.
            ExceptionsKt.addSuppressed(th, th2);
        }
        RxCancellableKt.handleUndeliverableException(th, getContext());
    }

    @Override
    public void onCompleted(T t) {
        try {
            if (t == null) {
                this.observer.onComplete();
            } else {
                this.observer.onSuccess(t);
            }
        } catch (Throwable th) {
            RxCancellableKt.handleUndeliverableException(th, getContext());
        }
    }
}
