/*
 * Holds typed references to the child views of a banner item layout. The binding is built either
 * by inflating layout h1 or by binding a view that is already inflated. bind checks each required
 * child and fails with the resource name of the first one it cannot find, so a layout edit that
 * drops one of these views fails at bind time rather than later.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvodex.baitadslibrary.R;

public final class ItemBannerBinding implements Ut4 {
  @os2
  public final ConstraintLayout rootView;

  @os2
  public final AppCompatImageView leftIcon;

  @os2
  public final AppCompatImageView rightIcon;

  /**
   * A nested layout found by its id, distinct from rootView, which is the layout's top view.
   */
  @os2
  public final ConstraintLayout root;

  @os2
  public final AppCompatTextView titleText;

  @os2
  public final AppCompatTextView subtitleText;

  public ItemBannerBinding(@os2 ConstraintLayout rootView,
      @os2 AppCompatImageView leftIcon, @os2 AppCompatImageView rightIcon,
      @os2 ConstraintLayout root, @os2 AppCompatTextView titleText,
      @os2 AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @os2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @os2
  public static ItemBannerBinding inflate(@os2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @os2
  public static ItemBannerBinding inflate(@os2 LayoutInflater inflater,
      @Yt2 ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the inflated root, not the parent, comes back for
    // binding. It is added by hand only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.h1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @os2
  public static ItemBannerBinding bind(@os2 View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of the block with id still naming that view, so the code after
    // the block can report it.
    missingId: {
      id = R.id.v0;
      AppCompatImageView leftIcon = Vt4.a(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.f6;
      AppCompatImageView rightIcon = Vt4.a(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.g6;
      ConstraintLayout root = Vt4.a(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.h6;
      AppCompatTextView titleText = Vt4.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.i6;
      AppCompatTextView subtitleText = Vt4.a(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The top view of the layout must be a ConstraintLayout, or this cast throws.
      return new ItemBannerBinding((ConstraintLayout) rootView, leftIcon, rightIcon, root,
          titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
