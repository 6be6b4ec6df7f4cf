package com.cyvodex.ad.companion.configuration.model;

import androidx.annotation.Keep;

import com.cyvodex.ad.EnumEntries;
import com.cyvodex.ad.EnumEntriesKt;
import com.cyvodex.ad.NonNull;

/**
 * There are no wire names here. Anything relying on entries order or ordinals depends on this
 * declaration order.
 */
@Keep
public enum BannerType {
    HERO,
    STANDARD,
    UNKNOWN,
    NON_RESIZABLE;
    
    private static final EnumEntries<BannerType> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<BannerType> getEntries() {
        return entries;
    }
}
