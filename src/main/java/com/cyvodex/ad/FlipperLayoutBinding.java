/*
 * Gives typed access to the flipper_layout view tree: the root FrameLayout, its ViewFlipper and
 * five nested bindings. inflate and inflateAndAttach inflate the layout and pass its root to bind.
 * bind looks up each required child by id in a fixed order, wraps the nested ones with their own
 * bind methods, and builds an instance only when all six children are found. The constructor only
 * stores references, so a caller who builds one directly must supply every view.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.cyvodex.premium.ui.R;

public final class FlipperLayoutBinding implements Ut4 {
    @os2
    public final FrameLayout rootView;

    @os2
    public final ContentLayoutBinding contentBinding;

    @os2
    public final FooterLayoutBinding footerBinding;

    @os2
    public final ViewFlipper flipper;

    @os2
    public final PanelLayoutBinding panelBinding;

    @os2
    public final SideLayoutBinding sideBinding;

    @os2
    public final BottomLayoutBinding bottomBinding;

    public FlipperLayoutBinding(
            @os2 FrameLayout rootView,
            @os2 ContentLayoutBinding contentBinding,
            @os2 FooterLayoutBinding footerBinding,
            @os2 ViewFlipper flipper,
            @os2 PanelLayoutBinding panelBinding,
            @os2 SideLayoutBinding sideBinding,
            @os2 BottomLayoutBinding bottomBinding
    ) {
        this.rootView = rootView;
        this.contentBinding = contentBinding;
        this.footerBinding = footerBinding;
        this.flipper = flipper;
        this.panelBinding = panelBinding;
        this.sideBinding = sideBinding;
        this.bottomBinding = bottomBinding;
    }

    @Override
    @os2
    public FrameLayout getRoot() {
        return rootView;
    }

    @os2
    public static FlipperLayoutBinding bind(@os2 View rootView) {
        // i holds the id being looked up, so a null lookup result leads to an exception naming
        // exactly that id. The lookup order is content, footer, flipper, panel, side, bottom.
        int i = R.id.content;
        View _contentBinding = Vt4.a(rootView, i);
        if (_contentBinding != null) {
            ContentLayoutBinding contentBinding = ContentLayoutBinding.bind(_contentBinding);
            i = R.id.footer;
            View _footerBinding = Vt4.a(rootView, i);
            if (_footerBinding != null) {
                FooterLayoutBinding footerBinding = FooterLayoutBinding.bind(_footerBinding);
                i = R.id.flipper;
                // The flipper is cast rather than wrapped in a nested binding. A view with this id
                // that is not a ViewFlipper fails with a ClassCastException, not the
                // NullPointerException below.
                ViewFlipper flipper = (ViewFlipper)Vt4.a(rootView, i);
                if (flipper != null) {
                    i = R.id.panel;
                    View _panelBinding = Vt4.a(rootView, i);
                    if (_panelBinding != null) {
                        PanelLayoutBinding panelBinding = PanelLayoutBinding.bind(_panelBinding);
                        i = R.id.side;
                        View _sideBinding = Vt4.a(rootView, i);
                        if (_sideBinding != null) {
                            SideLayoutBinding sideBinding = SideLayoutBinding.bind(_sideBinding);
                            i = R.id.bottom;
                            View _bottomBinding = Vt4.a(rootView, i);
                            if (_bottomBinding != null) {
                                BottomLayoutBinding bottomBinding = BottomLayoutBinding.bind(_bottomBinding);
                                // The root is cast to FrameLayout, so a root of another type fails
                                // here even when every child was found.
                                return new FlipperLayoutBinding((FrameLayout)rootView, contentBinding, footerBinding, flipper, panelBinding, sideBinding, bottomBinding);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. For example, if content and footer are found
        // but flipper is not, i still holds R.id.flipper and the message ends with its resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @os2
    public static FlipperLayoutBinding inflate(@os2 LayoutInflater inflater) {
        // Inflates with a null parent and no attaching, so the root stands alone.
        return inflateAndAttach(inflater, null, false);
    }

    @os2
    public static FlipperLayoutBinding inflateAndAttach(
            @os2 LayoutInflater inflater,
            @Yt2 ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout is always inflated with attachToRoot false and added by hand when attaching
        // is wanted. With attachToParent true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.flipper_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the root is added, so a missing child throws even though the root is
        // already in the parent.
        return bind(root);
    }
}
