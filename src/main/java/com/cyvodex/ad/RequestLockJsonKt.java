package com.cyvodex.ad;

import com.google.gson.Gson;
import com.cyvodex.lcp.network.model.RequestLock;

public final class RequestLockJsonKt {

    /**
     * Returns null whenever Gson throws, so malformed and mismatched JSON look the same to
     * callers.
     */
    @NullableValue
    public static final RequestLock parseRequestLock(@NotNullValue String json, @NotNullValue Gson gson) {
        NullChecks.checkParameterNotNull(json, "<this>");
        NullChecks.checkParameterNotNull(gson, "gson");
        RequestLock lock = null;
        try {
            lock = gson.fromJson(json, RequestLock.class);
        } catch (Exception e) {
            // Unparsable input yields null.
        }
        return lock;
    }

    @NotNullValue
    public static final String toJsonString(@NotNullValue RequestLock $this$toJsonString, @NotNullValue Gson gson) {
        // A null receiver or gson throws before serialization starts.
        NullChecks.checkParameterNotNull($this$toJsonString, "<this>");
        NullChecks.checkParameterNotNull(gson, "gson");
        return gson.toJson($this$toJsonString).toString();
    }
}
