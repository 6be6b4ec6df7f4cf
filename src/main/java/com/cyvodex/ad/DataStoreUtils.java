package com.cyvodex.ad;

import androidx.datastore.preferences.protobuf.w;

/**
 * Utility methods for proto messages.
 */
public final class DataStoreUtils {
    /**
     * Not instantiable. The class holds only static helpers that have no effect.
     */
    private DataStoreUtils() {
    }

    /**
     * Consumes the message parameter. This method has no effect.
     *
     * @param message the reference to the message to "consume".
     */
    public static void consume(final w message) {
    }
}
