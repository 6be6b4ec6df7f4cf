/*
 * Immutable holder of a schedule source, an integer limit and a schedule. The fields are public
 * and final, and the constructor takes them in the order source, limit, schedule.
 */
package com.cyvodex.ad;

public final class DailyTargetSnapshot {
    public final int limit;
    public final Schedule schedule;
    public final ScheduleSource source;

    public DailyTargetSnapshot(ScheduleSource source, int limit, Schedule schedule) {
        this.source = source;
        this.limit = limit;
        this.schedule = schedule;
    }

    public ScheduleSource getSource() {
        return this.source;
    }

    public int getLimit() {
        return this.limit;
    }

    public Schedule getSchedule() {
        return this.schedule;
    }
}
