/*
 * Kotlin's three variance kinds, with a cached entries list.
 */
package com.cyvodex.ad;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;

@SinceKotlin(version = "1.1")
public enum Variance {
    INVARIANT,
    IN,
    OUT;

    /**
     * Built once from values(), so getEntries returns the same list instead of copying the array
     * each call.
     */
    private static final EnumEntries<Variance> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<Variance> getEntries() {
        return $ENTRIES;
    }
}
