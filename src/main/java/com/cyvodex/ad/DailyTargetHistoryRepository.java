/*
 * Implements DailyTargetHistoryStore by delegating every read and write to DailyTargetHistoryDao.
 * Inserts and updates first pass the domain object through DailyTargetHistoryMapper.insert. The
 * histories and targetCount streams are fetched once at construction and then shared. observeAll
 * and observeBetween ask the DAO for a fresh Flowable on each call.
 */
package com.cyvodex.ad;

import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Flowable;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class DailyTargetHistoryRepository implements DailyTargetHistoryStore {
    @NotNull
    public final DailyTargetHistoryDao dao;
    @NotNull
    public final DailyTargetHistoryMapper mapper;
    @NotNull
    public final Flowable<List<DailyTargetHistory>> histories;
    @NotNull
    public final Flowable<Integer> targetCount;

    @Inject
    public DailyTargetHistoryRepository(@NotNull DailyTargetHistoryDao dailyTargetHistoryDao, @NotNull DailyTargetHistoryMapper dailyTargetHistoryMapper) {
        Intrinsics.checkNotNullParameter(dailyTargetHistoryDao, "dailyTargetHistoryDao");
        Intrinsics.checkNotNullParameter(dailyTargetHistoryMapper, "dailyTargetHistoryMapper");
        this.dao = dailyTargetHistoryDao;
        this.mapper = dailyTargetHistoryMapper;
        // Taken once here, so every getHistories or getTargetCount caller shares the same Flowable
        // instance.
        this.histories = dailyTargetHistoryDao.getAll();
        this.targetCount = dailyTargetHistoryDao.countDailyTargets();
    }

    @Override
    public void deleteByDate(@NotNull GregorianCalendar date) {
        Intrinsics.checkNotNullParameter(date, "date");
        // Forwards the date to the DAO's deleteBefore query, and that query decides which rows
        // match.
        this.dao.deleteBefore(date);
    }

    @Override
    @NotNull
    public Flowable<List<DailyTargetHistory>> getHistories() {
        return this.histories;
    }

    @Override
    @NotNull
    public Flowable<Integer> getTargetCount() {
        return this.targetCount;
    }

    @Override
    public void insert(@NotNull DailyTargetHistory dailyTargetHistory) {
        Intrinsics.checkNotNullParameter(dailyTargetHistory, "dailyTargetHistory");
        // The mapper converts the domain object before storage. update reuses this same
        // mapper.insert conversion.
        this.dao.insertItem(this.mapper.insert(dailyTargetHistory));
    }

    @Override
    @NotNull
    public Flowable<List<DailyTargetHistory>> observeAll() {
        return this.dao.getAll();
    }

    @Override
    @NotNull
    public Flowable<List<DailyTargetHistory>> observeBetween(@NotNull GregorianCalendar beginOfDay, @NotNull GregorianCalendar endOfDay) {
        Intrinsics.checkNotNullParameter(beginOfDay, "beginOfDay");
        Intrinsics.checkNotNullParameter(endOfDay, "endOfDay");
        // Both bounds pass straight through, so whether they are inclusive is decided by the DAO
        // query.
        return this.dao.getHistoryBetween(beginOfDay, endOfDay);
    }

    @Override
    public void update(@NotNull DailyTargetHistory dailyTargetHistory) {
        Intrinsics.checkNotNullParameter(dailyTargetHistory, "dailyTargetHistory");
        this.dao.updateItem(this.mapper.insert(dailyTargetHistory));
    }
}
