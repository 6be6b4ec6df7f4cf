/*
 * Holds an app ID, a language and a timezone as an immutable value with Kotlin data-class style
 * members. Equality, hashing and toString all use the three strings, and copyWith builds a new
 * instance rather than changing this one.
 */
package com.cyvodex.ad;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeviceInfo {

    @NotNull
    public final String appID;

    @NotNull
    public final String language;

    @NotNull
    public final String timezone;

    public DeviceInfo(@NotNull String appID, @NotNull String language, @NotNull String timezone) {
        Intrinsics.checkNotNullParameter(appID, "appID");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(timezone, "timezone");
        this.appID = appID;
        this.language = language;
        this.timezone = timezone;
    }

    /**
     * Fills in arguments a Kotlin caller left out: mask bit 1 takes appID from deviceInfo, bit 2
     * takes language and bit 4 takes timezone. For mask 6, the passed appID is kept while language
     * and timezone come from the original.
     */
    public static DeviceInfo copyWith$default(DeviceInfo deviceInfo, String appID, String language, String timezone, int mask, Object marker) {
        if ((mask & 1) != 0) {
            appID = deviceInfo.appID;
        }
        if ((mask & 2) != 0) {
            language = deviceInfo.language;
        }
        if ((mask & 4) != 0) {
            timezone = deviceInfo.timezone;
        }
        return deviceInfo.copyWith(appID, language, timezone);
    }

    /**
     * component1 to component3 return the fields in constructor order, which is the order a Kotlin
     * caller gets when destructuring an instance.
     */
    @NotNull
    public final String component1() {
        return this.appID;
    }

    @NotNull
    public final String component2() {
        return this.language;
    }

    @NotNull
    public final String component3() {
        return this.timezone;
    }

    @NotNull
    public final DeviceInfo copyWith(@NotNull String appID, @NotNull String language, @NotNull String timezone) {
        Intrinsics.checkNotNullParameter(appID, "appID");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(timezone, "timezone");
        return new DeviceInfo(appID, language, timezone);
    }

    /**
     * Two instances are equal only when all three strings are equal, the same fields that hashCode
     * combines.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        if (!Intrinsics.areEqual(this.appID, deviceInfo.appID)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, deviceInfo.language)) {
            return false;
        }
        return Intrinsics.areEqual(this.timezone, deviceInfo.timezone);
    }

    @NotNull
    public final String getAppId() {
        return this.appID;
    }

    @NotNull
    public final String getLanguage() {
        return this.language;
    }

    @NotNull
    public final String getTimezone() {
        return this.timezone;
    }

    /**
     * Combines the three string hashes with multiplier 31 in constructor order, so equal instances
     * always hash alike.
     */
    @Override
    public int hashCode() {
        return (((this.appID.hashCode() * 31) + this.language.hashCode()) * 31) + this.timezone.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "DeviceInfo(appID=" + this.appID + ", language=" + this.language + ", timezone=" + this.timezone + ')';
    }
}
