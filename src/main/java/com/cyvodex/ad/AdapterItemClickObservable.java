/*
 * Exposes an AdapterView's item clicks as an RxJava Observable of AdapterViewItemClickEvent. Each
 * subscription, which must happen on the main thread, creates one ItemClickListener that is both
 * the observer's Disposable and the view's click listener. Disposing it removes the view's
 * listener.
 */
package com.cyvodex.ad;

import android.view.View;
import android.widget.AdapterView;

import com.jakewharton.rxbinding3.internal.Preconditions;
import com.jakewharton.rxbinding3.widget.AdapterViewItemClickEvent;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class AdapterItemClickObservable extends Observable<AdapterViewItemClickEvent> {
    public final AdapterView<?> adapterView;

    public AdapterItemClickObservable(AdapterView<?> adapterView) {
        this.adapterView = adapterView;
    }

    @Override public void subscribeActual(Observer<? super AdapterViewItemClickEvent> observer) {
        // Off the main thread checkMainThread reports an error to the observer, so no listener is
        // registered.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        ItemClickListener listener = new ItemClickListener(adapterView, observer);
        // onSubscribe comes before the listener is set, so the observer can dispose before any
        // click arrives.
        observer.onSubscribe(listener);
        // A view holds one listener, so a later subscription replaces an earlier one's listener.
        adapterView.setOnItemClickListener(listener);
    }

    public static final class ItemClickListener extends MainThreadDisposable implements AdapterView.OnItemClickListener {
        public final AdapterView<?> adapterView;
        public final Observer<? super AdapterViewItemClickEvent> observer;

        public ItemClickListener(AdapterView<?> adapterView, Observer<? super AdapterViewItemClickEvent> observer) {
            this.adapterView = adapterView;
            this.observer = observer;
        }

        @Override public void onDispose() {
            adapterView.setOnItemClickListener(null);
        }

        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks that arrive after disposal are dropped rather than sent.
            if (!isDisposed()) {
                observer.onNext(new AdapterViewItemClickEvent(parent, view, position, id));
            }
        }
    }
}
