package com.cyvodex.ad;

/**
 * A static no-op with no state, callable wherever an action is required.
 */
public final class NoOp {
    /**
     * Represents an empty operation: {@link #noOp()} does nothing.
     */
    public static void noOp() {
    }
}
