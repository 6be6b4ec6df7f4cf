/*
 * Holds six immutable values whose @SerializedName keys (ApplicationId, AdId, Provider, Placement,
 * Success, AdResult) fix the JSON field names, so renaming a Java field leaves the serialized form
 * unchanged. The constructor rejects null for the three required strings and stores the rest as
 * given, and the getters only read the fields back. @Keep keeps the class and its members from
 * being removed or renamed by code shrinking, which Gson's reflection depends on.
 */
package com.cyvodex.ad.companion.logging.rest;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

@Keep
public final class DebugInfo {
    @SerializedName("ApplicationId")
    @NotNull
    private final String applicationId;

    @SerializedName("AdId")
    @Nullable
    private final String advertisingId;

    @SerializedName("Provider")
    @NotNull
    private final String provider;

    @SerializedName("Placement")
    @NotNull
    private final String placement;

    /**
     * Serialized as a plain integer, not a boolean, and the constructor applies no range, so any
     * int value is written out.
     */
    @SerializedName("Success")
    private final int success;

    @SerializedName("AdResult")
    @Nullable
    private final String adResult;

    /**
     * Only applicationId, provider and placement are passed to Intrinsics.checkNotNullParameter. advertisingId and adResult
     * may be null, and success is stored as given.
     */
    public DebugInfo(@NotNull String applicationId, @Nullable String advertisingId, @NotNull String provider, @NotNull String placement, int success, @Nullable String adResult) {
        // A null throws here before any field is assigned, so no partly built instance is ever
        // created.
        Intrinsics.checkNotNullParameter(applicationId, "applicationId");
        Intrinsics.checkNotNullParameter(provider, "provider");
        Intrinsics.checkNotNullParameter(placement, "placement");
        this.applicationId = applicationId;
        this.advertisingId = advertisingId;
        this.provider = provider;
        this.placement = placement;
        this.success = success;
        this.adResult = adResult;
    }

    @Nullable
    public final String getAdResult() {
        return this.adResult;
    }

    @Nullable
    public final String getAdvertisingId() {
        return this.advertisingId;
    }

    @NotNull
    public final String getApplicationId() {
        return this.applicationId;
    }

    @NotNull
    public final String getPlacement() {
        return this.placement;
    }

    @NotNull
    public final String getProvider() {
        return this.provider;
    }

    public final int getSuccess() {
        return this.success;
    }
}
