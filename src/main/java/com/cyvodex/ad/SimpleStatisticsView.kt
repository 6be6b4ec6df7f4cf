/*
 * The statistics fragment's side of one period's page. The title and chart setup depend on the
 * time frame, the two format methods return labels for a given period, and each setter pushes one
 * already computed value, such as a count, unit, percent or set of bar entries, into the layout.
 */
package com.cyvodex.ad

import com.cyvodex.waterdrinking.databinding.FragmentLayoutSimpleStatisticsBinding
import com.github.mikephil.charting.data.BarEntry
import java.util.GregorianCalendar

/** The month or year page of the statistics: its chart, figures and period switcher. */
interface SimpleStatisticsView {
    val binding: FragmentLayoutSimpleStatisticsBinding
    fun showPeriodTitle(period: GregorianCalendar, timeFrame: SimpleStatisticsFragment.TimeFrame)
    fun formatYearLabel(period: GregorianCalendar): String
    fun formatMonthYear(period: GregorianCalendar): String
    fun setupChart(timeFrame: SimpleStatisticsFragment.TimeFrame)
    fun setHeaderText(headerText: String)
    fun showCountWithUnit(count: Int)
    fun setUnitOfDrink(unitOfDrink: String)
    fun setCountText(count: Int)
    fun setChartEntries(entries: ArrayList<BarEntry>)
    fun setPercentText(percent: Float)
    fun setNextButtonEnabled(enabled: Boolean)
    fun setPrevButtonEnabled(enabled: Boolean)
}
