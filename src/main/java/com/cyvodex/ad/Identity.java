package com.cyvodex.ad;

@Cj1
@JG0
public final class Identity {

  private Identity() {
  }

  /**
   * Returns its argument unchanged, null included. The class cannot be instantiated.
   */
  @SJ2
  public static <T> T identity(@eQ final T instance) {
    return instance;
  }
}
