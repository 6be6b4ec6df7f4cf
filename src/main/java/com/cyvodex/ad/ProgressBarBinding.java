package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cyvodex.waterdrinking.R;

public final class ProgressBarBinding implements LayoutBinding {

    @NonNullArg
    public final ProgressBar rootView;

    public ProgressBarBinding(@NonNullArg ProgressBar root) {
        this.rootView = root;
    }

    @NonNullArg
    public static ProgressBarBinding bind(@NonNullArg View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root must itself be a ProgressBar, or the cast throws ClassCastException.
        return new ProgressBarBinding((ProgressBar) rootView);
    }

    @NonNullArg
    public static ProgressBarBinding inflate(@NonNullArg LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNullArg
    public static ProgressBarBinding inflate(@NonNullArg LayoutInflater inflater, @NullableArg ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent's layout params apply; attaching is done by hand
        // below.
        View viewInflate = inflater.inflate(R.layout.n0, parent, false);
        if (attachToParent) {
            // Parent must be non-null when attachToParent is true.
            parent.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNullArg
    public ProgressBar getRoot() {
        return this.rootView;
    }
}
