/*
 * Binds the timer button layout, which inflates straight into a parent, so the parent itself
 * becomes the binding's root. inflate adds the layout to the parent, then bind finds the button
 * among the parent's children by id.
 */
package com.cyvodex.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvodex.waterdrinking.R;

/**
 * Binding of the timer button's merge layout: the button it inflates into its parent.
 */
public final class TimerTextButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton timerButton;

  private TimerTextButtonBinding(@NonNull View rootView, @NonNull AppCompatButton timerButton) {
    this.rootView = rootView;
    this.timerButton = timerButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, so the root later returned by getRoot is the parent, not the button.
    inflater.inflate(R.layout.timer_text_button, parent);
    return bind(parent);
  }

  @NonNull
  public static TimerTextButtonBinding bind(@NonNull View rootView) {
    int id = R.id.timer_button;
    // The button must exist under rootView. Without it, bind throws with the missing resource's
    // name rather than returning a binding with a null field.
    AppCompatButton timerButton = ViewBindings.findChildViewById(rootView, id);
    if (timerButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TimerTextButtonBinding(rootView, timerButton);
  }
}
