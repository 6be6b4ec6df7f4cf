/*
 * Binds a drink item layout whose root is a FrameLayout holding two AppCompatImageView children,
 * and keeps typed references to them. inflate builds the layout and passes its root to bind, which
 * looks up both children and throws if either one is missing.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvodex.waterdrinking.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrinkItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView primaryIcon;

  @NonNull
  public final AppCompatImageView secondaryIcon;

  public DrinkItemBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView primaryIcon,
      @NonNull AppCompatImageView secondaryIcon) {
    this.rootView = rootView;
    this.primaryIcon = primaryIcon;
    this.secondaryIcon = secondaryIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrinkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so bind receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.J, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrinkItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets either failed lookup jump to the single error path, with id still
    // holding the id of the missing child.
    missingId: {
      id = R.id.x3;
      AppCompatImageView primaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (primaryIcon == null) {
        break missingId;
      }

      id = R.id.y3;
      AppCompatImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      // The cast expects the root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new DrinkItemBinding((FrameLayout) rootView, primaryIcon, secondaryIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing child by its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
