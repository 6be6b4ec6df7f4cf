/*
 * A final subclass of AbstractUtility whose private constructor blocks instantiation from other
 * classes.
 */
package com.cyvodex.ad;

public final class UtilityHolder extends AbstractUtility {
    private UtilityHolder() {
    }
}
