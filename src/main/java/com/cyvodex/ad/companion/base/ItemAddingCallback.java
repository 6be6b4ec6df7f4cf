package com.cyvodex.ad.companion.base;

import android.content.Context;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.companion.configuration.model.adItemData.AdItemData;

/**
 * Callback interface for handling item addition events.
 */
@Keep
public interface ItemAddingCallback {

    /**
     * Called when an item is successfully added.
     *
     * @param data    The ad item data that was added.
     * @param context The context in which the item is being added.
     */
    void onItemAdded(@NonNull AdItemData data, @NonNull Context context);

    /**
     * Called when an attempt to add an item fails.
     *
     * @param adUnitId    The ad unit ID that was associated with the item.
     * @param context     The context in which the item attempt was made.
     * @param currentZone The current zone information.
     */
    void onItemFailedToAdd(@Nullable String adUnitId, @NonNull Context context, @NonNull ItemAddedZone currentZone);
}
