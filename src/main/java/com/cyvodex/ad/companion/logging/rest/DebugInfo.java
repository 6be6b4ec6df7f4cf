package com.cyvodex.ad.companion.logging.rest;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.de6;
import unnamed.om2;

@Keep
public final class DebugInfo {
    @om2("ApplicationId")
    @NotNull
    private final String applicationId;

    @om2("AdId")
    @Nullable
    private final String advertisingId;

    @om2("Provider")
    @NotNull
    private final String provider;

    @om2("Placement")
    @NotNull
    private final String placement;

    @om2("Success")
    private final int success;

    @om2("AdResult")
    @Nullable
    private final String adResult;

    /**
     * Only applicationId, provider and placement are passed to de6.h. advertisingId and adResult
     * may be null, and success is stored as given.
     */
    public DebugInfo(@NotNull String applicationId, @Nullable String advertisingId, @NotNull String provider, @NotNull String placement, int success, @Nullable String adResult) {
        de6.h(applicationId, "applicationId");
        de6.h(provider, "provider");
        de6.h(placement, "placement");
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
