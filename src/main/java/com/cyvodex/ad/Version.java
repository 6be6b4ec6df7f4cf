/*
 * Holds a version string as one compile-time constant.
 */
package com.cyvodex.ad;

public final class Version {

    public static final String VERSION = "1.4.0";
}
