/*
 * Badge repository that converts badge and progress domain objects to and from database entities
 * through mappers, and passes writes on to two DAOs. Reads come back as RxJava streams. The
 * all-badges and badges-with-progress streams are built once in the constructor, so every caller
 * of getAllBadges, observeBadges, getBadgesWithProgress and observeBadgeProgresses shares those
 * same pipeline instances. Per-id streams are built fresh on each call. The static helpers hold
 * the per-list and per-entity mapping steps that the lambdas call.
 */
package com.cyvodex.ad;

import com.cyvodex.domain.model.Badge;
import com.cyvodex.domain.model.BadgeProgress;
import com.cyvodex.domain.model.BadgeWithProgress;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Flowable;
import io.reactivex.Single;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.reactivestreams.Publisher;

@SourceDebugExtension({"SMAP\nBadgeRepositoryImpl.kt\nKotlin\n*S Kotlin\n*F\n+ 1 BadgeRepositoryImpl.kt\ncom/cyvodex/data/database/repository/BadgeRepositoryImpl\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,111:1\n1557#2:112\n1628#2,3:113\n*S KotlinDebug\n*F\n+ 1 BadgeRepositoryImpl.kt\ncom/cyvodex/data/database/repository/BadgeRepositoryImpl\n*L\n76#1:112\n76#1:113,3\n*E\n"})
public final class BadgeRepositoryImpl implements BadgeRepository {

    @NotNull
    public final BadgeDao badgeDao;

    @NotNull
    public final BadgeMapper badgeMapper;

    @NotNull
    public final BadgeProgressDao badgeProgressDao;

    @NotNull
    public final BadgeProgressMapper badgeProgressMapper;

    @NotNull
    public final BadgeWithProgressMapper badgesWithProgressMapper;

    // Built once from the DAO's badges-with-progress source, and also used as the upstream of
    // observeBadgeProgresses.
    @NotNull
    public final Flowable<List<BadgeWithProgress>> badgesWithProgress;

    // Has no @NotNull mark, which is why getAllBadges checks it before returning.
    public final Flowable<List<Badge>> allBadges;

    // Each dependency is checked for null first, so a missing one throws here rather than later
    // inside a stream.
    @Inject
    public BadgeRepositoryImpl(@NotNull BadgeDao badgeDao, @NotNull BadgeMapper badgeMapper, @NotNull BadgeProgressDao badgeProgressDao, @NotNull BadgeProgressMapper badgeProgressMapper, @NotNull BadgeWithProgressMapper badgesWithProgressPOJOMapper) {
        Intrinsics.checkNotNullParameter(badgeDao, "badgeDao");
        Intrinsics.checkNotNullParameter(badgeMapper, "badgeMapper");
        Intrinsics.checkNotNullParameter(badgeProgressDao, "badgeProgressDao");
        Intrinsics.checkNotNullParameter(badgeProgressMapper, "badgeProgressMapper");
        Intrinsics.checkNotNullParameter(badgesWithProgressPOJOMapper, "badgesWithProgressPOJOMapper");
        this.badgeDao = badgeDao;
        this.badgeMapper = badgeMapper;
        this.badgeProgressDao = badgeProgressDao;
        this.badgeProgressMapper = badgeProgressMapper;
        this.badgesWithProgressMapper = badgesWithProgressPOJOMapper;
        Flowable observeAll = badgeDao.getAllBadges();
        // Local alias that the lambdas capture in place of this.
        BadgeRepositoryImpl badgeRepositoryImpl = this;
        // Each emitted entity list is turned into a list of badges
        Function1 toBadges = (Function1<List, Publisher>) list -> mapAllBadges(badgeRepositoryImpl, list);
        // Each list the DAO emits is expanded item by item and collected back into one list. An
        // empty entity list therefore yields one empty badge list rather than no emission.
        this.allBadges = observeAll.flatMap(o -> invokeAllBadgesMapper(toBadges, o));
        this.badgesWithProgress = badgesWithProgressPOJOMapper.toBadgesWithProgressFlowable(this.badgeDao.getAllBadgesWithProgress());
    }

    // Turns one entity list into a one-emission Flowable. The entities are mapped one at a time
    // through badgeMapper and gathered with toList, so three entities give a single emission of
    // three badges.
    public static final Publisher mapAllBadges(BadgeRepositoryImpl badgeRepositoryImpl, List list) {
        Intrinsics.checkNotNullParameter(badgeRepositoryImpl, "this$0");
        Intrinsics.checkNotNullParameter(list, "list");
        Flowable flowable = Flowable.fromIterable((Iterable) list);
        Function1 toBadge = (Function1<BadgeEntity, Badge>) entity -> mapAllBadgesEntity(badgeRepositoryImpl, entity);
        return flowable.map(o -> invokeAllBadgesEntityMapper(toBadge, o)).toList().toFlowable();
    }

    public static final Badge mapAllBadgesEntity(BadgeRepositoryImpl badgeRepositoryImpl, BadgeEntity it) {
        Intrinsics.checkNotNullParameter(badgeRepositoryImpl, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        return badgeRepositoryImpl.badgeMapper.toBadge(it);
    }

    // Adapts a Function1 for use inside map. Both arguments are checked for null, so a null
    // element throws before the mapper runs, and the result is cast to Badge.
    public static final Badge invokeAllBadgesEntityMapper(Function1 function, Object p0) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (Badge) function.invoke(p0);
    }

    // Same adapter as above, but the result is cast to a Publisher so that flatMap can subscribe
    // to it.
    public static final Publisher invokeAllBadgesMapper(Function1 function, Object p0) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (Publisher) function.invoke(p0);
    }

    public static final Publisher invokeBadgesByGroupMapper(Function1 function, Object p0) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (Publisher) function.invoke(p0);
    }

    // The ArrayList is presized to the input's size, for example 5 for five entities; 10 is used
    // only when the input is not a Collection. Each entity is mapped synchronously, in order.
    public static final List mapBadgeList(BadgeRepositoryImpl badgeRepositoryImpl, List list) {
        Intrinsics.checkNotNullParameter(badgeRepositoryImpl, "this$0");
        Intrinsics.checkNotNullParameter(list, "list");
        Iterable iterable = (Iterable) list;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (BadgeEntity badgeEntity : (Iterable<BadgeEntity>) iterable) {
            arrayList.add(badgeRepositoryImpl.badgeMapper.toBadge(badgeEntity));
        }
        return arrayList;
    }

    // Adapter for the Single's map. The cast to List fails if the function returns anything else.
    public static final List invokeBadgeListMapper(Function1 function, Object p0) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (List) function.invoke(p0);
    }

    @Override
    @NotNull
    public Flowable<List<BadgeWithProgress>> getBadgesWithProgress() {
        return this.badgesWithProgress;
    }

    @Override
    public void insertBadgeProgress(@NotNull BadgeProgress badgeProgress) {
        Intrinsics.checkNotNullParameter(badgeProgress, "badgeProgress");
        // The id that the DAO returns for the inserted row is not used here.
        this.badgeProgressDao.insertAndGetId(this.badgeProgressMapper.toEntity(badgeProgress));
    }

    @Override
    @Nullable
    public BadgeWithProgress getBadgeWithProgress(long j) {
        // The DAO result goes straight into the mapper, so this may return null, as its annotation
        // allows.
        return this.badgesWithProgressMapper.toBadgeWithProgress(this.badgeDao.getBadgeWithProgress(j));
    }

    @Override
    public void deleteAll() {
        this.badgeDao.deleteAllBadges();
    }

    @Override
    public void insertBadge(@NotNull Badge badge) {
        Intrinsics.checkNotNullParameter(badge, "badge");
        // The badge is converted to an entity first. The DAO's returned id is not used here, just
        // as in insertBadgeProgress.
        this.badgeDao.insertAndReturnId(this.badgeMapper.toEntity(badge));
    }

    @Override
    public void updateBadge(@NotNull Badge badge) {
        Intrinsics.checkNotNullParameter(badge, "badge");
        this.badgeDao.update(this.badgeMapper.toEntity(badge));
    }

    @Override
    public void deleteBadge(@NotNull Badge badge) {
        Intrinsics.checkNotNullParameter(badge, "badge");
        this.badgeDao.delete(this.badgeMapper.toEntity(badge));
    }

    @Override
    public void updateProgress(long j, int i) {
        // Sets the current points of progress j to i. updateStepCount writes the previous points
        // instead.
        this.badgeProgressDao.updateCurrentPoints(j, i);
    }

    @Override
    @NotNull
    public Flowable<List<Badge>> getAllBadges() {
        Flowable<List<Badge>> flowable = this.allBadges;
        // Throws if the field is null, so callers never receive a null stream.
        Intrinsics.checkNotNullExpressionValue(flowable, "allBadges");
        return flowable;
    }

    @Override
    public void setBadgeUnlocked(long j, boolean z) {
        // Sets the acquired state of progress j to z.
        this.badgeProgressDao.updateAcquired(j, z);
    }

    @Override
    public void setBadgeFlag(long j, boolean z) {
        // Sets the was-shown state of progress j to z.
        this.badgeProgressDao.updateWasShown(j, z);
    }

    @Override
    public void deleteBadgeProgress(@NotNull BadgeProgress badgeProgress) {
        Intrinsics.checkNotNullParameter(badgeProgress, "badgeProgress");
        this.badgeProgressDao.delete(this.badgeProgressMapper.toEntity(badgeProgress));
    }

    @Override
    public void setUnlockDate(long j, @NotNull GregorianCalendar gregorianCalendar) {
        Intrinsics.checkNotNullParameter(gregorianCalendar, "date");
        // The calendar is passed through as the progress's last-check value. It is checked for
        // null under the name "date".
        this.badgeProgressDao.updateLastCheck(j, gregorianCalendar);
    }

    @Override
    @NotNull
    public Flowable<BadgeWithProgress> observeBadgeWithProgress(long j) {
        // A new stream is built on every call, so each id gets its own mapped DAO observation.
        return this.badgesWithProgressMapper.toFlowable(this.badgeDao.observeBadgeWithProgress(j));
    }

    @Override
    public void updateStepCount(long j, int i) {
        this.badgeProgressDao.updatePreviousPoints(j, i);
    }

    @Override
    @NotNull
    public Single<List<Badge>> observeBadgeList(long j) {
        // Reads the same DAO source as observeBadgesByGroup. Here each list is mapped in one
        // synchronous pass, and the Single type is kept.
        Single observeList = this.badgeDao.observeBadge(j);
        BadgeRepositoryImpl badgeRepositoryImpl = this;
        Function1 toBadges = (Function1<List, List>) list -> mapBadgeList(badgeRepositoryImpl, list);
        // The mapping runs synchronously on the one list the Single emits, with no per-item
        // Flowable.
        Single mapped = observeList.map(o -> invokeBadgeListMapper(toBadges, o));
        Intrinsics.checkNotNullExpressionValue(mapped, "map(...)");
        return mapped;
    }

    @Override
    @NotNull
    public Flowable<List<Badge>> observeBadgesByGroup(long j) {
        // toFlowable turns the Single into a Flowable that emits at most once. The result
        // therefore emits at most one badge list before it ends.
        Flowable observeList = this.badgeDao.observeBadge(j).toFlowable();
        BadgeRepositoryImpl badgeRepositoryImpl = this;
        Function1 toBadges = (Function1<List, Publisher>) list -> mapBadgesByGroup(badgeRepositoryImpl, list);
        Flowable z2 = observeList.flatMap(o -> invokeBadgesByGroupMapper(toBadges, o));
        Intrinsics.checkNotNullExpressionValue(z2, "flatMap(...)");
        return z2;
    }

    // Same per-list expansion as mapAllBadges. The result is a single list emission, which is
    // empty for an empty input.
    public static final Publisher mapBadgesByGroup(BadgeRepositoryImpl badgeRepositoryImpl, List list) {
        Intrinsics.checkNotNullParameter(badgeRepositoryImpl, "this$0");
        Intrinsics.checkNotNullParameter(list, "list");
        Flowable flowable = Flowable.fromIterable((Iterable) list);
        Function1 toBadge = (Function1<BadgeEntity, Badge>) entity -> mapBadgesByGroupEntity(badgeRepositoryImpl, entity);
        return flowable.map(o -> invokeBadgesByGroupEntityMapper(toBadge, o)).toList().toFlowable();
    }

    public static final Badge mapBadgesByGroupEntity(BadgeRepositoryImpl badgeRepositoryImpl, BadgeEntity it) {
        Intrinsics.checkNotNullParameter(badgeRepositoryImpl, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        return badgeRepositoryImpl.badgeMapper.toBadge(it);
    }

    public static final Badge invokeBadgesByGroupEntityMapper(Function1 function, Object p0) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(p0, "p0");
        return (Badge) function.invoke(p0);
    }

    @Override
    @NotNull
    public Flowable<List<BadgeProgress>> observeBadgeProgresses() {
        // Emits a new list each time the shared stream emits. Badges without progress are skipped,
        // so three badges, one of them lacking progress, give a list of two.
        return this.badgesWithProgress.map(list -> {
            List<BadgeProgress> progresses = new ArrayList<>();
            for (BadgeWithProgress badgeWithProgress : list) {
                if (badgeWithProgress.getBadgeProgress() != null) {
                    progresses.add(badgeWithProgress.getBadgeProgress());
                }
            }
            return progresses;
        });
    }

    @Override
    @NotNull
    public Flowable<List<Badge>> observeBadges() {
        // Returns the same shared allBadges stream as getAllBadges.
        return getAllBadges();
    }
}
