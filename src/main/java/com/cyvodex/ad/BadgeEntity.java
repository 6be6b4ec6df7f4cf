/*
 * Room row for the Badges table that holds one badge's id, name, resource key, point cost,
 * single-progress flag and trigger in final fields. Instances come from the constructor or from
 * copy. copy$default fills each argument whose mask bit is set from an existing entity, then
 * delegates to copy. equals, hashCode and toString cover the same six fields in the same order, so
 * two entities with equal fields compare equal whatever state BadgeBase holds.
 */
package com.cyvodex.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.Index;
import kotlin.jvm.internal.Intrinsics;

import com.cyvodex.domain.model.BadgePoints;
import com.cyvodex.domain.model.Trigger;

/**
 * The unique index on badgeId means a second row with the same id breaks the constraint on insert;
 * the inserting DAO's conflict strategy decides what happens next.
 */
@Entity(indices = {@Index(unique = true, value = "badgeId")}, tableName = BadgeEntity.TABLE_NAME)
public final class BadgeEntity extends BadgeBase {

    @NonNull
    public static final String TABLE_NAME = "Badges";
    @NonNull
    public static final Companion Companion = new Companion();
    public final long badgeId;
    @NonNull
    public final String originalName;
    @NonNull
    public final BadgePoints pointsToAcquire;
    @NonNull
    public final String resourceKey;
    public final boolean isSingleProgressFlag;
    @NonNull
    public final Trigger trigger;

    // Parameters put resourceKey before pointsToAcquire, which differs from the field declaration
    // order; positional callers must follow this order, as copy and the componentN methods do.
    public BadgeEntity(long badgeId, @NonNull String originalName, @NonNull String resourceKey, @NonNull BadgePoints pointsToAcquire, boolean isSingleProgress, @NonNull Trigger trigger) {
        super(0, 1, null);
        this.badgeId = badgeId;
        this.originalName = originalName;
        this.resourceKey = resourceKey;
        this.pointsToAcquire = pointsToAcquire;
        this.isSingleProgressFlag = isSingleProgress;
        this.trigger = trigger;
    }

    // Each set bit in mask takes that value from entity instead of from the argument: 1 badgeId, 2
    // originalName, 4 resourceKey, 8 pointsToAcquire, 16 isSingleProgress, 32 trigger. For
    // example, mask 5 (1+4) keeps entity's badgeId and resourceKey and uses the passed values for
    // the other four; marker is never read.
    public static BadgeEntity copy$default(BadgeEntity entity, long badgeId, String originalName, String resourceKey, BadgePoints pointsToAcquire, boolean isSingleProgress, Trigger trigger, int mask, Object marker) {
        if ((mask & 1) != 0) {
            badgeId = entity.badgeId;
        }
        if ((mask & 2) != 0) {
            originalName = entity.originalName;
        }
        String resourceKeyArg = resourceKey;
        if ((mask & 4) != 0) {
            resourceKeyArg = entity.resourceKey;
        }
        String resolvedResourceKey = resourceKeyArg;
        if ((mask & 8) != 0) {
            pointsToAcquire = entity.pointsToAcquire;
        }
        BadgePoints resolvedPoints = pointsToAcquire;
        if ((mask & 16) != 0) {
            isSingleProgress = entity.isSingleProgressFlag;
        }
        boolean resolvedSingleProgress = isSingleProgress;
        if ((mask & 32) != 0) {
            trigger = entity.trigger;
        }
        return entity.copy(badgeId, originalName, resolvedResourceKey, resolvedPoints, resolvedSingleProgress, trigger);
    }

    // component1 to component6 return the fields in constructor parameter order, which Kotlin
    // destructuring relies on.
    public final long component1() {
        return this.badgeId;
    }

    @NonNull
    public final String component2() {
        return this.originalName;
    }

    @NonNull
    public final String component3() {
        return this.resourceKey;
    }

    @NonNull
    public final BadgePoints component4() {
        return this.pointsToAcquire;
    }

    public final boolean component5() {
        return this.isSingleProgressFlag;
    }

    @NonNull
    public final Trigger component6() {
        return this.trigger;
    }

    @NonNull
    public final BadgeEntity copy(long badgeId, @NonNull String originalName, @NonNull String resourceKey, @NonNull BadgePoints pointsToAcquire, boolean isSingleProgress, @NonNull Trigger trigger) {
        return new BadgeEntity(badgeId, originalName, resourceKey, pointsToAcquire, isSingleProgress, trigger);
    }

    // Checks all six fields and stops at the first mismatch; Intrinsics.areEqual treats two nulls
    // as equal, and an object of any other class is never equal.
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BadgeEntity)) {
            return false;
        }
        BadgeEntity badgeEntity = (BadgeEntity) obj;
        if (this.badgeId != badgeEntity.badgeId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originalName, badgeEntity.originalName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resourceKey, badgeEntity.resourceKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pointsToAcquire, badgeEntity.pointsToAcquire)) {
            return false;
        }
        if (this.isSingleProgressFlag != badgeEntity.isSingleProgressFlag) {
            return false;
        }
        return Intrinsics.areEqual(this.trigger, badgeEntity.trigger);
    }

    public final long getBadgeId() {
        return this.badgeId;
    }

    @NonNull
    public final String getOriginalName() {
        return this.originalName;
    }

    @NonNull
    public final BadgePoints getPointsToAcquire() {
        return this.pointsToAcquire;
    }

    @NonNull
    public final String getResourceKey() {
        return this.resourceKey;
    }

    @NonNull
    public final Trigger getTrigger() {
        return this.trigger;
    }

    @Override
    public int hashCode() {
        // Folds the same six fields as equals with multiplier 31, so equal entities always get the
        // same hash; int overflow just wraps around.
        int hashCode = Long.hashCode(this.badgeId) * 31; return
                (((((((hashCode + this.originalName.hashCode()) * 31) + this.resourceKey.hashCode()) * 31) + this.pointsToAcquire.hashCode()) * 31)
                + Boolean.hashCode(this.isSingleProgressFlag)) *
                        31 + this.trigger.hashCode();
    }

    public final boolean isSingleProgress() {
        return this.isSingleProgressFlag;
    }

    @Override
    @NonNull
    public String toString() {
        return "BadgeEntity(badgeId=" + this.badgeId + ", originalName=" + this.originalName + ", resourceKey=" + this.resourceKey + ", pointsToAcquire=" + this.pointsToAcquire + ", isSingleProgress=" + this.isSingleProgressFlag + ", trigger=" + this.trigger + ")";
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
