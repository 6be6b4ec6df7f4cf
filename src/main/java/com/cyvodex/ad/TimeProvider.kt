package com.cyvodex.ad

import io.reactivex.Observable
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/** The clock of the home screen: the start of each new day, as the day turns. */
class TimeProvider @Inject constructor() {
    fun startOfToday(): Long = startOfDay(GregorianCalendar()).timeInMillis

    /** Emits the start of the new day each time the date changes (checked every minute). */
    fun dayChanges(): Observable<Long> =
        Observable.interval(1, TimeUnit.MINUTES)
            .map { startOfToday() }
            .startWith(startOfToday())
            .distinctUntilChanged()
            .skip(1)
}

/** The day a challenge ends: its start plus the days it takes. */
val com.cyvodex.domain.model.Challenge.endDate: Long
    get() = startDate.timeInMillis + TimeUnit.DAYS.toMillis(daysToAcquire.toLong())
