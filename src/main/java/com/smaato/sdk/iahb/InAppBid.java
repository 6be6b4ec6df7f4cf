/*
 * Wraps a bid's JSON text in an immutable generated value class; create rejects a null string with
 * a NullPointerException before construction.
 */
package com.smaato.sdk.iahb;

import com.google.auto.value.AutoValue;
import com.cyvodex.ad.AutoValue_InAppBid;
import com.cyvodex.ad.NonNull3;

@AutoValue.CopyAnnotations
@AutoValue
public abstract class InAppBid {
    @NonNull3
    public static InAppBid create(@NonNull3 String json) {
        if (json == null) {
            throw new NullPointerException("'json' specified as non-null is null");
        }
        return new AutoValue_InAppBid(json);
    }

    public abstract String getJson();
}
