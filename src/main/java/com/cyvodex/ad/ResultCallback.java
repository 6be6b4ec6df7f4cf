/*
 * Receives a payload together with the source that produced it.
 */
package com.cyvodex.ad;

public interface ResultCallback {
    void onResult(@NotNullValue ResultSource source, @NotNullValue ResultPayload payload);
}
