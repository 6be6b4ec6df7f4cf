/*
 * Returns its argument unchanged, null included, through a static method on a class that cannot be
 * instantiated.
 */
package com.cyvodex.ad;

import com.google.common.annotations.GwtCompatible;
import javax.annotation.CheckForNull;
import org.jspecify.annotations.NullMarked;

@GwtCompatible
@NullMarked
public final class Identity {

  private Identity() {
  }

  @NullabilityUnknown
  public static <T> T identity(@CheckForNull final T instance) {
    return instance;
  }
}
