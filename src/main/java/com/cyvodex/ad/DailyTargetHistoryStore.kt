package com.cyvodex.ad

import io.reactivex.Flowable
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/** The daily targets stored day by day. */
interface DailyTargetHistoryStore {
    fun deleteByDate(date: GregorianCalendar)
    fun getHistories(): Flowable<List<DailyTargetHistory>>
    fun getTargetCount(): Flowable<Int>
    fun insert(dailyTargetHistory: DailyTargetHistory)
    fun observeAll(): Flowable<List<DailyTargetHistory>>
    fun observeBetween(beginOfDay: GregorianCalendar, endOfDay: GregorianCalendar): Flowable<List<DailyTargetHistory>>
    fun update(dailyTargetHistory: DailyTargetHistory)
}

/** A day's target as its row; the row is keyed by the local day it falls on, one row a day. */
class DailyTargetHistoryMapper @Inject constructor() {
    fun insert(dailyTargetHistory: DailyTargetHistory) = with(dailyTargetHistory) {
        DailyTargetHistory2(dailyTarget, userMeasurementSystem, date, daysSinceEpoch(date), weatherType, lifestyleType)
            .also { it.localId = localId }
    }

    private fun daysSinceEpoch(date: GregorianCalendar): Int = TimeUnit.MILLISECONDS.toDays(
        date.timeInMillis + date.get(Calendar.ZONE_OFFSET) + date.get(Calendar.DST_OFFSET)
    ).toInt()
}
