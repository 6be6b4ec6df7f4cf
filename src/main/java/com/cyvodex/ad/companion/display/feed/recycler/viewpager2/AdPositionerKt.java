/*
 * Keeps, in their original order, only the adverts whose state set includes SETTLED, and returns
 * them in a new list without touching the input. AdPositioner uses this to limit its neighbour
 * searches to settled adverts.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2;

import com.cyvodex.ad.KotlinSourceMap;
import com.cyvodex.ad.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@KotlinSourceMap("SMAP\nAdPositioner.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AdPositioner.kt\ncom/cyvodex/ad/companion/display/feed/recycler/viewpager2/AdPositionerKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,142:1\n774#2:143\n865#2,2:144\n*S KotlinDebug\n*F\n+ 1 AdPositioner.kt\ncom/cyvodex/ad/companion/display/feed/recycler/viewpager2/AdPositionerKt\n*L\n141#1:143\n141#1:144,2\n*E\n")
public final class AdPositionerKt {
    @NonNull
    public static final List<AdvertItem> filterSettledAdverts(@NonNull Collection<AdvertItem> adverts) {
        List<AdvertItem> settledAdverts = new ArrayList<>();
        Iterator<AdvertItem> iterator = adverts.iterator();

        while (iterator.hasNext()) {
            AdvertItem advert = iterator.next();
            // Only membership is tested, so an advert whose state holds SETTLED alongside other
            // statuses still passes.
            if (advert.getState().contains(AdvertState.Status.SETTLED)) {
                settledAdverts.add(advert);
            }
        }

        return settledAdverts;
    }
}
