package com.cyvodex.ad;

public enum SharingCommand {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE
    ;

    /**
     * The list is built once from values(), and getEntries returns that same list on every call.
     */
    private static final /* synthetic */ EnumEntryList ENTRIES = EnumEntryLists.fromValues(values());

    @NotNull
    public static EnumEntryList<SharingCommand> getEntries() {
        return ENTRIES;
    }
}
