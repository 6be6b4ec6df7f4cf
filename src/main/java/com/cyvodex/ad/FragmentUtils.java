/*
 * Static helper that returns the Fragment owning a view by delegating to
 * FragmentManager.findFragment; F is inferred at the call site, so the cast to it is unchecked.
 */
package com.cyvodex.ad;

import org.jetbrains.annotations.NotNull;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentUtils {

  /**
   * Result should be a non-null value.
   */
  @NotNull
  public static final <F extends Fragment> F findFragment(@NotNull View view) {
    return FragmentManager.findFragment(view);
  }
}
