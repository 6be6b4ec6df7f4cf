package com.cyvodex.ad;

import android.view.View;

/**
 * A listener that receives a view together with a {@link WindowInsetsInfo}.
 */
public interface OnApplyWindowInsetsListener {
  /**
   * Called with a view and the value to be applied to it.
   *
   * @param v The view.
   * @param insets The value passed to the listener.
   *
   * @return The resulting value, or {@code null}.
   */
  @Nullable3 WindowInsetsInfo onApplyWindowInsets(@NonNull3 View v, @NonNull3 WindowInsetsInfo insets);
}
