/*
 * Defines the badge store and the mappers that turn Room rows into domain badges and back.
 * BadgeMapper converts single badges in both directions, and BadgeProgressMapper turns progress
 * into its entity. BadgeWithProgressMapper joins a badge row with its progress rows, taking at
 * most one progress, and lifts that mapping onto Flowables of one row or a list of rows.
 */
package com.cyvodex.ad

import com.cyvodex.domain.model.Badge
import com.cyvodex.domain.model.BadgeProgress
import com.cyvodex.domain.model.BadgeWithProgress
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.GregorianCalendar
import javax.inject.Inject

/** The badges and each badge's progress. The progress setters take the badge id. */
interface BadgeRepository {
    fun getBadgesWithProgress(): Flowable<List<BadgeWithProgress>>
    fun insertBadgeProgress(badgeProgress: BadgeProgress)
    fun getBadgeWithProgress(badgeId: Long): BadgeWithProgress?
    fun deleteAll()
    fun insertBadge(badge: Badge)
    fun updateBadge(badge: Badge)
    fun deleteBadge(badge: Badge)
    fun updateProgress(badgeId: Long, currentPoints: Int)
    fun getAllBadges(): Flowable<List<Badge>>
    fun setBadgeUnlocked(badgeId: Long, acquired: Boolean)
    fun setBadgeFlag(badgeId: Long, wasShown: Boolean)
    fun deleteBadgeProgress(badgeProgress: BadgeProgress)
    fun setUnlockDate(badgeId: Long, date: GregorianCalendar)
    fun observeBadgeWithProgress(badgeId: Long): Flowable<BadgeWithProgress>
    fun updateStepCount(badgeId: Long, previousPoints: Int)
    fun observeBadgeList(badgeId: Long): Single<List<Badge>>
    fun observeBadgesByGroup(badgeId: Long): Flowable<List<Badge>>
    /** Every badge's progress row, as the badges' progress changes. */
    fun observeBadgeProgresses(): Flowable<List<BadgeProgress>>
    fun observeBadges(): Flowable<List<Badge>>
}

class BadgeMapper @Inject constructor() {
    /**
     * The domain Badge takes localId first, and the remaining fields follow in the entity's order.
     */
    fun toBadge(entity: BadgeEntity) = Badge(
        entity.localId, entity.badgeId, entity.originalName, entity.resourceKey, entity.pointsToAcquire,
        entity.isSingleProgress, entity.trigger
    )

    /**
     * The entity's constructor takes no localId, so it is copied in afterwards; without this step
     * an update would not match the stored row.
     */
    fun toEntity(badge: Badge) = BadgeEntity(
        badge.badgeId, badge.originalName, badge.resourceKey, badge.pointsToAcquire, badge.isSingleProgress, badge.trigger
    ).also { it.localId = badge.localId }
}

class BadgeProgressMapper @Inject constructor() {
    /**
     * Unlike the badge entity, the progress entity takes its localId as the last constructor
     * argument.
     */
    fun toEntity(progress: BadgeProgress) = BadgeProgress2(
        progress.relatedBadgeId, progress.currentPoints, progress.previousPoints, progress.lastCheck,
        progress.isAcquired, progress.wasShown, progress.localId
    )
}

/** A badge row with its progress rows as a badge with its progress (one progress row a badge). */
class BadgeWithProgressMapper @Inject constructor(private val badgeMapper: BadgeMapper) {
    /**
     * A null row maps to null. A badge with no progress rows gets a null progress, and any
     * progress rows after the first are dropped.
     */
    fun toBadgeWithProgress(row: BadgeWithProgress2?): BadgeWithProgress? =
        row?.let { BadgeWithProgress(badgeMapper.toBadge(it.badge), it.badgeProgress.firstOrNull()) }

    /**
     * The !! cannot fail here: RxJava 2 never emits null, and a non-null row always maps to a
     * non-null result.
     */
    fun toFlowable(rows: Flowable<BadgeWithProgress2>): Flowable<BadgeWithProgress> = rows.map { toBadgeWithProgress(it)!! }

    fun toBadgesWithProgressFlowable(rows: Flowable<List<BadgeWithProgress2>>): Flowable<List<BadgeWithProgress>> =
        rows.map { list -> list.map { toBadgeWithProgress(it)!! } }
}
