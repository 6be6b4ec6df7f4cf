/*
 * Fixed set of banner categories with no string mapping of its own. getEntries returns a list
 * built once from values() when the class is initialized.
 */
package com.cyvodex.ad.companion.configuration.model;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import androidx.annotation.NonNull;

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
