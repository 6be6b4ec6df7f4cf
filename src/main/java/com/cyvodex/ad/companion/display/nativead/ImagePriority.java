package com.cyvodex.ad.companion.display.nativead;

import androidx.annotation.Keep;

import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.EnumEntries;
import com.cyvodex.ad.EnumEntriesKt;

@Keep
public enum ImagePriority {
    ALL,
    MEDIA,
    ICON;

    /**
     * Built once from values(), so getEntries always returns this same instance.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<ImagePriority> getEntries() {
        return $ENTRIES;
    }
}
