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

/**
 * View binding for layout P0. It keeps the root and seven child views, each found once in bind.
 */
public final class InputSwitchLayoutBinding implements Ut4 {
    @os2
    public final MaterialButton confirmButton;
    @os2
    public final AppCompatEditText inputField;
    @os2
    public final AppCompatTextView subtitleText;
    @os2
    public final AppCompatTextView titleText;
    @os2
    public final FrameLayout root;
    @os2
    public final CyvodexLabeledSwitch labeledSwitch;
    @os2
    public final AppCompatTextView hintText;
    @os2
    public final ConstraintLayout contentLayout;

    public InputSwitchLayoutBinding(@os2 FrameLayout frameLayout, @os2 AppCompatEditText appCompatEditText, @os2 AppCompatTextView appCompatTextView, @os2 CyvodexLabeledSwitch cyvodexLabeledSwitch, @os2 MaterialButton materialButton, @os2 AppCompatTextView appCompatTextView2, @os2 AppCompatTextView appCompatTextView3, @os2 ConstraintLayout constraintLayout) {
        this.root = frameLayout;
        this.inputField = appCompatEditText;
        this.titleText = appCompatTextView;
        this.labeledSwitch = cyvodexLabeledSwitch;
        this.confirmButton = materialButton;
        this.subtitleText = appCompatTextView2;
        this.hintText = appCompatTextView3;
        this.contentLayout = constraintLayout;
    }

    /**
     * Looks up the ids in a fixed order and stops at the first one that is missing. The variable i
     * still holds that id, so the exception message names the missing view.
     */
    @os2
    public static InputSwitchLayoutBinding bind(@os2 View view) {
        int i = R.id.z3;
        AppCompatEditText appCompatEditText = (AppCompatEditText) Vt4.a(view, i);
        if (appCompatEditText != null) {
            i = R.id.N3;
            AppCompatTextView appCompatTextView = (AppCompatTextView) Vt4.a(view, i);
            if (appCompatTextView != null) {
                i = R.id.U5;
                CyvodexLabeledSwitch cyvodexLabeledSwitch = (CyvodexLabeledSwitch) Vt4.a(view, i);
                if (cyvodexLabeledSwitch != null) {
                    i = R.id.q7;
                    MaterialButton materialButton = (MaterialButton) Vt4.a(view, i);
                    if (materialButton != null) {
                        i = R.id.Ca;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) Vt4.a(view, i);
                        if (appCompatTextView2 != null) {
                            i = R.id.Wa;
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) Vt4.a(view, i);
                            if (appCompatTextView3 != null) {
                                i = R.id.nb;
                                ConstraintLayout constraintLayout = (ConstraintLayout) Vt4.a(view, i);
                                if (constraintLayout != null) {
                                    // The root passed in must be a FrameLayout, otherwise this
                                    // cast throws ClassCastException.
                                    return new InputSwitchLayoutBinding((FrameLayout) view, appCompatEditText, appCompatTextView, cyvodexLabeledSwitch, materialButton, appCompatTextView2, appCompatTextView3, constraintLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @os2
    public static InputSwitchLayoutBinding inflate(@os2 LayoutInflater layoutInflater, @Yt2 ViewGroup viewGroup, boolean z) {
        // Inflates without attaching, so that bind always receives the inflated root itself. When
        // z is true the view is added afterwards, and a null viewGroup then throws
        // NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.P0, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @os2
    public static InputSwitchLayoutBinding inflateStandalone(@os2 LayoutInflater layoutInflater) {
        // Inflates with no parent, so layout_ attributes on the root element are not applied and
        // the view is not attached.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @os2
    public FrameLayout getRoot() {
        return this.root;
    }
}
