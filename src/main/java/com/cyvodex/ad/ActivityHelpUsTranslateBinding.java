/*
 * Holds the two views of the help-us-translate layout, once both are confirmed present. inflate
 * builds the layout with no parent. bind checks the FrameLayout h first, then the toolbar, and
 * returns the binding or throws with the name of the first missing id.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvodex.waterdrinking.R;

/**
 * Binding of the help-us-translate screen: the toolbar and the container (id h) of its fragment.
 */
public final class ActivityHelpUsTranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout h;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHelpUsTranslateBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout h,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.h = h;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpUsTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_help_us_translate, null, false));
  }

  @NonNull
  public static ActivityHelpUsTranslateBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still holding the id
    // that was not found; only a complete set of views reaches the return.
    missingId: {
      id = R.id.h;
      FrameLayout h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityHelpUsTranslateBinding((LinearLayout) rootView, h, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
