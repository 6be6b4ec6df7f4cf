/*
 * Binds the smart_ad_frame layout, whose inflated root also serves as the content container. bind
 * casts the root to FrameLayout and stores that single object in both fields, so frameRoot and
 * frameContent always refer to the same view. inflate only builds the tree and delegates to bind.
 */
package com.cyvodex.ad.providers.smart8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvodex.ad.BindingNullable;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.ViewBinding;

public final class SmartAdFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout frameRoot;

    @NonNull
    public final FrameLayout frameContent;

    public SmartAdFrameBinding(@NonNull FrameLayout rootFrame, @NonNull FrameLayout frameContainer) {
        this.frameRoot = rootFrame;
        this.frameContent = frameContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return frameRoot;
    }

    @NonNull
    public static SmartAdFrameBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SmartAdFrameBinding inflate(
            @NonNull LayoutInflater layoutInflater, @BindingNullable ViewGroup viewGroup,
            boolean attachToParent) {
        // The parent only shapes the LayoutParams here. With attachToParent true and a null
        // parent, addView throws.
        View view = layoutInflater.inflate(R.layout.smart_ad_frame, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SmartAdFrameBinding bind(@NonNull View view) {
        NullPointerException missingId;
        // Only a null root is rejected, with "rootView" as the message. A root that is not a
        // FrameLayout fails the cast below instead.
        if (view == null) {
            missingId = new NullPointerException("rootView");
            throw missingId;
        }
        FrameLayout frameLayout = (FrameLayout) view;
        return new SmartAdFrameBinding(frameLayout, frameLayout);
    }
}
