/*
 * Static factories that wrap RxSeekBar: each rejects a null SeekBar through
 * Preconditions.checkNotNull with the message view == null, then returns the matching
 * InitialValueObservable, so subscribers first get the bar's current value and then its changes.
 */
package com.cyvodex.ad;

import android.widget.SeekBar;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import com.google.common.base.Preconditions;
import com.jakewharton.rxbinding3.InitialValueObservable;
import com.jakewharton.rxbinding3.widget.RxSeekBar;
import com.jakewharton.rxbinding3.widget.SeekBarChangeEvent;

public final class SeekBarObservables {
    /**
     * Throws AssertionError on any instantiation, including through reflection, so only the static
     * methods are usable.
     */
    private SeekBarObservables() {
        throw new AssertionError("No instances.");
    }

    @CheckResult
    @NonNull
    public static InitialValueObservable<SeekBarChangeEvent> changeEvents(@NonNull SeekBar view) {
        // The event stream covers touch start and stop as well as progress, unlike the
        // Integer-only factories below.
        Preconditions.checkNotNull(view, "view == null");
        return RxSeekBar.changeEvents(view);
    }

    @CheckResult
    @NonNull
    public static InitialValueObservable<Integer> progressChanges(@NonNull SeekBar view) {
        Preconditions.checkNotNull(view, "view == null");
        // The three progress factories differ only in the source: all, programmatic or user changes.
        return RxSeekBar.changes(view);
    }

    @CheckResult
    @NonNull
    public static InitialValueObservable<Integer> programmaticProgressChanges(@NonNull SeekBar view) {
        Preconditions.checkNotNull(view, "view == null");
        return RxSeekBar.systemChanges(view);
    }

    @CheckResult
    @NonNull
    public static InitialValueObservable<Integer> userProgressChanges(@NonNull SeekBar view) {
        Preconditions.checkNotNull(view, "view == null");
        return RxSeekBar.userChanges(view);
    }
}
