/*
 * Final class with only a private constructor, so it cannot be instantiated elsewhere.
 */
package com.cyvodex.ad;

public final class HelperHolder {
    private HelperHolder() {
    }
}
