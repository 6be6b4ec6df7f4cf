/*
 * Wraps a View's attach-state callbacks as an Observable that emits Unit each time the view is
 * attached or, depending on the flag, detached. Each subscription registers its own listener,
 * which is also the disposable that unregisters it.
 */
package com.cyvodex.ad;
import com.jakewharton.rxbinding3.internal.Preconditions;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import kotlin.Unit;

import android.view.View;

/** Emits on attach to the window when {@code attached} is true, otherwise on detach. */
public final class ViewAttachObservable extends Observable<Object> {

    public final boolean attached;

    public final View view;

    public static final class AttachListener extends MainThreadDisposable implements View.OnAttachStateChangeListener {

        public final boolean attachedState;

        public final Observer<? super Object> observer;

        public final View view;

        public AttachListener(View view, boolean attachedState, Observer<? super Object> observer) {
            this.view = view;
            this.attachedState = attachedState;
            this.observer = observer;
        }

        /**
         * MainThreadDisposable runs this on the main thread, removing the listener so no further
         * callbacks reach the observer.
         */
        @Override // com.cyvodex.ad.MainThreadDisposable
        public void onDispose() {
            this.view.removeOnAttachStateChangeListener(this);
        }

        @Override // android.view.View.OnAttachStateChangeListener
        public void onViewAttachedToWindow(View view) {
            // The isDisposed check stops emissions that race with disposal before the listener is
            // removed.
            if (this.attachedState && !isDisposed()) {
                this.observer.onNext(Unit.INSTANCE);
            }
        }

        @Override // android.view.View.OnAttachStateChangeListener
        public void onViewDetachedFromWindow(View view) {
            if (!this.attachedState && !isDisposed()) {
                this.observer.onNext(Unit.INSTANCE);
            }
        }
    }

    public ViewAttachObservable(View view, boolean attached) {
        this.view = view;
        this.attached = attached;
    }

    @Override // com.cyvodex.ad.Observable2
    public void subscribeActual(Observer<? super Object> observer) {
        // Subscribing off the main thread registers no listener and ends here.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        AttachListener attachListener = new AttachListener(this.view, this.attached, observer);
        // onSubscribe runs before registration, so the observer holds the disposable before any
        // event can arrive.
        observer.onSubscribe(attachListener);
        this.view.addOnAttachStateChangeListener(attachListener);
    }
}
