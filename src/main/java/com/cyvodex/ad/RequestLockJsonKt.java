/*
 * Converts RequestLock objects to and from JSON text with a caller-supplied Gson, turning parse
 * failures into null.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.gson.Gson;
import com.cyvodex.lcp.network.model.RequestLock;
import kotlin.jvm.internal.Intrinsics;

public final class RequestLockJsonKt {

    @Nullable
    public static final RequestLock parseRequestLock(@NonNull String json, @NonNull Gson gson) {
        // Null arguments throw here, before parsing; only exceptions thrown inside the try below
        // become a null result.
        Intrinsics.checkNotNullParameter(json, "<this>");
        Intrinsics.checkNotNullParameter(gson, "gson");
        RequestLock lock = null;
        try {
            lock = gson.fromJson(json, RequestLock.class);
        } catch (Exception e) {
            // Unparsable input yields null.
        }
        return lock;
    }

    @NonNull
    public static final String toJsonString(@NonNull RequestLock $this$toJsonString, @NonNull Gson gson) {
        Intrinsics.checkNotNullParameter($this$toJsonString, "<this>");
        Intrinsics.checkNotNullParameter(gson, "gson");
        // Unlike parsing, serialization errors are not caught and reach the caller.
        return gson.toJson($this$toJsonString).toString();
    }
}
