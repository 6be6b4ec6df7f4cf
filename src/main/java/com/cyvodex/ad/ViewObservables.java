package com.cyvodex.ad;

import android.view.View;

/** A set of {@link View} specific utility methods. */
public final class ViewObservables {
    private ViewObservables() {
        // Throws even when invoked reflectively, keeping this class static-only.
        throw new AssertionError("No instances.");
    }

    /**
     * Creates an {@link Observable} bound to the given {@code view}.
     */
    @CheckResult
    @NonNull
    public static Observable<View> observeView(@NonNull View view) {
        // Rejects a null view before any observable is built.
        Preconditions.checkNotNull(view, "view == null");
        return new ViewObservable(view);
    }
}
