/*
 * Wraps a layout whose root is a ConstraintLayout and holds direct references to its required
 * child views, plus two nested bindings for sub-layouts. Both inflate methods expand the layout
 * resource and then hand the root to bind. bind looks up each child by id in a fixed order and
 * stops at the first one it cannot find. A missing view raises an exception that names its
 * resource id, so a partly bound object is never returned.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvodex.waterdrinking.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AnimatedItemBinding implements ViewBinding {
  /**
   * The inflated root view itself, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  /**
   * Built by ItemContentBinding.bind from the child with id t5, so it exposes views under that
   * child rather than direct children of the root.
   */
  @NonNull
  public final ItemContentBinding contentBinding;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final View background;

  @NonNull
  public final AppCompatImageView badge;

  /**
   * Built from the same FrameLayout that indicator holds (id octoIndicator), so this field and
   * indicator refer to one view subtree.
   */
  @NonNull
  public final OctopusIndicatorLayoutBinding indicatorLayout;

  @NonNull
  public final FrameLayout indicator;

  @NonNull
  public final AppCompatImageView infoButton;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatTextView dailyTargetText;

  public AnimatedItemBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView,
      @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText,
      @NonNull ItemContentBinding contentBinding, @NonNull AppCompatImageView icon, @NonNull View background,
      @NonNull AppCompatImageView badge, @NonNull OctopusIndicatorLayoutBinding indicatorLayout,
      @NonNull FrameLayout indicator, @NonNull AppCompatImageView infoButton,
      @NonNull AppCompatTextView amountText, @NonNull AppCompatTextView dailyTargetText) {
    this.root = rootView;
    this.animationView = animationView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.contentBinding = contentBinding;
    this.icon = icon;
    this.background = background;
    this.badge = badge;
    this.indicatorLayout = indicatorLayout;
    this.indicator = indicator;
    this.infoButton = infoButton;
    this.amountText = amountText;
    this.dailyTargetText = dailyTargetText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AnimatedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimatedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false and attaches afterwards with addView. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.O, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimatedItemBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so when the labeled block is left early it still holds
    // the id of the view that was not found.
    int id;
    // Each lookup either continues or breaks out of this block. The return inside it runs only
    // when every lookup succeeded, so reaching the code after the block always means a required
    // view was absent.
    missingId: {
      id = R.id.g0;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.p5;
      AppCompatTextView primaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.q5;
      AppCompatTextView secondaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.t5;
      // This child is fetched as a plain View because its own binding class, not a cast, gives
      // access to its contents.
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      ItemContentBinding contentBinding = ItemContentBinding.bind(contentView);

      id = R.id.d6;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.z6;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.fb;
      AppCompatImageView badge = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.octoIndicator;
      FrameLayout indicator = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }
      OctopusIndicatorLayoutBinding indicatorLayout = OctopusIndicatorLayoutBinding.bind(indicator);

      id = R.id.octoInfoButton;
      AppCompatImageView infoButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.octoAmountText;
      AppCompatTextView amountText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.octoDailyTargetText;
      AppCompatTextView dailyTargetText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyTargetText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another class fails with
      // ClassCastException even when every child is present.
      return new AnimatedItemBinding((ConstraintLayout) rootView, animationView, primaryText,
          secondaryText, contentBinding, icon, background, badge, indicatorLayout, indicator, infoButton,
          amountText, dailyTargetText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. If the p5 view
    // is absent, for example, the message ends with that full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
