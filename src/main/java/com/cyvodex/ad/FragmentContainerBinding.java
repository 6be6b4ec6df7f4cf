/*
 * View binding for a layout whose root is a LinearLayout holding two FrameLayouts. The inflate
 * overloads build the view tree, optionally attach it to a parent, and then call bind. bind
 * fetches each frame by ID and throws if either is null.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyvodex.ad.companion.R;

public final class FragmentContainerBinding implements Ut4 {
    @os2
    public final LinearLayout rootView;
    @os2
    public final FrameLayout firstFrame;
    @os2
    public final FrameLayout secondFrame;

    public FragmentContainerBinding(@os2 LinearLayout linearLayout, @os2 FrameLayout frameLayout, @os2 FrameLayout frameLayout2) {
        this.rootView = linearLayout;
        this.firstFrame = frameLayout;
        this.secondFrame = frameLayout2;
    }

    @Override
    @os2
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @os2
    public static FragmentContainerBinding inflate(@os2 LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @os2
    public static FragmentContainerBinding inflate(@os2 LayoutInflater layoutInflater, @Yt2 ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot false so the addView below is the only attach; passing z as
        // true with a null parent throws there.
        View inflate = layoutInflater.inflate(R.layout.d, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @os2
    public static FragmentContainerBinding bind(@os2 View view) {
        String str;
        // i always holds the ID being fetched, so the error message names whichever frame was
        // missing.
        int i = R.id.a;
        FrameLayout frameLayout = (FrameLayout) Vt4.a(view, i);
        if (frameLayout != null) {
            i = R.id.e;
            FrameLayout frameLayout2 = (FrameLayout) Vt4.a(view, i);
            if (frameLayout2 != null) {
                // The cast requires the passed view to be the LinearLayout root.
                return new FragmentContainerBinding((LinearLayout) view, frameLayout, frameLayout2);
            }
        }
        str = "Missing required view with ID: ";
        str = str.concat(view.getResources().getResourceName(i));
        throw new NullPointerException(str);
    }
}
