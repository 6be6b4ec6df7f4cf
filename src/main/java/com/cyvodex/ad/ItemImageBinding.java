/*
 * View binding for a LinearLayout item that holds one AppCompatImageView; the inflate methods
 * build the layout, and bind looks up the image and wraps both views.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvodex.waterdrinking.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemImageBinding implements ViewBinding {

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final LinearLayout rootView;

    public ItemImageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    /**
     * Throws NullPointerException naming the missing resource when the image child is absent, and
     * fails with ClassCastException if view is not a LinearLayout.
     */
    @NonNull
    public static ItemImageBinding bind(@NonNull View view) {
        int id = R.id.G5;
        AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (image != null) {
            return new ItemImageBinding((LinearLayout) view, image);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards lets parent supply
        // layout params; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.p1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // com.cyvodex.ad.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
