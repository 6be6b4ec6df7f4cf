/*
 * Holds the labeled switch layout's views, each found once by id. inflate builds the layout and
 * passes its root to bind. bind looks up each child and either returns the binding or throws,
 * naming the first id it could not find.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cyvodex.waterdrinking.R;
import com.cyvodex.waterdrinking.ui.components.customSwitch.view.CyvodexLabeledSwitchInside;

/**
 * Binding of the labeled switch's layout: the card, the switch and the two labels.
 */
public final class CyvodexLabeledSwitchBinding implements ViewBinding {
  /**
   * The root and cardMcv are the same view, because the layout's root is itself the card.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardMcv;

  @NonNull
  public final CyvodexLabeledSwitchInside switchLlsi;

  @NonNull
  public final AppCompatTextView textLeft;

  @NonNull
  public final AppCompatTextView textRight;

  private CyvodexLabeledSwitchBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardMcv, @NonNull CyvodexLabeledSwitchInside switchLlsi,
      @NonNull AppCompatTextView textLeft, @NonNull AppCompatTextView textRight) {
    this.rootView = rootView;
    this.cardMcv = cardMcv;
    this.switchLlsi = switchLlsi;
    this.textLeft = textLeft;
    this.textRight = textRight;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CyvodexLabeledSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CyvodexLabeledSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, inflate would return the parent rather than the layout's root, so
    // the root is added by hand afterwards. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.cyvodex_labeled_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CyvodexLabeledSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id.
    // Reaching the return means all three views were found.
    missingId: {
      // The cast is unchecked, so a root that is not a MaterialCardView throws ClassCastException
      // rather than the missing-view error.
      MaterialCardView cardMcv = (MaterialCardView) rootView;

      id = R.id.switch_llsi;
      CyvodexLabeledSwitchInside switchLlsi = ViewBindings.findChildViewById(rootView, id);
      if (switchLlsi == null) {
        break missingId;
      }

      id = R.id.text_left;
      AppCompatTextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.text_right;
      AppCompatTextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      return new CyvodexLabeledSwitchBinding((MaterialCardView) rootView, cardMcv, switchLlsi,
          textLeft, textRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
