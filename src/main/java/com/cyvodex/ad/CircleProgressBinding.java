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

public final class CircleProgressBinding implements Ut4 {
  @os2
  public final CircleLinearLayout rootView;

  @os2
  public final ConstraintLayout container;

  @os2
  public final AppCompatTextView titleText;

  @os2
  public final AppCompatTextView valueText;

  @os2
  public final AppCompatImageView iconImage;

  @os2
  public final CircleLinearLayout innerCircle;

  @os2
  public final ProgressBar progressBar;

  @os2
  public final AppCompatTextView labelText;

  @os2
  public final ConstraintLayout footerLayout;

  @os2
  public final ConstraintLayout footerContainer;

  public CircleProgressBinding(@os2 CircleLinearLayout rootView,
      @os2 ConstraintLayout container, @os2 AppCompatTextView titleText,
      @os2 AppCompatTextView valueText, @os2 AppCompatImageView iconImage,
      @os2 CircleLinearLayout innerCircle, @os2 ProgressBar progressBar,
      @os2 AppCompatTextView labelText, @os2 ConstraintLayout footerLayout,
      @os2 ConstraintLayout footerContainer) {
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
  @os2
  public CircleLinearLayout getRoot() {
    return rootView;
  }

  @os2
  public static CircleProgressBinding inflate(@os2 LayoutInflater inflater) {
    // With no parent, the root's XML layout params aren't resolved against a parent.
    return inflate(inflater, null, false);
  }

  @os2
  public static CircleProgressBinding inflate(@os2 LayoutInflater inflater,
      @Yt2 ViewGroup parent, boolean attachToParent) {
    // This always inflates unattached and adds the view by hand, so bind receives the inflated
    // root, not the parent.
    View root = inflater.inflate(R.layout.L, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @os2
  public static CircleProgressBinding bind(@os2 View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A break out of this block skips the return and reaches the throw below; id then holds the
    // lookup that failed.
    missingId: {
      id = R.id.l0;
      ConstraintLayout container = Vt4.a(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.D0;
      AppCompatTextView titleText = Vt4.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.K0;
      AppCompatTextView valueText = Vt4.a(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.e1;
      AppCompatImageView iconImage = Vt4.a(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root itself serves as innerCircle, so there is no lookup and no null check. A root
      // that isn't a CircleLinearLayout throws ClassCastException.
      CircleLinearLayout innerCircle = (CircleLinearLayout) rootView;

      id = R.id.n1;
      ProgressBar progressBar = Vt4.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.q1;
      AppCompatTextView labelText = Vt4.a(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.E6;
      ConstraintLayout footerLayout = Vt4.a(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.Qa;
      ConstraintLayout footerContainer = Vt4.a(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      return new CircleProgressBinding((CircleLinearLayout) rootView, container, titleText,
          valueText, iconImage, innerCircle, progressBar, labelText, footerLayout,
          footerContainer);
    }
    // id is the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
