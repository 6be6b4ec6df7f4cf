/*
 * Non-instantiable holder extending BaseUtils; the private constructor blocks instances.
 */
package com.cyvodex.ad;

public final class NumberUtils extends BaseUtils {
    private NumberUtils() {
    }
}
