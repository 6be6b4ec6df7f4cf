/*
 * Binds the views of a card layout to typed fields: inflate creates the layout and passes its root
 * to bind, which looks up six required children by id, casts the root to MaterialCardView and
 * stores everything in final fields. A missing child stops binding with a NullPointerException
 * naming the absent id, so callers get either a fully populated binding or an exception.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.cyvodex.waterdrinking.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a rating card layout.
 */
public final class RatingItemBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final AppCompatRatingBar ratingBar;

    @NonNull
    public final AppCompatTextView subtitleView;

    /**
     * Same object as rootView, since bind passes the cast root for both.
     */
    @NonNull
    public final MaterialCardView rootCard;

    public RatingItemBinding(
            @NonNull MaterialCardView rootView,
            @NonNull AppCompatButton actionButton,
            @NonNull AppCompatTextView titleView,
            @NonNull FrameLayout firstFrame,
            @NonNull FrameLayout secondFrame,
            @NonNull AppCompatRatingBar ratingBar,
            @NonNull AppCompatTextView subtitleView,
            @NonNull MaterialCardView cardView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.ratingBar = ratingBar;
        this.subtitleView = subtitleView;
        this.rootCard = cardView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RatingItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here; attaching is done by hand below, and parent is still
        // passed so the root's layout params are generated from it. When attachToParent is true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.p0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RatingItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the error path with id still holding
        // the id that was not found; views found before it are discarded.
        missingId:
        {
            id = R.id.G6;
            AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.H6;
            AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.I6;
            FrameLayout firstFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstFrame == null) {
                break missingId;
            }

            id = R.id.J6;
            FrameLayout secondFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondFrame == null) {
                break missingId;
            }

            id = R.id.K6;
            AppCompatRatingBar ratingBar = (AppCompatRatingBar) ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.L6;
            AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // Casting assumes the root itself is a MaterialCardView; any other root type throws
            // ClassCastException here.
            MaterialCardView cardView = (MaterialCardView) rootView;

            return new RatingItemBinding((MaterialCardView) rootView, actionButton, titleView, firstFrame,
                    secondFrame, ratingBar, subtitleView, cardView);
        }
        // Turns the numeric id into its resource name, for example the name of R.id.K6 when only
        // the rating bar is missing, so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
