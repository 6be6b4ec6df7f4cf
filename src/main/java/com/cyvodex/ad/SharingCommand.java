/*
 * Lists three commands, START, STOP and STOP_AND_RESET_REPLAY_CACHE, and exposes them as a Kotlin
 * EnumEntries list built once from values().
 */
package com.cyvodex.ad;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

public enum SharingCommand {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE
    ;

    private static final /* synthetic */ EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SharingCommand> getEntries() {
        return ENTRIES;
    }
}
