/*
 * Pairs one badge row with the progress rows that point to it, for Room to fill from a single
 * query. The badge's columns are embedded directly. @Relation makes Room load BadgeProgress2 rows
 * whose relatedBadgeId equals the badge's badgeId into badgeProgress. The remaining members are
 * value-class plumbing: accessors, componentN, copy, toString and content-based equals and
 * hashCode.
 */
package com.cyvodex.ad;

import androidx.annotation.Nullable;
import androidx.room.Embedded;
import androidx.room.Relation;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import com.cyvodex.domain.model.BadgeProgress;

import java.util.List;

public final class BadgeWithProgress2 {
    @NotNull
    @Embedded
    public BadgeEntity badge;
    @Relation(entity = BadgeProgress2.class, entityColumn = "relatedBadgeId", parentColumn = "badgeId")
    @NotNull
    public List<BadgeProgress> badgeProgress;

    public BadgeWithProgress2(@NotNull BadgeEntity badge, @NotNull List<BadgeProgress> badgeProgress) {
        // Null arguments throw at once here instead of surfacing later when the fields are used.
        Intrinsics.checkNotNullParameter(badge, "badge");
        Intrinsics.checkNotNullParameter(badgeProgress, "badgeProgress");
        this.badge = badge;
        this.badgeProgress = badgeProgress;
    }

    @NotNull
    public final BadgeEntity getBadge() {
        return this.badge;
    }

    public final void setBadge(@NotNull BadgeEntity badgePojo) {
        Intrinsics.checkNotNullParameter(badgePojo, "<set-?>");
        this.badge = badgePojo;
    }

    @NotNull
    public final List<BadgeProgress> getBadgeProgress() {
        return this.badgeProgress;
    }

    public final void setBadgeProgress(@NotNull List<BadgeProgress> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.badgeProgress = list;
    }

    @NotNull
    public final BadgeEntity component1() {
        return this.badge;
    }

    @NotNull
    public final List<BadgeProgress> component2() {
        return this.badgeProgress;
    }

    @NotNull
    public final BadgeWithProgress2 copy(@NotNull BadgeEntity badge, @NotNull List<BadgeProgress> list) {
        Intrinsics.checkNotNullParameter(badge, "badge");
        Intrinsics.checkNotNullParameter(list, "badgeProgress");
        return new BadgeWithProgress2(badge, list);
    }

    /**
     * Bit 0 of i keeps the current badge and bit 1 keeps the current list. For i = 2, the passed
     * badge is used with this object's progress list. obj is ignored.
     */
    public static BadgeWithProgress2 copy$default(BadgeWithProgress2 badgeWithProgress2, BadgeEntity badgeEntity, List list, int i, Object obj) {
        if ((i & 1) != 0) {
            badgeEntity = badgeWithProgress2.badge;
        }
        if ((i & 2) != 0) {
            list = badgeWithProgress2.badgeProgress;
        }
        return badgeWithProgress2.copy(badgeEntity, list);
    }

    @Override
    @NotNull
    public String toString() {
        return "BadgeWithProgressPOJO(badge=" + this.badge + ", badgeProgress=" + this.badgeProgress + ")";
    }

    @Override
    public int hashCode() {
        // Computes 31 times the badge hash plus the list hash, matching equals. Because both
        // fields are mutable, changing them after the object is placed in a hash-based collection
        // breaks its lookup there.
        return (this.badge.hashCode() * 31) + this.badgeProgress.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BadgeWithProgress2)) {
            return false;
        }
        BadgeWithProgress2 badgeWithProgressPOJO = (BadgeWithProgress2) other;
        // areEqual compares with equals and accepts nulls, so list contents, not list identity,
        // decide equality.
        if (!Intrinsics.areEqual(this.badge, badgeWithProgressPOJO.badge) || !Intrinsics.areEqual(this.badgeProgress, badgeWithProgressPOJO.badgeProgress)) {
            return false;
        }
        return true;
    }
}
