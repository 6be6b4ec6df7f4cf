/*
 * Holds no members; its private constructor keeps it from being instantiated.
 */
package com.cyvodex.ad;

public final class ConstantsHolder {
    private ConstantsHolder() {
    }
}
