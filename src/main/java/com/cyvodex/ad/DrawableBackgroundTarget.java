/*
 * Image-loader target that puts the loaded drawable on a view as its background and ignores the
 * transition.
 */
package com.cyvodex.ad;

import android.graphics.drawable.Drawable;
import android.view.View;

// Shows the loaded drawable as the view's background.
public final class DrawableBackgroundTarget extends ViewImageTarget<View, Drawable> {
    public final View targetView;

    public DrawableBackgroundTarget(View view) {
        super(view);
        this.targetView = view;
    }

    @Override
    public void onResourceReady(Drawable resource, ImageTransition<? super Drawable> transition) {
        NullChecks.checkParameterNotNull(resource, "resource");
        this.targetView.setBackground(resource);
    }

    /**
     * Clearing and failure both leave the current background in place.
     */
    @Override
    public void onResourceCleared(Drawable drawable) {
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
    }
}
