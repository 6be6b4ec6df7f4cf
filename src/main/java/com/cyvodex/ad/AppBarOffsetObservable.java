/*
 * Turns an AppBarLayout's vertical offset changes into an RxJava stream of integers. Each
 * subscription builds its own listener, passes it to the observer as its Disposable and then
 * registers it on the layout. Disposing removes that listener from the layout.
 */
package com.cyvodex.ad;
import com.jakewharton.rxbinding3.internal.Preconditions;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetObservable extends Observable<Integer> {
    public final AppBarLayout appBarLayout;

    public AppBarOffsetObservable(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    @Override
    public void subscribeActual(Observer<? super Integer> observer) {
        // When the main-thread check fails, nothing is registered on the layout.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        AppBarOffsetObserver listener = new AppBarOffsetObserver(appBarLayout, observer);
        // onSubscribe runs before registration, so the observer holds the Disposable before any
        // offset can arrive.
        observer.onSubscribe(listener);
        appBarLayout.addOnOffsetChangedListener(listener);
    }

    public static final class AppBarOffsetObserver extends MainThreadDisposable implements AppBarLayout.OnOffsetChangedListener {
        public final AppBarLayout appBarLayout;
        public final Observer<? super Integer> observer;

        public AppBarOffsetObserver(AppBarLayout appBarLayout, Observer<? super Integer> observer) {
            this.appBarLayout = appBarLayout;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            appBarLayout.removeOnOffsetChangedListener(this);
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Drops offsets that reach the listener after disposal.
            if (!isDisposed()) {
                observer.onNext(verticalOffset);
            }
        }
    }
}
