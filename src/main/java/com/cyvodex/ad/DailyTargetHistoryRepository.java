package com.cyvodex.ad;

import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Store backed by the DAO. Writes go through the mapper first, and reads come straight from the
 * DAO.
 */
public final class DailyTargetHistoryRepository implements DailyTargetHistoryStore {
    @Fs2
    public final DailyTargetHistoryDao dao;
    @Fs2
    public final DailyTargetHistoryMapper mapper;
    @Fs2
    public final S11<List<DailyTargetHistory>> histories;
    @Fs2
    public final S11<Integer> targetCount;

    @Inject
    public DailyTargetHistoryRepository(@Fs2 DailyTargetHistoryDao dailyTargetHistoryDao, @Fs2 DailyTargetHistoryMapper dailyTargetHistoryMapper) {
        cF1.p(dailyTargetHistoryDao, "dailyTargetHistoryDao");
        cF1.p(dailyTargetHistoryMapper, "dailyTargetHistoryMapper");
        this.dao = dailyTargetHistoryDao;
        this.mapper = dailyTargetHistoryMapper;
        // Both streams are fetched once here, so getHistories and getTargetCount always return
        // these same instances. observeAll and observeBetween ask the DAO again on every call.
        this.histories = dailyTargetHistoryDao.getHistories();
        this.targetCount = dailyTargetHistoryDao.getTargetCount();
    }

    @Override
    public void deleteByDate(@Fs2 GregorianCalendar date) {
        cF1.p(date, "date");
        this.dao.deleteByDate(date);
    }

    @Override
    @Fs2
    public S11<List<DailyTargetHistory>> getHistories() {
        return this.histories;
    }

    @Override
    @Fs2
    public S11<Integer> getTargetCount() {
        return this.targetCount;
    }

    @Override
    public void insert(@Fs2 DailyTargetHistory dailyTargetHistory) {
        cF1.p(dailyTargetHistory, "dailyTargetHistory");
        this.dao.insert(this.mapper.insert(dailyTargetHistory));
    }

    @Override
    @Fs2
    public S11<List<DailyTargetHistory>> observeAll() {
        return this.dao.observeAll();
    }

    @Override
    @Fs2
    public S11<List<DailyTargetHistory>> observeBetween(@Fs2 GregorianCalendar beginOfDay, @Fs2 GregorianCalendar endOfDay) {
        cF1.p(beginOfDay, "beginOfDay");
        cF1.p(endOfDay, "endOfDay");
        // Bounds go to the DAO unchanged, so callers must supply the start and end of the day
        // themselves.
        return this.dao.observeBetween(beginOfDay, endOfDay);
    }

    @Override
    public void update(@Fs2 DailyTargetHistory dailyTargetHistory) {
        cF1.p(dailyTargetHistory, "dailyTargetHistory");
        // Update reuses the mapper's insert conversion, so inserted and updated rows are mapped
        // the same way.
        this.dao.update(this.mapper.insert(dailyTargetHistory));
    }
}
