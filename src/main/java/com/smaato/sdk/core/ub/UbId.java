/*
 * Holds an immutable ad space id and session id pair, built through the generated builder or
 * parsed by create from an "adSpaceId:sessionId" string. toString writes the same colon-joined
 * form, so its output fed back to create with the same ad space id yields an equal pair.
 */
package com.smaato.sdk.core.ub;

import android.text.TextUtils;

import com.google.auto.value.AutoValue;
import com.cyvodex.ad.Nullable3;
import com.cyvodex.ad.NonNull3;

@AutoValue.CopyAnnotations
@AutoValue
public abstract class UbId {

    @NonNull3
    public abstract String adSpaceId();

    @NonNull3
    public abstract String sessionId();

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder adSpaceId(String adSpaceId);

        public abstract Builder sessionId(String sessionId);

        public abstract UbId build();
    }

    @NonNull3
    public static Builder builder() {
        return new AutoValue_UbId.Builder();
    }

    /**
     * Parses a "adSpaceId:sessionId" string, returning null when it is malformed
     * or belongs to a different ad space.
     */
    @Nullable3
    public static UbId create(@NonNull3 String adSpaceId, @Nullable3 String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        String[] splitString = string.split(":");
        // Only exactly one colon is accepted: "42:abc" splits into two parts, while "42:a:b" gives
        // three and returns null.
        if (splitString.length != 2) {
            return null;
        }
        String newAdSpaceId = splitString[0];
        String sessionId = splitString[1];
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        if(!adSpaceId.equalsIgnoreCase(newAdSpaceId)){
            return null;
        }
        // The caller's adSpaceId is stored rather than the parsed one, so "AD1" matching "ad1:s"
        // keeps "AD1".
        return UbId.builder().adSpaceId(adSpaceId).sessionId(sessionId).build();
    }

    @NonNull3
    @Override
    public String toString() {
        return adSpaceId() + ":" + sessionId();
    }
}
