/*
 * Holds typed references to the views of the gdpr_view layout so callers reach them without
 * repeated lookups. The inflate methods build the layout and pass the root to bind, which finds
 * each required child by id and constructs the binding. getRoot returns that root for placing on
 * screen.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.cyvodex.gdpr.R;

public final class GdprViewBinding implements ViewBinding {

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ConstraintLayout rootView;

    public GdprViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull MaterialButton materialButton, @NonNull TextView textView, @NonNull MaterialButton materialButton2, @NonNull ImageView imageView, @NonNull Guideline guideline, @NonNull ScrollView scrollView) {
        this.rootView = constraintLayout;
        this.primaryButton = materialButton;
        this.messageText = textView;
        this.secondaryButton = materialButton2;
        this.imageView = imageView;
        this.guideline = guideline;
        this.scrollView = scrollView;
    }

    @NonNull
    public static GdprViewBinding bind(@NonNull View view) {
        // i always holds the id of the latest lookup, so when one fails the exception below names
        // exactly the missing view.
        int i = R.id.primary_button;
        // Lookups run in a fixed order and stop at the first null; if message_text is absent, the
        // secondary button and later views are never searched.
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
        if (materialButton != null) {
            i = R.id.message_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.secondary_button;
                MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, i);
                if (materialButton2 != null) {
                    i = R.id.image_view;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView != null) {
                        i = R.id.guideline;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
                        if (guideline != null) {
                            i = R.id.scroll_view;
                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, i);
                            if (scrollView != null) {
                                // The root itself is cast to ConstraintLayout, so a tree with
                                // another root type fails with ClassCastException rather than the
                                // missing-view error.
                                return new GdprViewBinding((ConstraintLayout) view, materialButton, textView, materialButton2, imageView, guideline, scrollView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static GdprViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the root gets no parent layout params and is attached nowhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static GdprViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable3 ViewGroup viewGroup, boolean z) {
        // Passing the parent with attachToRoot false lets the inflater build layout params for it
        // without adding the view; attaching is done by hand below.
        View inflate = layoutInflater.inflate(R.layout.gdpr_view, viewGroup, false);
        // When z is true, viewGroup must not be null, since addView is called on it directly.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
