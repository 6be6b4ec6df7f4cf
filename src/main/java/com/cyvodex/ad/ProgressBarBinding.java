/*
 * View binding for a layout whose root is a single ProgressBar; inflate builds the view and bind
 * wraps it.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cyvodex.waterdrinking.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ProgressBarBinding implements ViewBinding {

    @NonNull
    public final ProgressBar rootView;

    public ProgressBarBinding(@NonNull ProgressBar root) {
        this.rootView = root;
    }

    @NonNull
    public static ProgressBarBinding bind(@NonNull View rootView) {
        // Fails fast with a NullPointerException naming the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the root is not a ProgressBar.
        return new ProgressBarBinding((ProgressBar) rootView);
    }

    @NonNull
    public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; addView below does any attaching, so bind gets the inflated
        // root rather than the parent.
        View viewInflate = inflater.inflate(R.layout.n0, parent, false);
        if (attachToParent) {
            parent.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public ProgressBar getRoot() {
        return this.rootView;
    }
}
