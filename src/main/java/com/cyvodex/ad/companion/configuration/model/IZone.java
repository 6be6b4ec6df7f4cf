/*
 * Contract for a zone: a non-null name, a refresh rate per AdType that may be null, and a flag
 * marking child zones.
 */
package com.cyvodex.ad.companion.configuration.model;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public interface IZone {
    @NonNull
    String getName();

    @Nullable
    Integer getRefreshRate(@Nullable AdType adType);

    boolean isChildZone();
}
