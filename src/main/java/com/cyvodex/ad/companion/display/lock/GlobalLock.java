/*
 * Contract for a display lock keyed by integer lock targets: lock, unlock and query a target, and
 * register or unregister LockablePresenter instances.
 */
package com.cyvodex.ad.companion.display.lock;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;

@Keep
public interface GlobalLock {
    boolean isLocked(int displayLockTarget);

    void lockGlobalAdDisplay(int displayLockTarget);

    void registerPresenterToGlobalLock(@NonNull LockablePresenter lockablePresenter);

    void unlockGlobalAdDisplay(int displayLockTarget);

    void unregisterPresenterFromGlobalLock(@NonNull LockablePresenter lockablePresenter);
}
