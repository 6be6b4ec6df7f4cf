package com.cyvodex.ad;

import android.util.Property;
import android.view.ViewGroup;

import com.google.android.material.R;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    public ChildrenAlphaProperty(String str) {
        super(Float.class, str);
    }

    @Override // android.util.Property
    @os2
    public Float get(@os2 ViewGroup viewGroup) {
        // ViewGroup has no field for children alpha, so it lives in a tag. An unset tag reads as
        // 1.0.
        Float f = (Float) viewGroup.getTag(R.id.r3);
        return f != null ? f : Float.valueOf(1.0f);
    }

    @Override // android.util.Property
    public void set(@os2 ViewGroup viewGroup, @os2 Float f) {
        // Only children present now are changed. Children added later keep their own alpha until
        // the next set.
        viewGroup.setTag(R.id.r3, f);
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(f.floatValue());
        }
    }
}
