package com.cyvodex.ad;

import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds the auto-generated localId of a badge row.
 */
public abstract class BadgeBase {
    @PrimaryKey(autoGenerate = true)
    public long localId;

    public BadgeBase(long localId) {
        this.localId = localId;
    }

    // Default-argument constructor: bit 0 of the mask means localId was omitted and defaults to 0.
    public BadgeBase(long localId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : localId);
    }

    public final long getLocalId() {
        return localId;
    }

    public final void setLocalId(long localId) {
        this.localId = localId;
    }
}
