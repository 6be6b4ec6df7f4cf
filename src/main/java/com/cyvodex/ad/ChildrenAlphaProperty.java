/*
 * Animatable float property that stores an alpha value as a tag on a ViewGroup and applies it to
 * the group's children, so one animator can fade all children together while the group keeps its
 * own alpha.
 */
package com.cyvodex.ad;
import androidx.annotation.NonNull;

import android.util.Property;
import android.view.ViewGroup;

import com.google.android.material.R;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    public ChildrenAlphaProperty(String str) {
        super(Float.class, str);
    }

    @Override // android.util.Property
    @NonNull
    public Float get(@NonNull ViewGroup viewGroup) {
        Float f = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        // Reads as fully opaque, 1.0, until a value has been set.
        return f != null ? f : Float.valueOf(1.0f);
    }

    @Override // android.util.Property
    public void set(@NonNull ViewGroup viewGroup, @NonNull Float f) {
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, f);
        // Only children present at this call get the value; children added later keep their own
        // alpha.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(f.floatValue());
        }
    }
}
