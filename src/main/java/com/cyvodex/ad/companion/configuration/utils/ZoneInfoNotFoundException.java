/*
 * Checked exception with a message, thrown when looking up a zone's info fails.
 */
package com.cyvodex.ad.companion.configuration.utils;

import org.jetbrains.annotations.NotNull;

public final class ZoneInfoNotFoundException extends Exception {
    public ZoneInfoNotFoundException(@NotNull String msg) {
        super(msg);
    }
}
