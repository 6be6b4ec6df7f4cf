/*
 * View binding for a settings layout whose root is a NestedScrollView holding eleven text views,
 * six image views, three labeled switches and one plain view. inflate builds the layout without
 * attaching it, optionally adds it to the parent and passes the root to bind. bind looks up each
 * child by id in a fixed order and builds the binding only when all twenty-one are found. The
 * first missing id stops the search and throws with that resource's name, so a returned binding
 * never holds a null view.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.cyvodex.waterdrinking.R;
import com.cyvodex.waterdrinking.ui.components.customSwitch.CyvodexLabeledSwitch;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each field refers to a view inside the hierarchy returned by getRoot; all are final and set once
 * in the constructor.
 */
public final class SettingsLayoutBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView firstTextView;

  @NonNull
  public final CyvodexLabeledSwitch firstSwitch;

  @NonNull
  public final AppCompatTextView secondTextView;

  @NonNull
  public final AppCompatImageView firstImageView;

  @NonNull
  public final AppCompatTextView thirdTextView;

  @NonNull
  public final AppCompatImageView secondImageView;

  @NonNull
  public final AppCompatTextView fourthTextView;

  @NonNull
  public final AppCompatTextView fifthTextView;

  @NonNull
  public final AppCompatImageView thirdImageView;

  @NonNull
  public final AppCompatImageView fourthImageView;

  @NonNull
  public final AppCompatTextView sixthTextView;

  @NonNull
  public final AppCompatTextView seventhTextView;

  @NonNull
  public final CyvodexLabeledSwitch secondSwitch;

  @NonNull
  public final AppCompatTextView eighthTextView;

  @NonNull
  public final CyvodexLabeledSwitch thirdSwitch;

  @NonNull
  public final AppCompatTextView ninthTextView;

  @NonNull
  public final AppCompatImageView fifthImageView;

  @NonNull
  public final AppCompatImageView sixthImageView;

  @NonNull
  public final AppCompatTextView tenthTextView;

  @NonNull
  public final AppCompatTextView eleventhTextView;

  @NonNull
  public final View bottomView;

  /**
   * Only stores the references, with no lookup or null checks; bind does those checks before
   * calling this.
   */
  public SettingsLayoutBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatTextView firstTextView,
      @NonNull CyvodexLabeledSwitch firstSwitch, @NonNull AppCompatTextView secondTextView,
      @NonNull AppCompatImageView firstImageView, @NonNull AppCompatTextView thirdTextView,
      @NonNull AppCompatImageView secondImageView, @NonNull AppCompatTextView fourthTextView,
      @NonNull AppCompatTextView fifthTextView, @NonNull AppCompatImageView thirdImageView,
      @NonNull AppCompatImageView fourthImageView, @NonNull AppCompatTextView sixthTextView,
      @NonNull AppCompatTextView seventhTextView, @NonNull CyvodexLabeledSwitch secondSwitch,
      @NonNull AppCompatTextView eighthTextView, @NonNull CyvodexLabeledSwitch thirdSwitch,
      @NonNull AppCompatTextView ninthTextView, @NonNull AppCompatImageView fifthImageView,
      @NonNull AppCompatImageView sixthImageView, @NonNull AppCompatTextView tenthTextView,
      @NonNull AppCompatTextView eleventhTextView, @NonNull View bottomView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.firstSwitch = firstSwitch;
    this.secondTextView = secondTextView;
    this.firstImageView = firstImageView;
    this.thirdTextView = thirdTextView;
    this.secondImageView = secondImageView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
    this.secondSwitch = secondSwitch;
    this.eighthTextView = eighthTextView;
    this.thirdSwitch = thirdSwitch;
    this.ninthTextView = ninthTextView;
    this.fifthImageView = fifthImageView;
    this.sixthImageView = sixthImageView;
    this.tenthTextView = tenthTextView;
    this.eleventhTextView = eleventhTextView;
    this.bottomView = bottomView;
  }

  /**
   * Narrows the ViewBinding return type to the NestedScrollView that bind cast the root to.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not resolved against any container and the
   * view is left detached.
   */
  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated without attaching, so attachment happens only through the
    // addView below. A non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.X, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The new root goes through the same id checks as any externally supplied view.
    return bind(root);
  }

  /**
   * Accepts any root whose hierarchy holds all the ids. The root must be a NestedScrollView or the
   * final cast throws ClassCastException.
   */
  @NonNull
  public static SettingsLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each break jumps past the return to the error code, with id still holding the last id tried.
    missingId: {
      // id is assigned before each lookup so the error names the exact missing view. If the first
      // two lookups succeed and the third returns null, the message names the third id.
      id = R.id.O1;
      // findChildViewById searches the root's descendants. A view found with this id but of
      // another type throws ClassCastException here, not the missing-view error.
      AppCompatTextView firstTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.P1;
      // The switches follow the same lookup, cast and break pattern as the text and image views.
      CyvodexLabeledSwitch firstSwitch = (CyvodexLabeledSwitch) ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.Q1;
      AppCompatTextView secondTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.b2;
      AppCompatImageView firstImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.c2;
      AppCompatTextView thirdTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.J8;
      AppCompatImageView secondImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.K8;
      AppCompatTextView fourthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.L8;
      AppCompatTextView fifthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing only the earliest in this
      // sequence is reported.
      id = R.id.y9;
      AppCompatImageView thirdImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.z9;
      AppCompatImageView fourthImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fourthImageView == null) {
        break missingId;
      }

      id = R.id.A9;
      AppCompatTextView sixthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = R.id.B9;
      AppCompatTextView seventhTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      id = R.id.H9;
      CyvodexLabeledSwitch secondSwitch = (CyvodexLabeledSwitch) ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.I9;
      AppCompatTextView eighthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      id = R.id.Xa;
      CyvodexLabeledSwitch thirdSwitch = (CyvodexLabeledSwitch) ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitch == null) {
        break missingId;
      }

      id = R.id.Ya;
      AppCompatTextView ninthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ninthTextView == null) {
        break missingId;
      }

      id = R.id.bb;
      AppCompatImageView fifthImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fifthImageView == null) {
        break missingId;
      }

      id = R.id.cb;
      AppCompatImageView sixthImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (sixthImageView == null) {
        break missingId;
      }

      id = R.id.db;
      AppCompatTextView tenthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tenthTextView == null) {
        break missingId;
      }

      id = R.id.eb;
      AppCompatTextView eleventhTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (eleventhTextView == null) {
        break missingId;
      }

      // bottomView is kept as a plain View, so any view type with this id is accepted.
      id = R.id.ob;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null views.
      return new SettingsLayoutBinding((NestedScrollView) rootView, firstTextView, firstSwitch, secondTextView,
          firstImageView, thirdTextView, secondImageView, fourthTextView, fifthTextView, thirdImageView,
          fourthImageView, sixthTextView, seventhTextView, secondSwitch, eighthTextView, thirdSwitch,
          ninthTextView, fifthImageView, sixthImageView, tenthTextView, eleventhTextView, bottomView);
    }
    // getResourceName gives the full package, type and entry name of the id that failed, which
    // makes the message point at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException carrying that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
