/*
 * Emits the KeyEvents a View receives, filtered by a predicate. On subscription it installs a
 * KeyListener as the view's OnKeyListener, replacing any earlier one. The same listener is handed
 * to the observer as its Disposable, and disposing it clears the view's listener.
 */
package com.cyvodex.ad;
import com.jakewharton.rxbinding3.internal.Preconditions;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

import android.view.KeyEvent;
import android.view.View;

public final class ViewKeyEventObservable extends Observable<KeyEvent> {
    public final Predicate<? super KeyEvent> predicate;
    public final View view;

    public ViewKeyEventObservable(View view, Predicate<? super KeyEvent> predicate) {
        this.view = view;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super KeyEvent> observer) {
        // Nothing is installed when checkMainThread returns false.
        if (Preconditions.checkMainThread(observer)) {
            KeyListener listener = new KeyListener(this.view, this.predicate, observer);
            // onSubscribe comes before the listener is attached, so the observer can dispose
            // before any key event reaches it.
            observer.onSubscribe(listener);
            this.view.setOnKeyListener(listener);
        }
    }

    public static final class KeyListener extends MainThreadDisposable implements View.OnKeyListener {
        public final Observer<? super KeyEvent> observer;
        public final Predicate<? super KeyEvent> predicate;
        public final View view;

        public KeyListener(View view, Predicate<? super KeyEvent> predicate, Observer<? super KeyEvent> observer) {
            this.view = view;
            this.predicate = predicate;
            this.observer = observer;
        }

        /**
         * MainThreadDisposable calls this once the listener is disposed, which detaches it so the
         * view stops delivering events.
         */
        @Override
        public void onDispose() {
            this.view.setOnKeyListener(null);
        }

        @Override // android.view.View.OnKeyListener
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Returning true consumes the event so the view does nothing more with it. A disposed
            // listener, a rejected event or a throwing predicate all return false.
            if (!isDisposed()) {
                try {
                    if (this.predicate.test(keyEvent)) {
                        this.observer.onNext(keyEvent);
                        return true;
                    }
                } catch (Exception e) {
                    this.observer.onError(e);
                    dispose();
                }
            }
            return false;
        }
    }
}
