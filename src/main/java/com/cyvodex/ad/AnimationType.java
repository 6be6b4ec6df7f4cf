/*
 * Enumerates two animation directions, in and out; getEntries hands back one shared list built
 * once from values().
 */
package com.cyvodex.ad;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

public enum AnimationType {
    IN_ANIMATION,
    OUT_ANIMATION;


    private static final EnumEntries<AnimationType> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AnimationType> getEntries() {
        return ENTRIES;
    }
}
