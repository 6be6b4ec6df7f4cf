/*
 * Static pass-throughs to ProviderRegistry for reading and replacing the three provider lists; the
 * class keeps no state of its own and cannot be instantiated.
 */
package com.cyvodex.ad;

import java.util.List;

@InternalApi
public final class ProviderLists {
    private ProviderLists() {
    }

    public static List<GrpcCallFactory> getPrimaryList() {
        return ProviderRegistry.getPrimaryList();
    }

    public static List<SecondaryProvider> getSecondaryList() {
        return ProviderRegistry.getSecondaryList();
    }

    public static List<TertiaryProvider.Factory> getTertiaryList() {
        return ProviderRegistry.getTertiaryList();
    }

    /**
     * Replaces all three lists in one call.
     */
    public static void setAll(List<GrpcCallFactory> list, List<SecondaryProvider> list2, List<TertiaryProvider.Factory> list3) {
        ProviderRegistry.setAll(list, list2, list3);
    }
}
