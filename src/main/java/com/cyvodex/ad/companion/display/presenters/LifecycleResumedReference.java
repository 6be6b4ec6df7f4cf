/*
 * Adapts an InterstitialDisplayAdPresenter into a Producer<Boolean> that reports its resumed state
 * afresh on each invoke call.
 */
package com.cyvodex.ad.companion.display.presenters;

import com.cyvodex.ad.FunctionReferenceAdapter;
import com.cyvodex.ad.Producer;

/**
 * Function reference to {@link InterstitialDisplayAdPresenter#isLifecycleOwnerResumed()}.
 */
public final class LifecycleResumedReference extends FunctionReferenceAdapter implements Producer<Boolean> {
    public LifecycleResumedReference(Object presenter) {
        super(0, presenter, InterstitialDisplayAdPresenter.class, "isLifecycleOwnerResumed", "isLifecycleOwnerResumed()Z", 0);
    }

    @Override
    public final Boolean invoke() {
        // The receiver is cast on every call, so a receiver of another type fails here with
        // ClassCastException rather than at construction.
        return Boolean.valueOf(((InterstitialDisplayAdPresenter) this.receiver).isLifecycleOwnerResumed());
    }
}
