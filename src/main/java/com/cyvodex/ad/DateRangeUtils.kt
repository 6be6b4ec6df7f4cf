package com.cyvodex.ad

import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Period bounds for the statistics: a week, month or year starts at midnight of its first day
 * (the locale's first day of the week) and ends at the last millisecond of its last day.
 */
object DateRangeUtils {
    private fun midnight(date: GregorianCalendar) = (date.clone() as GregorianCalendar).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    fun startOfWeek(date: GregorianCalendar) = midnight(date).apply {
        while (get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) add(Calendar.DAY_OF_YEAR, -1)
    }

    fun startOfMonth(date: GregorianCalendar) = midnight(date).apply { set(Calendar.DAY_OF_MONTH, 1) }

    fun startOfYear(date: GregorianCalendar) = midnight(date).apply { set(Calendar.DAY_OF_YEAR, 1) }

    private fun endAfter(start: GregorianCalendar, field: Int) = midnight(start).apply {
        add(field, 1)
        add(Calendar.MILLISECOND, -1)
    }

    fun endOfWeek(startOfWeek: GregorianCalendar) = endAfter(startOfWeek, Calendar.WEEK_OF_YEAR)

    fun endOfMonth(startOfMonth: GregorianCalendar) = endAfter(startOfMonth, Calendar.MONTH)

    fun endOfYear(startOfYear: GregorianCalendar) = endAfter(startOfYear, Calendar.YEAR)

    /** Midnight of each day from the start up to the period's end. */
    private fun days(start: GregorianCalendar, end: GregorianCalendar): ArrayList<GregorianCalendar> {
        val days = ArrayList<GregorianCalendar>()
        val day = midnight(start)
        while (!day.after(end)) {
            days.add(day.clone() as GregorianCalendar)
            day.add(Calendar.DAY_OF_YEAR, 1)
        }
        return days
    }

    fun daysOfWeek(startOfWeek: GregorianCalendar) = days(startOfWeek, endOfWeek(startOfWeek))

    fun daysOfMonth(startOfMonth: GregorianCalendar) = days(startOfMonth, endOfMonth(startOfMonth))

    fun daysOfYear(startOfYear: GregorianCalendar) = days(startOfYear, endOfYear(startOfYear))
}
