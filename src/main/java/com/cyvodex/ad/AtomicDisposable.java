/*
 * Holds one Disposable in an atomic reference so it can be swapped or disposed from any thread.
 * Each operation delegates to RxJava's DisposableHelper, which leaves a shared disposed marker in
 * the reference once dispose runs.
 */
package com.cyvodex.ad;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {
    private static final long serialVersionUID = -754898800686245608L;

    public AtomicDisposable() {
    }

    public AtomicDisposable(Disposable disposable) {
        lazySet(disposable);
    }

    public boolean replace(Disposable disposable) {
        return DisposableHelper.replace(this, disposable);
    }

    /**
     * Unlike replace, this disposes the previous disposable. Both methods return false and dispose
     * the new one if this holder was already disposed.
     */
    public boolean setCurrent(Disposable disposable) {
        return DisposableHelper.set(this, disposable);
    }

    @Override // com.cyvodex.ad.Disposable
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override // com.cyvodex.ad.Disposable
    public boolean isDisposed() {
        return DisposableHelper.isDisposed((Disposable) get());
    }
}
