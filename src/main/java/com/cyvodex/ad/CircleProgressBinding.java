/*
 * View binding for a circular progress layout. inflate builds the layout, and bind looks up each
 * required child by id, returning a holder of typed references or throwing when any lookup fails.
 * The root view must itself be a CircleLinearLayout, because it is cast and stored both as the
 * root and as innerCircle. Callers read the public fields afterwards instead of repeating view
 * lookups.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvodex.waterdrinking.R;
import com.cyvodex.waterdrinking.ui.custom.CircleLinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CircleProgressBinding implements ViewBinding {
  @NonNull
  public final CircleLinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Holds the same object as rootView, since bind assigns the root to both fields.
   */
  @NonNull
  public final CircleLinearLayout innerCircle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout footerContainer;

  public CircleProgressBinding(@NonNull CircleLinearLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatImageView iconImage,
      @NonNull CircleLinearLayout innerCircle, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView labelText, @NonNull ConstraintLayout footerLayout,
      @NonNull ConstraintLayout footerContainer) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.valueText = valueText;
    this.iconImage = iconImage;
    this.innerCircle = innerCircle;
    this.progressBar = progressBar;
    this.labelText = labelText;
    this.footerLayout = footerLayout;
    this.footerContainer = footerContainer;
  }

  @Override
  @NonNull
  public CircleLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent and no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for layout params; attaching is done by
    // addView below, so parent must be non-null whenever attachToParent is true or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.L, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The lookups run in a fixed order and the first missing view breaks out of the block, so only
    // that one view is reported even if several are absent.
    missingId: {
      id = R.id.l0;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.D0;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.K0;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.e1;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast directly, so a root of another type fails with
      // ClassCastException instead of the missing-view error.
      CircleLinearLayout innerCircle = (CircleLinearLayout) rootView;

      id = R.id.n1;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.q1;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.E6;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.Qa;
      ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root is cast again for the rootView
      // field.
      return new CircleProgressBinding((CircleLinearLayout) rootView, container, titleText,
          valueText, iconImage, innerCircle, progressBar, labelText, footerLayout,
          footerContainer);
    }
    // Converts the id of the lookup that failed into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
