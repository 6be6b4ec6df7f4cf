package com.cyvodex.ad;

import android.widget.SeekBar;

public final class SeekBarObservables {
    /**
     * Static factories only; the constructor throws even when reached through reflection.
     */
    private SeekBarObservables() {
        throw new AssertionError("No instances.");
    }

    @CheckResult
    @NonNull
    public static Gy1<SeekBarChangeEvent> changeEvents(@NonNull SeekBar view) {
        // A null view fails here, before any observable is built.
        Preconditions.checkNotNull(view, "view == null");
        return new SeekBarChangeEventObservable(view);
    }

    @CheckResult
    @NonNull
    public static Gy1<Integer> progressChanges(@NonNull SeekBar view) {
        Preconditions.checkNotNull(view, "view == null");
        // The three progress factories differ only in the Boolean passed: null, FALSE or TRUE.
        return new SeekBarChangeObservable(view, null);
    }

    @CheckResult
    @NonNull
    public static Gy1<Integer> programmaticProgressChanges(@NonNull SeekBar view) {
        Preconditions.checkNotNull(view, "view == null");
        return new SeekBarChangeObservable(view, Boolean.FALSE);
    }

    @CheckResult
    @NonNull
    public static Gy1<Integer> userProgressChanges(@NonNull SeekBar view) {
        Preconditions.checkNotNull(view, "view == null");
        return new SeekBarChangeObservable(view, Boolean.TRUE);
    }
}
