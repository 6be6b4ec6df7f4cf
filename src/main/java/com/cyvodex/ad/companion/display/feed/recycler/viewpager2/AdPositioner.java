/*
 * Decides whether another advert may be prefetched into a pager that mixes content pages with
 * adverts, and at which adapter index it should go. It reads the shared advertStack list together
 * with optional zone settings. The neighbour finders keep only settled adverts, convert each
 * position through PositionConverter against the same stack, and pick the nearest one at or
 * before, or after, the current index. calculateAdPosition combines those two neighbours with the
 * zone start and offset to produce a bounded index. shouldPrefetch chains four checks: nothing
 * loading, limit not reached, distance from the last active advert, and enough content. Without
 * zone details, calculateAdPosition returns null and the limit check fails because the limit falls
 * to 0.
 */
package com.cyvodex.ad.companion.display.feed.recycler.viewpager2;

import com.cyvodex.ad.AdLogger;
import com.cyvodex.ad.CollectionsKt;
import com.cyvodex.ad.KotlinSourceMap;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable;
import com.cyvodex.ad.RangeUtils;
import com.cyvodex.ad.UserPosition;
import com.cyvodex.ad.companion.configuration.model.ParentZoneDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@KotlinSourceMap("SMAP\nAdPositioner.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AdPositioner.kt\ncom/cyvodex/ad/companion/display/feed/recycler/viewpager2/AdPositioner\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,142:1\n1788#2,4:143\n2746#2,3:147\n774#2:150\n865#2,2:151\n1999#2,14:153\n774#2:167\n865#2,2:168\n2423#2,14:170\n774#2:184\n865#2,2:185\n2423#2,14:187\n*S KotlinDebug\n*F\n+ 1 AdPositioner.kt\ncom/cyvodex/ad/companion/display/feed/recycler/viewpager2/AdPositioner\n*L\n104#1:143,4\n106#1:147,3\n116#1:150\n116#1:151,2\n117#1:153,14\n123#1:167\n123#1:168,2\n124#1:170,14\n131#1:184\n131#1:185,2\n132#1:187,14\n*E\n")
public final class AdPositioner {
    /**
     * The list is held by reference, so adverts added or changed elsewhere show up in every later
     * call; the methods here only read it.
     */
    @NonNull
    public final ArrayList<AdvertItem> advertStack;
    /**
     * When null, calculateAdPosition gives no position, and the limit, prefetch distance, start
     * and offset fall back to 0, 0, 1 and 0.
     */
    @Nullable
    public final ParentZoneDetails zoneDetails;

    public AdPositioner(@NonNull ArrayList<AdvertItem> advertStack, @Nullable ParentZoneDetails zoneDetails) {
        this.advertStack = advertStack;
        this.zoneDetails = zoneDetails;
    }

    /**
     * Settled advert at or before the given position that lies closest to it.
     */
    public final AdvertItem findClosestAdvertBefore(ItemPosition.AdapterPosition currentAdapterPosition) {
        // Only settled adverts count, and each raw position is converted against the whole stack
        // before the comparison, so both sides are adapter indices; an advert exactly at the
        // current index qualifies.
        List<AdvertItem> candidates = new ArrayList<>();
        for (AdvertItem advert : AdPositionerKt.filterSettledAdverts(advertStack)) {
            if (PositionConverter.convert(advert.getPosition(), advertStack).getIndex() <= currentAdapterPosition.getIndex()) {
                candidates.add(advert);
            }
        }

        Iterator<AdvertItem> iterator = candidates.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        AdvertItem closest = iterator.next();
        if (iterator.hasNext()) {
            // Distances are counted backwards from the current index, and only a strictly smaller
            // distance replaces the best, so the earliest of equal candidates wins. For example,
            // at index 10 with candidates at 4 and 7, the distances are 6 and 3, so the advert at
            // 7 is returned.
            int closestDistance = currentAdapterPosition.getIndex() - PositionConverter.convert(closest.getPosition(), advertStack).getIndex();
            do {
                AdvertItem advert = iterator.next();
                int distance = currentAdapterPosition.getIndex() - PositionConverter.convert(advert.getPosition(), advertStack).getIndex();
                if (closestDistance > distance) {
                    closest = advert;
                    closestDistance = distance;
                }
            } while (iterator.hasNext());
        }
        return closest;
    }

    /**
     * Settled advert after the given position that lies closest to it.
     */
    public final AdvertItem findClosestAdvertAfter(ItemPosition.AdapterPosition currentAdapterPosition) {
        List<AdvertItem> candidates = new ArrayList<>();
        for (AdvertItem advert : AdPositionerKt.filterSettledAdverts(advertStack)) {
            // The test is strictly greater, so an advert at the current index is never treated as
            // the next one.
            if (PositionConverter.convert(advert.getPosition(), advertStack).getIndex() > currentAdapterPosition.getIndex()) {
                candidates.add(advert);
            }
        }

        Iterator<AdvertItem> iterator = candidates.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        AdvertItem closest = iterator.next();
        if (iterator.hasNext()) {
            // For example, at index 10 with candidates at 12 and 15, the forward distances are 2
            // and 5, so the advert at 12 is returned; with a single candidate the loop is skipped
            // and that candidate is returned.
            int closestDistance = PositionConverter.convert(closest.getPosition(), advertStack).getIndex() - currentAdapterPosition.getIndex();
            do {
                AdvertItem advert = iterator.next();
                int distance = PositionConverter.convert(advert.getPosition(), advertStack).getIndex() - currentAdapterPosition.getIndex();
                if (closestDistance > distance) {
                    closest = advert;
                    closestDistance = distance;
                }
            } while (iterator.hasNext());
        }
        return closest;
    }

    /**
     * Position of the active advert with the highest index.
     */
    public final ItemPosition getLastAdvertPosition() {
        // Unlike the finders, this uses active adverts rather than settled ones and compares raw
        // getPosition indices without PositionConverter.
        List<AdvertItem> activeAdverts = new ArrayList<>();
        for (AdvertItem advert : advertStack) {
            if (advert.isActive()) {
                activeAdverts.add(advert);
            }
        }

        Iterator<AdvertItem> iterator = activeAdverts.iterator();
        AdvertItem last;
        if (!iterator.hasNext()) {
            last = null;
        } else {
            last = iterator.next();
            if (iterator.hasNext()) {
                int lastIndex = last.getPosition().getIndex();
                do {
                    AdvertItem advert = iterator.next();
                    int index = advert.getPosition().getIndex();
                    // Only a strictly higher index replaces the current best, so among active
                    // adverts sharing the top index the first one in the stack is kept.
                    if (lastIndex < index) {
                        last = advert;
                        lastIndex = index;
                    }
                } while (iterator.hasNext());
            }
        }

        return last != null ? last.getPosition() : null;
    }

    public final boolean isAdvertLimitNotReached() {
        int settledCount = 0;
        for (AdvertItem advert : advertStack) {
            if (advert.getState().contains(AdvertState.Status.SETTLED)) {
                ++settledCount;
                // The count can only turn negative by int wrap-around, which is handed to
                // CollectionsKt.throwCountOverflow.
                if (settledCount < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }
        }

        // With no zone details the limit is 0, so the result is false. With a count of 3 and two
        // settled adverts, 2 < 3 gives true.
        int limit = zoneDetails != null ? zoneDetails.getCount() : 0;
        return settledCount < limit;
    }

    public final boolean isFarEnoughFromPrevious(ItemPosition.ContentPosition proposedAdPosition) {
        ItemPosition previousAdvertPosition = getLastAdvertPosition();
        if (previousAdvertPosition == null) {
            return true;
        }
        // The proposed content index is measured against the last active advert's raw index. For
        // example, proposed 9, last 4 and prefetch 5 give 5 >= 5, so true; without zone details
        // any distance of 0 or more passes.
        int distance = proposedAdPosition.getIndex() - previousAdvertPosition.getIndex();
        return distance >= (zoneDetails != null ? zoneDetails.getPrefetch() : 0);
    }

    public final boolean hasEnoughContent(int contentSize) {
        int start = zoneDetails != null ? zoneDetails.getStart() : 1;
        // Content must exceed start + 1 items. For example, start 3 needs a contentSize of at
        // least 5.
        boolean firstStartCondition = contentSize > start + 1;
        ItemPosition previousAdvertPosition = getLastAdvertPosition();
        if (previousAdvertPosition == null) {
            return firstStartCondition;
        }
        int previousOffset = previousAdvertPosition.getIndex();
        int offset = zoneDetails != null ? zoneDetails.getOffset() : 0;
        // Once an advert exists, content must also reach past its index plus offset plus one. For
        // example, last 6 and offset 4 need a contentSize of at least 12.
        boolean secondOffsetCondition = contentSize > previousOffset + offset + 1;
        return firstStartCondition && secondOffsetCondition;
    }

    /**
     * Whether no advert in the stack is still loading.
     */
    public final boolean areAllAdvertsLoaded() {
        // The check stops at the first loading advert; an empty stack gives true.
        for (AdvertItem advert : advertStack) {
            if (advert.isLoading()) {
                return false;
            }
        }
        return true;
    }

    @Nullable
    public final ItemPosition.AdapterPosition calculateAdPosition(@NonNull UserPosition currentUserPosition, int contentSize) {
        if (zoneDetails == null) {
            return null;
        }
        ItemPosition.AdapterPosition currentAdapterPosition = new ItemPosition.AdapterPosition(currentUserPosition.getPosition());
        PositionChecks.INSTANCE.validate(contentSize, advertStack, currentAdapterPosition.getIndex());

        // The nearest settled advert at or before the current index sets the lower bound, and its
        // position is converted again into an adapter index.
        AdvertItem previousAdvert = findClosestAdvertBefore(currentAdapterPosition);
        ItemPosition previousPosition;
        ItemPosition previousRawPosition;
        if (previousAdvert != null && (previousRawPosition = previousAdvert.getPosition()) != null) {
            previousPosition = PositionConverter.convert(previousRawPosition, advertStack);
        } else {
            previousPosition = null;
        }

        AdvertItem nextAdvert = findClosestAdvertAfter(currentAdapterPosition);
        ItemPosition nextPosition;
        ItemPosition nextRawPosition;
        if (nextAdvert != null && (nextRawPosition = nextAdvert.getPosition()) != null) {
            nextPosition = PositionConverter.convert(nextRawPosition, advertStack);
        } else {
            nextPosition = null;
        }

        int newPositionRaw;
        if (nextPosition != null) {
            // There is no room when the next settled advert is fewer than offset indices ahead.
            // For example, current 10, next 13 and offset 4 give 3 <= 3, so null.
            if (nextPosition.getIndex() - currentAdapterPosition.getIndex() <= zoneDetails.getOffset() - 1) {
                AdLogger.INSTANCE.tag("BPH").log("no valid position to place ad ");
                return null;
            }

            if (previousPosition != null) {
                AdLogger.INSTANCE.tag("BPH").log("ad placed at least offset position after last advert");
                // The new index is at least offset - 1 past the previous advert. For example,
                // previous 10, offset 4 and current 11 give max(11, 13) = 13.
                newPositionRaw = RangeUtils.max(currentAdapterPosition.getIndex(), previousPosition.getIndex() + zoneDetails.getOffset() - 1);
            } else {
                AdLogger.INSTANCE.tag("BPH").log("ad placed at least after start position");
                // With no earlier advert, the zone start is the floor instead. For example, start
                // 3 and current 1 give 3.
                newPositionRaw = RangeUtils.max(currentAdapterPosition.getIndex(), zoneDetails.getStart());
            }
        } else {
            // With no later advert the same two floors apply, but the room check is skipped.
            if (previousPosition != null) {
                AdLogger.INSTANCE.tag("BPH").log("ad placed at least offset position after last advert");
                newPositionRaw = RangeUtils.max(currentAdapterPosition.getIndex(), previousPosition.getIndex() + zoneDetails.getOffset() - 1);
            } else {
                AdLogger.INSTANCE.tag("BPH").log("ad placed at least after start position");
                newPositionRaw = RangeUtils.max(currentAdapterPosition.getIndex(), zoneDetails.getStart());
            }
        }

        // The last content item, converted into an adapter index, is an exclusive upper bound, so
        // an advert is never placed at or past the final content page.
        ItemPosition lastContentPosition = PositionConverter.convert(new ItemPosition.ContentPosition(contentSize - 1), advertStack);
        if ((new ItemPosition.AdapterPosition(newPositionRaw)).getIndex() >= lastContentPosition.getIndex()) {
            return null;
        } else {
            return new ItemPosition.AdapterPosition(newPositionRaw);
        }
    }

    public final boolean shouldPrefetch(@NonNull ItemPosition.ContentPosition proposedAdPosition, int contentSize) {
        // The checks run in this order and stop at the first failure, which logs its reason; true
        // comes back only when all four pass.
        if (this.areAllAdvertsLoaded()) {
            if (this.isAdvertLimitNotReached()) {
                if (this.isFarEnoughFromPrevious(proposedAdPosition)) {
                    if (this.hasEnoughContent(contentSize)) {
                        return true;
                    }

                    AdLogger.INSTANCE.tag("BPH").log("not enough content");
                } else {
                    AdLogger.INSTANCE.tag("BPH").log("to close to previous to prefetch");
                }
            } else {
                AdLogger.INSTANCE.tag("BPH").log("no prefetch advert limit reached ");
            }
        } else {
            AdLogger.INSTANCE.tag("BPH").log("no prefetch, advert is loading  ");
        }

        return false;
    }
}
