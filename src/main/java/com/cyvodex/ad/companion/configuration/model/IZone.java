package com.cyvodex.ad.companion.configuration.model;

import androidx.annotation.Keep;

import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable2;

@Keep
public interface IZone {
    @NonNull
    String getName();

    /**
     * A null result means no rate is set for that ad type. adType itself may be null.
     */
    @Nullable2
    Integer getRefreshRate(@Nullable2 AdType adType);

    boolean isChildZone();
}
