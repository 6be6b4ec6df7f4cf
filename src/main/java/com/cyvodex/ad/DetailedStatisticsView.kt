/*
 * Contract between the week statistics logic and its screen. The caller pushes chart bars, the
 * shown week, per-day states and the summary numbers through setters, and it enables or disables
 * navigation to the neighbouring weeks.
 */
package com.cyvodex.ad

import androidx.viewbinding.ViewBinding
import com.github.mikephil.charting.data.BarEntry
import java.util.GregorianCalendar

/** The week page of the statistics. */
interface DetailedStatisticsView {
    enum class DayState { FUTURE, UNSUCCESSFUL, SUCCESSFUL, NONE }

    fun binding(): ViewBinding
    fun setChartEntries(entries: ArrayList<BarEntry>)
    fun setWeekPeriod(weekPeriod: GregorianCalendar)
    fun setDayState(index: Int, dayState: DayState)
    fun setDrinkCount(count: Int)
    fun setUnitOfDrink(unitOfDrink: String)
    fun setAverageCount(count: Int)
    fun setPercentage(percentage: Float)
    fun setHasNextWeek(hasNext: Boolean)
    fun setHasPreviousWeek(hasPrevious: Boolean)
    fun setStreak(streak: Int)
    fun setCompletion(completion: Int)
}
