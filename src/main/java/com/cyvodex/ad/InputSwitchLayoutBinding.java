/*
 * View binding for an input layout whose FrameLayout root holds an edit field, three text views, a
 * labeled switch, a confirm button and a constraint container. inflate builds the view hierarchy
 * and optionally attaches it, then bind looks up each child by id and wraps them all in one
 * instance. The fields are therefore either all set together or no binding is made. Callers reach
 * the views through the public fields and getRoot.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.cyvodex.waterdrinking.R;
import com.cyvodex.waterdrinking.ui.components.customSwitch.CyvodexLabeledSwitch;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputSwitchLayoutBinding implements ViewBinding {
    @NonNull
    public final MaterialButton confirmButton;
    @NonNull
    public final AppCompatEditText inputField;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final CyvodexLabeledSwitch labeledSwitch;
    @NonNull
    public final AppCompatTextView hintText;
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Arguments come in lookup order, not field order: the first text view becomes titleText, the
     * second subtitleText and the third hintText.
     */
    public InputSwitchLayoutBinding(@NonNull FrameLayout frameLayout, @NonNull AppCompatEditText appCompatEditText, @NonNull AppCompatTextView appCompatTextView, @NonNull CyvodexLabeledSwitch cyvodexLabeledSwitch, @NonNull MaterialButton materialButton, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull ConstraintLayout constraintLayout) {
        this.root = frameLayout;
        this.inputField = appCompatEditText;
        this.titleText = appCompatTextView;
        this.labeledSwitch = cyvodexLabeledSwitch;
        this.confirmButton = materialButton;
        this.subtitleText = appCompatTextView2;
        this.hintText = appCompatTextView3;
        this.contentLayout = constraintLayout;
    }

    @NonNull
    public static InputSwitchLayoutBinding bind(@NonNull View view) {
        // i always holds the id currently being looked up, so when a lookup returns null the
        // exception below names exactly that id. For example, if the switch is absent, the message
        // names R.id.U5.
        int i = R.id.z3;
        AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(view, i);
        if (appCompatEditText != null) {
            i = R.id.N3;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
            if (appCompatTextView != null) {
                i = R.id.U5;
                CyvodexLabeledSwitch cyvodexLabeledSwitch = (CyvodexLabeledSwitch) ViewBindings.findChildViewById(view, i);
                if (cyvodexLabeledSwitch != null) {
                    i = R.id.q7;
                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
                    if (materialButton != null) {
                        i = R.id.Ca;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (appCompatTextView2 != null) {
                            i = R.id.Wa;
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                            if (appCompatTextView3 != null) {
                                i = R.id.nb;
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                if (constraintLayout != null) {
                                    // The passed view itself is cast to FrameLayout, so bind must
                                    // receive the layout root, not a child.
                                    return new InputSwitchLayoutBinding((FrameLayout) view, appCompatEditText, appCompatTextView, cyvodexLabeledSwitch, materialButton, appCompatTextView2, appCompatTextView3, constraintLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup failed; no partially filled binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static InputSwitchLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false still takes layout params from viewGroup but leaves
        // attachment to the explicit addView below. viewGroup must be non-null when z is true.
        View inflate = layoutInflater.inflate(R.layout.P0, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static InputSwitchLayoutBinding inflateStandalone(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment, so the root gets no parent layout params.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }
}
