package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;

/**
 * A listener that receives a view together with a {@link WindowInsetsCompat}.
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
  @Nullable WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets);
}
