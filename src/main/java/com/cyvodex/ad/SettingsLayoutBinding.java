package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.cyvodex.waterdrinking.R;
import com.cyvodex.waterdrinking.ui.custom.widget.labeledSwitch.LabeledSwitch;

/**
 * Holds the NestedScrollView root plus one final field per child view of the settings layout. bind
 * checks every id before the constructor runs.
 */
public final class SettingsLayoutBinding implements ViewBinding {
  @NonNull3
  public final NestedScrollView rootView;

  @NonNull3
  public final AppCompatTextView firstTextView;

  @NonNull3
  public final LabeledSwitch firstSwitch;

  @NonNull3
  public final AppCompatTextView secondTextView;

  @NonNull3
  public final AppCompatImageView firstImageView;

  @NonNull3
  public final AppCompatTextView thirdTextView;

  @NonNull3
  public final AppCompatImageView secondImageView;

  @NonNull3
  public final AppCompatTextView fourthTextView;

  @NonNull3
  public final AppCompatTextView fifthTextView;

  @NonNull3
  public final AppCompatImageView thirdImageView;

  @NonNull3
  public final AppCompatImageView fourthImageView;

  @NonNull3
  public final AppCompatTextView sixthTextView;

  @NonNull3
  public final AppCompatTextView seventhTextView;

  @NonNull3
  public final LabeledSwitch secondSwitch;

  @NonNull3
  public final AppCompatTextView eighthTextView;

  @NonNull3
  public final LabeledSwitch thirdSwitch;

  @NonNull3
  public final AppCompatTextView ninthTextView;

  @NonNull3
  public final AppCompatImageView fifthImageView;

  @NonNull3
  public final AppCompatImageView sixthImageView;

  @NonNull3
  public final AppCompatTextView tenthTextView;

  @NonNull3
  public final AppCompatTextView eleventhTextView;

  @NonNull3
  public final View bottomView;

  public SettingsLayoutBinding(@NonNull3 NestedScrollView rootView, @NonNull3 AppCompatTextView firstTextView,
      @NonNull3 LabeledSwitch firstSwitch, @NonNull3 AppCompatTextView secondTextView,
      @NonNull3 AppCompatImageView firstImageView, @NonNull3 AppCompatTextView thirdTextView,
      @NonNull3 AppCompatImageView secondImageView, @NonNull3 AppCompatTextView fourthTextView,
      @NonNull3 AppCompatTextView fifthTextView, @NonNull3 AppCompatImageView thirdImageView,
      @NonNull3 AppCompatImageView fourthImageView, @NonNull3 AppCompatTextView sixthTextView,
      @NonNull3 AppCompatTextView seventhTextView, @NonNull3 LabeledSwitch secondSwitch,
      @NonNull3 AppCompatTextView eighthTextView, @NonNull3 LabeledSwitch thirdSwitch,
      @NonNull3 AppCompatTextView ninthTextView, @NonNull3 AppCompatImageView fifthImageView,
      @NonNull3 AppCompatImageView sixthImageView, @NonNull3 AppCompatTextView tenthTextView,
      @NonNull3 AppCompatTextView eleventhTextView, @NonNull3 View bottomView) {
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

  @Override
  @NonNull3
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull3
  public static SettingsLayoutBinding inflate(@NonNull3 LayoutInflater inflater) {
    // Inflates with no parent, so parent layout params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static SettingsLayoutBinding inflate(@NonNull3 LayoutInflater inflater, @Nullable3 ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach false, so the result is the layout's own root rather than the
    // parent. Attaching is done by hand below when asked.
    View root = inflater.inflate(R.layout.X, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static SettingsLayoutBinding bind(@NonNull3 View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the first view that was
    // not found. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.O1;
      // The cast assumes the layout declares this id with a compatible type. A wrong type throws
      // ClassCastException instead of the missing-view error.
      AppCompatTextView firstTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.P1;
      LabeledSwitch firstSwitch = (LabeledSwitch) ViewBindings.findChildViewById(rootView, id);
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
      LabeledSwitch secondSwitch = (LabeledSwitch) ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.I9;
      AppCompatTextView eighthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      id = R.id.Xa;
      LabeledSwitch thirdSwitch = (LabeledSwitch) ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ob;
      // Kept as a plain View, so any view type is accepted for this id.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView, which getRoot relies on. Reached
      // only when all twenty-one lookups succeeded.
      return new SettingsLayoutBinding((NestedScrollView) rootView, firstTextView, firstSwitch, secondTextView,
          firstImageView, thirdTextView, secondImageView, fourthTextView, fifthTextView, thirdImageView,
          fourthImageView, sixthTextView, seventhTextView, secondSwitch, eighthTextView, thirdSwitch,
          ninthTextView, fifthImageView, sixthImageView, tenthTextView, eleventhTextView, bottomView);
    }
    // id still holds the failed lookup. getResourceName turns it into a "package:type/entry" name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
