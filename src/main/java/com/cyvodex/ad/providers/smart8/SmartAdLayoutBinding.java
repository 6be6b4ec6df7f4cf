/*
 * Wraps the standard ad layout. inflate builds the smart_ad_layout tree and hands the root to
 * bind. bind finds fourteen required children by id, one after another, and passes them with the
 * root to the constructor, which stores each in a final field. The first id with no matching view
 * stops the search and raises a NullPointerException carrying that id's resource name, so no
 * partially filled binding is ever returned.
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

public final class SmartAdLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final LinearLayout linearActions;

    @NonNull
    public final FrameLayout frameMedia;

    @NonNull
    public final ConstraintLayout constraintHeader;

    @NonNull
    public final ConstraintLayout constraintFooter;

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

    /**
     * Parameter order matches bind's lookup order one to one. A change to either side must be
     * mirrored in the other, or views land in the wrong fields.
     */
    public SmartAdLayoutBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull FrameLayout frameContainer,
        @NonNull ImageView imageIcon,
        @NonNull LinearLayout linearActions,
        @NonNull FrameLayout frameMedia,
        @NonNull ConstraintLayout constraintHeader,
        @NonNull ConstraintLayout constraintFooter,
        @NonNull ImageView imageLogo,
        @NonNull ImageView imageClose,
        @NonNull TextView textTitle,
        @NonNull FrameLayout frameOverlay,
        @NonNull LinearLayout linearContent,
        @NonNull ImageView imageAdChoice,
        @NonNull TextView textBody,
        @NonNull LinearLayout linearButtons
    ) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.imageIcon = imageIcon;
        this.linearActions = linearActions;
        this.frameMedia = frameMedia;
        this.constraintHeader = constraintHeader;
        this.constraintFooter = constraintFooter;
        this.imageLogo = imageLogo;
        this.imageClose = imageClose;
        this.textTitle = textTitle;
        this.frameOverlay = frameOverlay;
        this.linearContent = linearContent;
        this.imageAdChoice = imageAdChoice;
        this.textBody = textBody;
        this.linearButtons = linearButtons;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SmartAdLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SmartAdLayoutBinding inflate(
            @NonNull LayoutInflater layoutInflater, @BindingNullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false even when a parent is given. The parent only supplies
        // LayoutParams, and the optional addView below does the attaching, which requires a
        // non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.smart_ad_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // Binding happens after the optional addView, so a failed lookup leaves an already
        // attached view in the parent.
        return bind(view);
    }

    @NonNull
    public static SmartAdLayoutBinding bind(@NonNull View view) {
        // i tracks the id being searched at each step, so that the message after the block names
        // the one that failed.
        int i = R.id.frame_container;

        // Breaking out of this labeled block is the only path to the throw; success returns from
        // inside it.
        missingId:
        {
            // A null lookup result counts as missing. A view of the wrong class fails the cast
            // with a ClassCastException rather than the NullPointerException below.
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
            // footer_container is cast to ConstraintLayout in this binding, so the layout must
            // declare that id on a ConstraintLayout or a subclass of it.
            i = R.id.footer_container;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (constraintLayout2 == null) {
                break missingId;
            }
            // This layout uses the plain image_logo and image_close ids, not the _extended ones.
            i = R.id.image_logo;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 == null) {
                break missingId;
            }
            i = R.id.image_close;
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
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout2 == null) {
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
            i = R.id.linear_buttons;
            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout3 == null) {
                break missingId;
            }
            // The root must itself be a ConstraintLayout, or this cast throws.
            return new SmartAdLayoutBinding((ConstraintLayout) view, frameLayout, imageView, linearLayout, frameLayout2,
                constraintLayout, constraintLayout2, imageView2, imageView3, textView, frameLayout3, linearLayout2,
                imageView4, textView2, linearLayout3);
        }
        // The message carries the full resource name of the missing id, taken from the view's own
        // resources.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
