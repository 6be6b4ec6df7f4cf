/*
 * Maps a boolean flag to an integer code: 0 for the shown case, and 4 or 8 otherwise, depending on
 * the method.
 */
package com.cyvodex.ad;

public final class VisibilityUtils {

    public static final int visibleOrInvisible(boolean visible) {
        return visible ? 0 : 4;
    }

    public static final int visibleOrGone(boolean visible) {
        return visible ? 0 : 8;
    }

    public static final int goneOrVisible(boolean gone) {
        return gone ? 8 : 0;
    }
}
