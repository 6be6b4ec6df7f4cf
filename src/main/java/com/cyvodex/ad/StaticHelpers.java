/*
 * Has no members, and its private constructor blocks instantiation.
 */
package com.cyvodex.ad;

public final class StaticHelpers {
    private StaticHelpers() {
    }
}
