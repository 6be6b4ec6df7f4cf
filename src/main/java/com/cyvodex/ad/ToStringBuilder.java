package com.cyvodex.ad;

import androidx.annotation.Nullable;
import java.util.ArrayList;

/**
 * Helper for generating {@link Object#toString()} methods.
 */
public final class ToStringBuilder {

  public final ArrayList<String> entries = new ArrayList<>();

  /**
   * Adds an unnamed entry. Values are converted using {@link String#valueOf}.
   */
  public ToStringBuilder add(@Nullable Object value) {
    entries.add(String.valueOf(value));
    return this;
  }

  /**
   * Adds a named field. Values are converted using {@link String#valueOf}.
   */
  public ToStringBuilder addNamed(String name, @Nullable Object value) {
    // Concatenation turns null into "null", matching String.valueOf.
    entries.add(name + '=' + value);
    return this;
  }

  @Override
  public String toString() {
    // Example: add(1).addNamed("a", null) gives "[1, a=null]".
    return entries.toString();
  }
}
