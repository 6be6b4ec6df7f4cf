package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.cyvodex.waterdrinking.R;

/**
 * Holds the card root and its two text views, found by id when bound.
 */
public final class DrinkCardBinding implements Ut4 {

    @os2
    public final CardView cardView;

    @os2
    public final AppCompatTextView labelView;

    @os2
    public final AppCompatTextView valueView;

    public DrinkCardBinding(@os2 CardView cardView, @os2 AppCompatTextView appCompatTextView, @os2 AppCompatTextView appCompatTextView2) {
        this.cardView = cardView;
        this.labelView = appCompatTextView;
        this.valueView = appCompatTextView2;
    }

    @os2
    public static DrinkCardBinding bind(@os2 View view) {
        // The id is stored in i before each lookup so that the exception names the view that is
        // missing.
        int i = R.id.G2;
        AppCompatTextView appCompatTextView = (AppCompatTextView) Vt4.a(view, i);
        if (appCompatTextView != null) {
            i = R.id.M3;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) Vt4.a(view, i);
            if (appCompatTextView2 != null) {
                // The root view is cast to CardView, so a layout with any other root type fails
                // here.
                return new DrinkCardBinding((CardView) view, appCompatTextView, appCompatTextView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @os2
    public static DrinkCardBinding inflate(@os2 LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    @os2
    public static DrinkCardBinding inflateWithParent(@os2 LayoutInflater layoutInflater, @Yt2 ViewGroup viewGroup, boolean z) {
        // The view is inflated without attaching so the parent's layout params apply. Attaching is
        // done by hand below, and when z is true the parent must not be null.
        View viewInflate = layoutInflater.inflate(R.layout.G0, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @os2
    public CardView getRoot() {
        return this.cardView;
    }
}
