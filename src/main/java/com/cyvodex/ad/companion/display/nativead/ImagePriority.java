/*
 * Enum with ALL, MEDIA and ICON; getEntries returns a list of these constants built once from
 * values() when the class initialises.
 */
package com.cyvodex.ad.companion.display.nativead;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum ImagePriority {
    ALL,
    MEDIA,
    ICON;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ImagePriority> getEntries() {
        return $ENTRIES;
    }
}
