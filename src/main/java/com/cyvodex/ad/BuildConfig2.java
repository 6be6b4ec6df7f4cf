/*
 * Build-time constants for a debug build: the debug flag, application id and build type.
 */
package com.cyvodex.ad;

public final class BuildConfig2 {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.example.ad.analytics";
  public static final String BUILD_TYPE = "debug";
}
