package com.cyvodex.ad;

public final class DisposeOnErrorObserver extends BaseObserver {

    @NotNull
    public final Subscription disposable;

    /**
     * Initializes the observer with all it needs.
     *
     * @param disposable disposable to manage subscription
     */
    public DisposeOnErrorObserver(@NotNull final Subscription disposable) {
        this.disposable = disposable;
    }

    @Override
    public boolean isCancelled() {
        // Always reports not cancelled.
        return false;
    }

    @Override
    public void onError(@MaybeNull final Throwable throwable) {
        // On error it only disposes; the throwable, which may be null, is ignored.
        disposable.dispose();
    }

}
