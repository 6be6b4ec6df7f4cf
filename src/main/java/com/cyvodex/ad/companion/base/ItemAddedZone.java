/*
 * Wraps an optional Zone and tells whether it answers to a given zone name. When AdCompanion
 * reports a big screen and the zone is marked big, the comparison uses the big-zone form of the
 * name.
 */
package com.cyvodex.ad.companion.base;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvodex.ad.ZoneNames;
import com.cyvodex.ad.companion.configuration.model.Zone;

@Keep
public final class ItemAddedZone {
    @Nullable
    private final Zone zone;

    public ItemAddedZone(@Nullable Zone zone) {
        this.zone = zone;
    }

    /**
     * A null zone never matches. On a big screen with a big zone, the stored name must equal
     * ZoneNames.toBigZoneName(zoneToMatch). In every other case it must equal zoneToMatch exactly.
     */
    public final boolean isZoneMatch(@NonNull String zoneToMatch) {
        Intrinsics.checkNotNullParameter(zoneToMatch, "zoneToMatch");
        Zone zone = this.zone;
        if (zone == null) {
            return false;
        } else {
            String zoneName = zone.getZoneName();
            if (AdCompanion.INSTANCE.isBigScreen() && zone.getBigZone()) {
                return Intrinsics.areEqual(zoneName, ZoneNames.toBigZoneName(zoneToMatch));
            }
            return Intrinsics.areEqual(zoneName, zoneToMatch);
        }
    }
}
