/*
 * View binding for a card layout with two text views that are found by ID under the card root.
 * Both inflate paths inflate the layout unattached, add it to the parent only when asked, and then
 * call bind. bind resolves both children and throws if either one is absent. The card itself is
 * the root that getRoot returns.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.cyvodex.waterdrinking.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrinkCardBinding implements ViewBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatTextView labelView;

    @NonNull
    public final AppCompatTextView valueView;

    public DrinkCardBinding(@NonNull CardView cardView, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2) {
        this.cardView = cardView;
        this.labelView = appCompatTextView;
        this.valueView = appCompatTextView2;
    }

    @NonNull
    public static DrinkCardBinding bind(@NonNull View view) {
        // i always holds the ID currently being looked up, so the exception below names the view
        // that was not found. The final cast assumes that the root view is a CardView.
        int i = R.id.G2;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
        if (appCompatTextView != null) {
            i = R.id.M3;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (appCompatTextView2 != null) {
                return new DrinkCardBinding((CardView) view, appCompatTextView, appCompatTextView2);
            }
        }
        // This line is reached only when one of the lookups returns null. i is then that view's
        // ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DrinkCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the layout params on the root XML element are not resolved against any
        // container.
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static DrinkCardBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent only supplies layout params. Attaching happens
        // explicitly below, which lets bind work on the inflated view itself.
        View viewInflate = layoutInflater.inflate(R.layout.G0, viewGroup, false);
        if (z) {
            // When z is true, viewGroup must be non-null, or this call throws.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.cardView;
    }
}
