/*
 * Holds no constants or other members; the private constructor keeps it from being instantiated.
 */
package com.cyvodex.ad;

public final class UtilityConstants {
    private UtilityConstants() {
    }
}
