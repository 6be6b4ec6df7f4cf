/*
 * Holds typed references to the views of one inflated screen layout, whose root is a
 * HackyNestedScrollView, plus a nested binding for an included timer layout. Callers either use
 * inflate to build the tree and bind it in one step, or call bind on a root that is already
 * inflated; both paths end in bind. bind looks up each required child by ID and passes the results
 * to the constructor. If any child is absent, it throws a NullPointerException naming that ID's
 * resource, so a returned binding has every field set. The fields are final, so a binding stays
 * tied to the tree it was built from and a new tree needs a new bind call.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cyvodex.ad.companion.display.DisplayAdContainer;
import com.cyvodex.waterdrinking.R;
import com.cyvodex.waterdrinking.ui.custom.HackyNestedScrollView;
import com.cyvodex.waterdrinking.ui.custom.widget.CircularIndicatorView;

/**
 * Implements RootViewBinding through getRoot, which exposes the scroll view at the top of the
 * tree.
 */
public final class MainScreenBinding implements RootViewBinding {
  /**
   * The top of the view tree. When bind builds the binding, this is the same object as
   * rootScrollView, because bind passes the cast root for both.
   */
  @NeverNull
  public final HackyNestedScrollView rootView;

  @NeverNull
  public final AppCompatImageView topImage;

  @NeverNull
  public final CardView topCard;

  @NeverNull
  public final TextView topText;

  @NeverNull
  public final RecyclerView topList;

  @NeverNull
  public final AppCompatTextView titleText;

  @NeverNull
  public final AppCompatTextView subtitleText;

  @NeverNull
  public final MaterialButton primaryButton;

  @NeverNull
  public final MaterialButton secondaryButton;

  @NeverNull
  public final AppCompatImageView iconImage;

  @NeverNull
  public final CardView iconCard;

  @NeverNull
  public final CircularIndicatorView circularIndicator;

  @NeverNull
  public final AppCompatImageView indicatorImage;

  @NeverNull
  public final CardView indicatorCard;

  @NeverNull
  public final DisplayAdContainer adContainer;

  @NeverNull
  public final RecyclerView middleList;

  @NeverNull
  public final ConstraintLayout middleLayout;

  @NeverNull
  public final CardView infoCard;

  @NeverNull
  public final AppCompatImageView infoImage;

  @NeverNull
  public final AppCompatTextView infoText;

  @NeverNull
  public final LinearLayout infoLayout;

  /**
   * Not looked up as a child: bind casts the root view itself to this type. It therefore can never
   * be reported missing, but the cast fails with ClassCastException if the root is another view
   * type.
   */
  @NeverNull
  public final HackyNestedScrollView rootScrollView;

  @NeverNull
  public final AppCompatImageView leftImage;

  @NeverNull
  public final AppCompatImageView rightImage;

  @NeverNull
  public final ConstraintLayout bottomLayout;

  @NeverNull
  public final AppCompatTextView bottomText;

  @NeverNull
  public final FrameLayout overlayFrame;

  @NeverNull
  public final RecyclerView bottomList;

  @NeverNull
  public final MaterialButton actionButton;

  @NeverNull
  public final AppCompatTextView hintText;

  @NeverNull
  public final AppCompatTextView countText;

  /**
   * A nested binding rather than a view: bind finds the included root by ID and hands it to
   * IncludedTimerBinding.bind, which builds this object.
   */
  @NeverNull
  public final IncludedTimerBinding includedTimer;

  @NeverNull
  public final FrameLayout frameOne;

  @NeverNull
  public final FrameLayout frameTwo;

  @NeverNull
  public final FrameLayout frameThree;

  @NeverNull
  public final MaterialButton footerButton;

  /**
   * Stores each reference as given, with no checks of its own. The NeverNull contract holds for
   * instances from bind, which calls this only after every lookup has succeeded.
   */
  public MainScreenBinding(@NeverNull HackyNestedScrollView rootView,
      @NeverNull AppCompatImageView topImage, @NeverNull CardView topCard,
      @NeverNull TextView topText, @NeverNull RecyclerView topList,
      @NeverNull AppCompatTextView titleText, @NeverNull AppCompatTextView subtitleText,
      @NeverNull MaterialButton primaryButton, @NeverNull MaterialButton secondaryButton,
      @NeverNull AppCompatImageView iconImage, @NeverNull CardView iconCard,
      @NeverNull CircularIndicatorView circularIndicator,
      @NeverNull AppCompatImageView indicatorImage, @NeverNull CardView indicatorCard,
      @NeverNull DisplayAdContainer adContainer, @NeverNull RecyclerView middleList,
      @NeverNull ConstraintLayout middleLayout, @NeverNull CardView infoCard,
      @NeverNull AppCompatImageView infoImage, @NeverNull AppCompatTextView infoText,
      @NeverNull LinearLayout infoLayout, @NeverNull HackyNestedScrollView rootScrollView,
      @NeverNull AppCompatImageView leftImage, @NeverNull AppCompatImageView rightImage,
      @NeverNull ConstraintLayout bottomLayout, @NeverNull AppCompatTextView bottomText,
      @NeverNull FrameLayout overlayFrame, @NeverNull RecyclerView bottomList,
      @NeverNull MaterialButton actionButton, @NeverNull AppCompatTextView hintText,
      @NeverNull AppCompatTextView countText, @NeverNull IncludedTimerBinding includedTimer,
      @NeverNull FrameLayout frameOne, @NeverNull FrameLayout frameTwo,
      @NeverNull FrameLayout frameThree, @NeverNull MaterialButton footerButton) {
    this.rootView = rootView;
    this.topImage = topImage;
    this.topCard = topCard;
    this.topText = topText;
    this.topList = topList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.iconImage = iconImage;
    this.iconCard = iconCard;
    this.circularIndicator = circularIndicator;
    this.indicatorImage = indicatorImage;
    this.indicatorCard = indicatorCard;
    this.adContainer = adContainer;
    this.middleList = middleList;
    this.middleLayout = middleLayout;
    this.infoCard = infoCard;
    this.infoImage = infoImage;
    this.infoText = infoText;
    this.infoLayout = infoLayout;
    this.rootScrollView = rootScrollView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.bottomLayout = bottomLayout;
    this.bottomText = bottomText;
    this.overlayFrame = overlayFrame;
    this.bottomList = bottomList;
    this.actionButton = actionButton;
    this.hintText = hintText;
    this.countText = countText;
    this.includedTimer = includedTimer;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.frameThree = frameThree;
    this.footerButton = footerButton;
  }

  @Override
  @NeverNull
  public HackyNestedScrollView getRoot() {
    // Returns the scroll view at the top of the tree, which bind also stores as rootScrollView.
    return rootView;
  }

  @NeverNull
  public static MainScreenBinding inflate(@NeverNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so LayoutInflater ignores the root's XML layout
    // params until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NeverNull
  public static MainScreenBinding inflate(@NeverNull LayoutInflater inflater,
      @MaybeNull ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because the third argument is false. With that argument true,
    // LayoutInflater would return the parent instead of the layout's root, and bind would then
    // cast and search the wrong view.
    View root = inflater.inflate(R.layout.a0, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so if a required view is missing, the exception is thrown with
    // the new tree already attached to parent.
    return bind(root);
  }

  /**
   * Works on any root already inflated from this layout, but that root must itself be a
   * HackyNestedScrollView for the cast further down.
   */
  @NeverNull
  public static MainScreenBinding bind(@NeverNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID just tried. Only
    // the fully successful path returns from inside the block, so falling out of it always means a
    // view was missing.
    missingId: {
      id = R.id.P;
      // The lookup result is cast without a type check. A view with this ID but a different class
      // fails here with ClassCastException, not with the missing-view error.
      AppCompatImageView topImage = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.s1;
      CardView topCard = (CardView) ViewLookup.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = R.id.u1;
      TextView topText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.x1;
      RecyclerView topList = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (topList == null) {
        break missingId;
      }

      id = R.id.E4;
      AppCompatTextView titleText = (AppCompatTextView) ViewLookup.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.F4;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewLookup.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.G4;
      MaterialButton primaryButton = (MaterialButton) ViewLookup.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.H4;
      MaterialButton secondaryButton = (MaterialButton) ViewLookup.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.I4;
      AppCompatImageView iconImage = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.J4;
      CardView iconCard = (CardView) ViewLookup.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.K4;
      CircularIndicatorView circularIndicator = (CircularIndicatorView) ViewLookup.findChildViewById(rootView, id);
      if (circularIndicator == null) {
        break missingId;
      }

      id = R.id.L4;
      AppCompatImageView indicatorImage = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
      if (indicatorImage == null) {
        break missingId;
      }

      id = R.id.M4;
      CardView indicatorCard = (CardView) ViewLookup.findChildViewById(rootView, id);
      if (indicatorCard == null) {
        break missingId;
      }

      // adContainer is looked up after indicatorCard and before middleList. Lookup order only
      // decides which ID the error names when several are absent; for example, if both R.id.c5 and
      // R.id.N4 are missing, the message names c5.
      id = R.id.c5;
      DisplayAdContainer adContainer = (DisplayAdContainer) ViewLookup.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.N4;
      RecyclerView middleList = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (middleList == null) {
        break missingId;
      }

      id = R.id.O4;
      ConstraintLayout middleLayout = (ConstraintLayout) ViewLookup.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.P4;
      CardView infoCard = (CardView) ViewLookup.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.Q4;
      AppCompatImageView infoImage = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.R4;
      AppCompatTextView infoText = (AppCompatTextView) ViewLookup.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.S4;
      LinearLayout infoLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // The root itself fills rootScrollView, so no lookup or null check applies to it.
      HackyNestedScrollView rootScrollView = (HackyNestedScrollView) rootView;

      id = R.id.U4;
      AppCompatImageView leftImage = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.V4;
      AppCompatImageView rightImage = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.W4;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewLookup.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.X4;
      AppCompatTextView bottomText = (AppCompatTextView) ViewLookup.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.Y4;
      FrameLayout overlayFrame = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.Z4;
      RecyclerView bottomList = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (bottomList == null) {
        break missingId;
      }

      id = R.id.a5;
      MaterialButton actionButton = (MaterialButton) ViewLookup.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.y5;
      AppCompatTextView hintText = (AppCompatTextView) ViewLookup.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.q6;
      AppCompatTextView countText = (AppCompatTextView) ViewLookup.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.b8;
      // Kept as a plain View, because only the nested binding needs its concrete type.
      View includedTimer = ViewLookup.findChildViewById(rootView, id);
      if (includedTimer == null) {
        break missingId;
      }
      // IncludedTimerBinding.bind does its own lookups inside the included tree. Any exception it
      // throws is not caught here and bypasses the missingId message below.
      IncludedTimerBinding binding_includedTimer = IncludedTimerBinding.bind(includedTimer);

      id = R.id.S8;
      FrameLayout frameOne = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = R.id.T8;
      FrameLayout frameTwo = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = R.id.U8;
      FrameLayout frameThree = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      id = R.id.w9;
      MaterialButton footerButton = (MaterialButton) ViewLookup.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      // rootScrollView is passed twice, as rootView and as rootScrollView, so both fields point at
      // the same root object.
      return new MainScreenBinding(rootScrollView, topImage, topCard, topText, topList,
          titleText, subtitleText, primaryButton, secondaryButton, iconImage, iconCard,
          circularIndicator, indicatorImage, indicatorCard, adContainer, middleList,
          middleLayout, infoCard, infoImage, infoText, infoLayout, rootScrollView, leftImage,
          rightImage, bottomLayout, bottomText, overlayFrame, bottomList, actionButton,
          hintText, countText, binding_includedTimer, frameOne, frameTwo, frameThree,
          footerButton);
    }
    // Reached only through a break, so id is the ID of the first missing view in lookup order.
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
