/*
 * Tracks display ad presenters, each with a list position and a settled flag, in insertion order.
 * addPresenter appends an unsettled entry. markSettled and updatePosition find an entry by
 * presenter equality and change it in place, doing nothing when the presenter is not registered.
 * Every lookup scans the list from the front and stops at the first match, so when two entries
 * share a position or a presenter, only the earliest is found or updated. No method here removes
 * entries.
 */
package com.cyvodex.ad;

import com.cyvodex.ad.companion.display.presenters.MasterSlaveDisplayAdPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SourceDebugExtension("SMAP\nPresenterLocationRepositoryImpl.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PresenterLocationRepositoryImpl.kt\ncom/cyvodex/ad/companion/display/feed/strategies/reservation/PresenterLocationRepositoryImpl\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,67:1\n295#2,2:68\n1788#2,4:70\n1563#2:74\n1634#2,3:75\n1761#2,3:78\n295#2,2:81\n295#2,2:83\n*S KotlinDebug\n*F\n+ 1 PresenterLocationRepositoryImpl.kt\ncom/cyvodex/ad/companion/display/feed/strategies/reservation/PresenterLocationRepositoryImpl\n*L\n14#1:68,2\n30#1:70,4\n38#1:74\n38#1:75,3\n42#1:78,3\n52#1:81,2\n56#1:83,2\n*E\n")
public final class PresenterLocationRepositoryImpl implements PresenterLocationRepository {
    
    /**
     * Insertion order decides which entry wins a duplicate lookup and the order getPresenters
     * returns.
     */
    @NonNull
    public final ArrayList<PresenterWithLocation> presenters = new ArrayList<>();
    
    @Nullable
    @Override
    public MasterSlaveDisplayAdPresenter getPresenterByPosition(int position) {
        // Stays null when no entry has the position, including when the list is empty, so the
        // method then returns null.
        PresenterWithLocation match = null;
        Iterator<PresenterWithLocation> it = this.presenters.iterator();
        while (it.hasNext()) {
            PresenterWithLocation entry = it.next();
            if (entry.getPosition() == position) {
                match = entry;
                break;
            }
        }
        PresenterWithLocation presenterWithLocation = match;
        return presenterWithLocation != null ? presenterWithLocation.getChildDisplayAdPresenter() : null;
    }
    
    @Override
    public void addPresenter(@NonNull
    MasterSlaveDisplayAdPresenter displayAdPresenter, int position) {
        Intrinsics.checkNotNullParameter(displayAdPresenter, "displayAdPresenter");
        // New entries always start unsettled, and duplicates are not checked: adding the same
        // presenter twice creates two entries.
        this.presenters.add(new PresenterWithLocation(displayAdPresenter, position, false));
    }
    
    @Override
    public int getCount() {
        // Counts every entry, including settled ones and duplicates.
        return this.presenters.size();
    }
    
    @NonNull
    @Override
    public List<MasterSlaveDisplayAdPresenter> getPresenters() {
        Iterable<PresenterWithLocation> entries = this.presenters;
        // The result is sized from the entry count up front and is a new list on each call, so
        // changing it does not affect the stored entries.
        ArrayList<MasterSlaveDisplayAdPresenter> result = new ArrayList<>(IterableHelpers.collectionSizeOrDefault(entries, 10));
        Iterator<PresenterWithLocation> it = entries.iterator();
        while (it.hasNext()) {
            PresenterWithLocation entry = it.next();
            result.add(entry.getChildDisplayAdPresenter());
        }
        return result;
    }
    
    @Override
    public boolean hasPresenterAt(int position) {
        // Delegates to the same first-match scan, so it is true exactly when some entry holds this
        // position.
        return this.getPresenterByPosition(position) != null;
    }
    
    @Override
    public void markSettled(@NonNull
    MasterSlaveDisplayAdPresenter displayAdPresenter) {
        Intrinsics.checkNotNullParameter(displayAdPresenter, "displayAdPresenter");
        // Only the first entry whose presenter is equal is marked; an unregistered presenter is
        // ignored without error.
        PresenterWithLocation entry = this.findEntryByPresenter(displayAdPresenter);
        if (entry != null) {
            entry.setSettled(true);
        }
    }
    
    // True when at least one registered presenter is not settled yet.
    @Override
    public boolean hasUnsettledPresenter() {
        // An empty list returns false. For entries [settled, unsettled], the loop returns true at
        // the second entry.
        if (!this.presenters.isEmpty()) {
            for (PresenterWithLocation entry : this.presenters) {
                if (!entry.getSettled()) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public void updatePosition(@NonNull
    MasterSlaveDisplayAdPresenter displayAdPresenter, int position) {
        Intrinsics.checkNotNullParameter(displayAdPresenter, "displayAdPresenter");
        // After this change getPresenterByPosition finds the entry at its new position, unless an
        // earlier entry already holds that position.
        PresenterWithLocation entry = this.findEntryByPresenter(displayAdPresenter);
        if (entry != null) {
            entry.setPosition(position);
        }
    }
    
    @Override
    public int getSettledCount() {
        int count = 0;
        if (!this.presenters.isEmpty()) {
            Iterator<PresenterWithLocation> iterator = this.presenters.iterator();
            while (iterator.hasNext()) {
                PresenterWithLocation entry = iterator.next();
                // Only settled entries increment the count, e.g. three entries with two settled
                // give 2. The guard throws if the increment wraps past Integer.MAX_VALUE to a
                // negative value.
                if (entry.getSettled() && (++count < 0)) {
                    CollectionHelpers.throwCountOverflow();
                }
            }
        }
        return count;
    }
    
    /**
     * Compares presenters with Intrinsics.areEqual rather than comparing whole entries, and
     * returns null when no entry matches.
     */
    public final PresenterWithLocation findEntryByPresenter(MasterSlaveDisplayAdPresenter displayAdPresenter) {
        PresenterWithLocation match = null;
        Iterator<PresenterWithLocation> it = this.presenters.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PresenterWithLocation entry = it.next();
            if (Intrinsics.areEqual(entry.getChildDisplayAdPresenter(), displayAdPresenter)) {
                match = entry;
                break;
            }
        }
        return match;
    }
    
    @Nullable
    @Override
    public MasterSlaveDisplayAdPresenter getFirstUnsettledPresenter() {
        // Returns the earliest unsettled entry's presenter, or null when every entry is settled or
        // none exist.
        PresenterWithLocation match = null;
        Iterator<PresenterWithLocation> it = this.presenters.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PresenterWithLocation entry = it.next();
            if (!entry.getSettled()) {
                match = entry;
                break;
            }
        }
        PresenterWithLocation presenterLocation = match;
        return presenterLocation != null ? presenterLocation.getChildDisplayAdPresenter() : null;
    }
    
    /**
     * Mutable record: position and settled change in place through their setters, while the
     * presenter is fixed at construction.
     */
    public static final class PresenterWithLocation {
        
        @NonNull
        public final MasterSlaveDisplayAdPresenter childDisplayAdPresenter;
        
        public int position;
        
        public boolean settled;
        
        public PresenterWithLocation(@NonNull
        MasterSlaveDisplayAdPresenter childDisplayAdPresenter, int position, boolean settled) {
            Intrinsics.checkNotNullParameter(childDisplayAdPresenter, "childDisplayAdPresenter");
            this.childDisplayAdPresenter = childDisplayAdPresenter;
            this.position = position;
            this.settled = settled;
        }
        
        @NonNull
        public final MasterSlaveDisplayAdPresenter getChildDisplayAdPresenter() {
            return childDisplayAdPresenter;
        }
        
        public final int getPosition() {
            return position;
        }
        
        public final void setPosition(int position) {
            this.position = position;
        }
        
        public final boolean getSettled() {
            return settled;
        }
        
        public final void setSettled(boolean settled) {
            this.settled = settled;
        }
        
        @NonNull
        public final MasterSlaveDisplayAdPresenter component1() {
            return childDisplayAdPresenter;
        }
        
        public final int component2() {
            return position;
        }
        
        public final boolean component3() {
            return settled;
        }
        
        // Bits of mask pick which values are taken from entry instead of the arguments.
        public static PresenterWithLocation copy$default(PresenterWithLocation entry, MasterSlaveDisplayAdPresenter childDisplayAdPresenter, int position, boolean settled, int mask, Object marker) {
            // For example, mask 2 keeps the entry's position but takes the presenter and settled
            // flag from the arguments; mask 7 copies the entry unchanged.
            return entry.copy((mask & 1) != 0 ? entry.childDisplayAdPresenter : childDisplayAdPresenter, (mask & 2) != 0 ? entry.position : position, (mask & 4) != 0 ? entry.settled : settled);
        }
        
        @NonNull
        public final PresenterWithLocation copy(@NonNull
        MasterSlaveDisplayAdPresenter childDisplayAdPresenter, int position, boolean settled) {
            Intrinsics.checkNotNullParameter(childDisplayAdPresenter, "childDisplayAdPresenter");
            return new PresenterWithLocation(childDisplayAdPresenter, position, settled);
        }
        
        @NonNull
        @Override
        public java.lang.String toString() {
            return "PresenterWithLocation(childDisplayAdPresenter=" + childDisplayAdPresenter + ", position=" + position + ", settled=" + settled + ")";
        }
        
        @Override
        public int hashCode() {
            // The hash covers the mutable position and settled fields, so it changes after
            // setPosition or setSettled.
            return (childDisplayAdPresenter.hashCode() * 31 + Integer.hashCode(position)) * 31 + Boolean.hashCode(settled);
        }
        
        @Override
        public boolean equals(@Nullable
        java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PresenterWithLocation)) {
                return false;
            }
            PresenterWithLocation that = (PresenterWithLocation) other;
            // Two entries are equal only when presenter, position and settled all match, whereas
            // the repository's lookups compare presenters alone.
            if (!Intrinsics.areEqual(childDisplayAdPresenter, that.childDisplayAdPresenter)) {
                return false;
            }
            if (position != that.position) {
                return false;
            }
            return settled == that.settled;
        }
    }
}
