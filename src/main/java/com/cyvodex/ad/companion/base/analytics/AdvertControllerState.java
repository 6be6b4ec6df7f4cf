package com.cyvodex.ad.companion.base.analytics;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import androidx.annotation.NonNull;

/**
 * Enum representing the state of the advert controller.
 */
@Keep
public enum AdvertControllerState {
    /**
     * Indicates that the advert controller has been created.
     */
    CREATED,

    /**
     * Indicates that the advert controller has started.
     */
    STARTED,

    /**
     * Indicates that the advert controller has stopped.
     */
    STOPPED;

    @NonNull
    public static EnumEntries<AdvertControllerState> getEntries() {
        return entries;
    }

    /**
     * Built once from values() when the class loads. getEntries returns this same object, whereas
     * each values() call creates a new array.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
