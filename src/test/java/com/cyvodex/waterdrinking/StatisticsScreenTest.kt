package com.cyvodex.waterdrinking

import com.cyvodex.ad.DailyTargetHistory
import com.cyvodex.ad.DateRangeUtils
import com.cyvodex.ad.DetailedStatisticsFragment
import com.cyvodex.ad.DrinkEntry
import com.cyvodex.ad.FragmentLayoutDetailedStatisticsBinding
import com.cyvodex.ad.UnitSystem
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import com.cyvodex.waterdrinking.ui.components.statistics.container.StatisticsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StatisticsScreenTest : StatisticsFixture() {
    private fun day(start: GregorianCalendar, plusDays: Int) =
        (start.clone() as GregorianCalendar).apply { add(Calendar.DAY_OF_YEAR, plusDays); set(Calendar.HOUR_OF_DAY, 10) }

    /** A target of 64 fl oz on the day, and a glass of water of each given size (fl oz). */
    private fun dayWithDrinks(date: GregorianCalendar, vararg sizes: Double) = onIo {
        targets.insert(DailyTargetHistory(0, 64.0, UnitSystem.IMPERIAL, date, WeatherType.NORMAL, LifestyleType.NORMAL))
        sizes.forEach { history.insert(DrinkEntry(0, it, 1.0, 0, "#2196F3", date, "WATER", 1)) }
    }

    private fun startWeekPage(): Pair<StatisticsActivity, FragmentLayoutDetailedStatisticsBinding> {
        val activity = Robolectric.buildActivity(StatisticsActivity::class.java).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<DetailedStatisticsFragment>().single()
        return activity to (page.mvvmView.binding() as FragmentLayoutDetailedStatisticsBinding)
    }

    private fun bars(binding: FragmentLayoutDetailedStatisticsBinding): List<Float>? {
        val set = binding.chart.getData()?.dataSets?.single() ?: return null
        return (0 until set.entryCount).map { set.getEntryForIndex(it).y }
    }

    @Test
    fun aWeekShowsADayBarAgainstEachTargetWithItsAverageAndGoalPercentageAndPreviousShowsTheWeekBefore() {
        val lastWeek = DateRangeUtils.startOfWeek(GregorianCalendar()).apply { add(Calendar.DAY_OF_YEAR, -7) }
        val weekBefore = (lastWeek.clone() as GregorianCalendar).apply { add(Calendar.DAY_OF_YEAR, -7) }
        // Drunk in order of time. The week before: one day, over the goal.
        dayWithDrinks(day(weekBefore, 1), 80.0)
        // Last week: the goal met on its first day, half of it on the third, a quarter on the fifth.
        dayWithDrinks(day(lastWeek, 0), 32.0, 32.0)
        dayWithDrinks(day(lastWeek, 2), 16.0, 16.0)
        dayWithDrinks(day(lastWeek, 4), 8.0, 8.0)

        val (_, week) = startWeekPage()
        // This week holds no drink yet.
        awaitShown({ bars(week) }, List(7) { 0f })
        awaitShown({ week.periodSwitcher.previousButton.isClickable }, true)
        week.periodSwitcher.previousButton.performClick()

        awaitShown({ bars(week) }, listOf(100f, 0f, 50f, 0f, 25f, 0f, 0f))
        // 175 percentage points over the 7 days of the week; 6 glasses in 7 days is about 1 a day.
        awaitShown({ week.percentageText.text.toString() }, context.getString(R.string.statistics_percentage, 25))
        awaitShown({ week.averageCountText.text.toString() }, context.getString(R.string.statistics_average_count, 1))

        week.periodSwitcher.previousButton.performClick()
        awaitShown({ bars(week) }, listOf(0f, 100f, 0f, 0f, 0f, 0f, 0f))
        // The first drink was on this week's second day: 100 points over 6 counted days.
        awaitShown({ week.percentageText.text.toString() }, context.getString(R.string.statistics_percentage, 16))
    }

    @Test
    fun aMonthWithTheGoalMetOnConsecutiveDaysShowsThatStreak() {
        val today = GregorianCalendar()
        // Met on the last four days up to today, not met the day before them, met once earlier.
        (0..3).forEach { dayWithDrinks(day(today, -it), 64.0) }
        dayWithDrinks(day(today, -4), 20.0)
        dayWithDrinks(day(today, -6), 70.0)

        val (_, week) = startWeekPage()

        awaitShown({ week.streakText.text.toString() }, context.getString(R.string.statistics_streak, 4))
        awaitShown({ week.completionText.text.toString() }, context.getString(R.string.statistics_completion, 5))
    }
}
