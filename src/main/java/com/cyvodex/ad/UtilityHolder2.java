/*
 * Final class whose private constructor blocks instantiation from outside.
 */
package com.cyvodex.ad;

public final class UtilityHolder2 {
    private UtilityHolder2() {
    }
}
