/*
 * Compile-time constants describing a release decoder library build with debugging off.
 */
package com.cyvodex.ad;

public final class DecoderLibraryInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_ENABLED = false;
    public static final String LIBRARY_PACKAGE = "androidx.media3.decoder";
}
