/*
 * Wraps the extended ad layout. inflate builds the smart_ad_extended view tree and always ends in
 * bind. bind looks up fifteen required child views by id and stores them, together with the root,
 * in final public fields. Callers can also call bind directly on a view that was already inflated
 * from the same layout. Lookup stops at the first id that yields no view and throws a
 * NullPointerException naming that id, so a binding that is returned holds a non-null reference in
 * every field.
 */
package com.cyvodex.ad.providers.smart8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvodex.ad.BindingNullable;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.ViewBinding;
import com.cyvodex.ad.ViewBindings;

/**
 * As a ViewBinding it exposes the inflated tree through getRoot. Every field is final and is set
 * once by the constructor.
 */
public final class SmartAdExtendedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final LinearLayout linearHeader;

    @NonNull
    public final FrameLayout frameMedia;

    @NonNull
    public final ConstraintLayout constraintFooter;

    @NonNull
    public final LinearLayout linearActions;

    @NonNull
    public final ImageView imageLogo;

    @NonNull
    public final ImageView imageClose;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final FrameLayout frameOverlay;

    @NonNull
    public final LinearLayout linearContent;

    @NonNull
    public final ImageView imageAdChoice;

    @NonNull
    public final TextView textBody;

    @NonNull
    public final LinearLayout linearButtons;

    @NonNull
    public final LinearLayout linearExtra;

    /**
     * Takes the root, then the fifteen children in exactly the order bind looks them up. The
     * arguments are positional, so reordering a lookup in bind without reordering this list would
     * store views in the wrong fields.
     */
    public SmartAdExtendedBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull FrameLayout frameContainer,
        @NonNull ImageView imageIcon,
        @NonNull LinearLayout linearHeader,
        @NonNull FrameLayout frameMedia,
        @NonNull ConstraintLayout constraintFooter,
        @NonNull LinearLayout linearActions,
        @NonNull ImageView imageLogo,
        @NonNull ImageView imageClose,
        @NonNull TextView textTitle,
        @NonNull FrameLayout frameOverlay,
        @NonNull LinearLayout linearContent,
        @NonNull ImageView imageAdChoice,
        @NonNull TextView textBody,
        @NonNull LinearLayout linearButtons,
        @NonNull LinearLayout linearExtra
    ) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.imageIcon = imageIcon;
        this.linearHeader = linearHeader;
        this.frameMedia = frameMedia;
        this.constraintFooter = constraintFooter;
        this.linearActions = linearActions;
        this.imageLogo = imageLogo;
        this.imageClose = imageClose;
        this.textTitle = textTitle;
        this.frameOverlay = frameOverlay;
        this.linearContent = linearContent;
        this.imageAdChoice = imageAdChoice;
        this.textBody = textBody;
        this.linearButtons = linearButtons;
        this.linearExtra = linearExtra;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SmartAdExtendedBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflater does not turn the layout root's layout attributes into
        // LayoutParams until the caller adds the view somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SmartAdExtendedBinding inflate(
            @NonNull LayoutInflater layoutInflater, @BindingNullable ViewGroup viewGroup,
            boolean attachToParent) {
        // Passes the parent but false for attaching, so the inflater can build LayoutParams that
        // suit that parent while the adding is left to the next step. When attachToParent is true,
        // viewGroup must be non-null, because addView is called on it directly.
        View view = layoutInflater.inflate(R.layout.smart_ad_extended, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // The root is bound whether or not it was attached, so a missing id fails here after the
        // view may already sit in the parent.
        return bind(view);
    }

    @NonNull
    public static SmartAdExtendedBinding bind(@NonNull View view) {
        // i always holds the id currently being searched, so the throw below can name exactly that
        // id. For example, if text_title is absent, i equals R.id.text_title at the break.
        int i = R.id.frame_container;

        // The labeled block is a single exit for failure: any null lookup breaks to the throw,
        // while full success returns from inside the block.
        missingId:
        {
            // A null result counts as missing. A view of a different class under this id fails the
            // cast with a ClassCastException instead.
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout == null) {
                break missingId;
            }
            i = R.id.image_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView == null) {
                break missingId;
            }
            i = R.id.linear_actions;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout == null) {
                break missingId;
            }
            i = R.id.frame_media;
            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout2 == null) {
                break missingId;
            }
            i = R.id.constraint_header;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (constraintLayout == null) {
                break missingId;
            }
            i = R.id.footer_container;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout2 == null) {
                break missingId;
            }
            // Logo, close button and the linear_buttons_extended row use ids with the _extended
            // suffix. The standard binding uses image_logo and image_close and has no such extra
            // row.
            i = R.id.image_logo_extended;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 == null) {
                break missingId;
            }
            i = R.id.image_close_extended;
            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView3 == null) {
                break missingId;
            }
            i = R.id.text_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView == null) {
                break missingId;
            }
            i = R.id.frame_overlay;
            FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout3 == null) {
                break missingId;
            }
            i = R.id.linear_content;
            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout3 == null) {
                break missingId;
            }
            i = R.id.image_ad_choice;
            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView4 == null) {
                break missingId;
            }
            i = R.id.text_body;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 == null) {
                break missingId;
            }
            i = R.id.linear_buttons_extended;
            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout4 == null) {
                break missingId;
            }
            i = R.id.linear_buttons;
            LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout5 == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so bind only accepts a view whose top element
            // is a ConstraintLayout.
            return new SmartAdExtendedBinding((ConstraintLayout) view, frameLayout, imageView, linearLayout, frameLayout2,
                constraintLayout, linearLayout2, imageView2, imageView3, textView, frameLayout3, linearLayout3, imageView4,
                textView2, linearLayout4, linearLayout5);
        }
        // getResourceName turns the numeric id back into its full resource name for the message.
        // This call itself throws Resources.NotFoundException if the id is unknown to the view's
        // resources.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
