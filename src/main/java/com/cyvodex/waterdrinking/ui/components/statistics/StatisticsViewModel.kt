/*
 * Turns drink history and daily targets into bar-chart entries and averages for week, month and
 * year statistics, and works out whether each view may step to an earlier or later period. Each
 * time frame keeps a mutable calendar field and a BehaviorProcessor seeded with it. The go-to
 * methods shift that calendar in place, push it into the processor and refresh the navigation
 * flags. The matching period-change Flowable then switchMaps to a fresh load that zips targets,
 * drinks, unit and oldest drink, and emits the chart entries. As a side effect, each load writes
 * average volume, average drink count and daily average into BehaviorSubjects. Earlier-period
 * checks compare against a selected date that starts at the current time and is replaced by
 * observeDrinkHistory, so that method has to run before those checks follow the stored history.
 */
package com.cyvodex.waterdrinking.ui.components.statistics

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.lifecycle.ViewModel
import com.github.mikephil.charting.data.BarEntry
import com.cyvodex.ad.AdsParametersCallback
import com.cyvodex.ad.CalendarUtils
import com.cyvodex.ad.DailyTarget
import com.cyvodex.ad.DrinkHistory
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.GetAllDrinkHistoriesUseCase
import com.cyvodex.ad.GetDailyTargetHistoryFromPeriodUseCase
import com.cyvodex.ad.GetDrinkHistoryByDateUseCase
import com.cyvodex.ad.GetOldestDrinkFromHistoryUseCase
import com.cyvodex.ad.GetUnitOfDrinkUseCase
import com.cyvodex.ad.ObserveTargetStreakAndCompletionUseCase
import com.cyvodex.ad.TimeFrameStatistics.TimeFrame
import com.cyvodex.waterdrinking.ui.custom.chart.BackgroundedBarEntry
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function4
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.ArrayList
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Serves statistics streams to the UI and also implements AdsParametersCallback by delegating to
 * the injected callback, so it can be passed wherever that callback is expected.
 */
@HiltViewModel
internal class StatisticsViewModel @Inject constructor(
    private val getDrinkHistoryByDateUseCase: GetDrinkHistoryByDateUseCase,
    private val getDailyTargetHistoryFromPeriodUseCase: GetDailyTargetHistoryFromPeriodUseCase,
    private val getAllDrinkHistoriesUseCase: GetAllDrinkHistoriesUseCase,
    private val getUnitOfDrinkUseCase: GetUnitOfDrinkUseCase,
    private val eventLogger: EventLogger,
    private val getOldestDrinkFromHistoryUseCase: GetOldestDrinkFromHistoryUseCase,
    private val observeTargetStreakAndCompletionUseCase: ObserveTargetStreakAndCompletionUseCase,
    private val adsParametersCallback: AdsParametersCallback
) : ViewModel(), AdsParametersCallback {

    companion object {
        /**
         * Step used by the week navigation methods, which shift weekPeriod by this many days of
         * the year.
         */
        const val DAYS_IN_WEEK = 7
    }

    /**
     * Only the observeDrinkHistory subscription is added here, and onCleared clears it;
     * subscriptions to the period-change Flowables belong to their subscribers.
     */
    private val disposables = CompositeDisposable()
    /**
     * Reference point for every next-period check. It is captured at construction and renewed only
     * by resetPeriods, so it does not advance on its own while the view model lives.
     */
    private var today: GregorianCalendar = GregorianCalendar()
    /**
     * Each period calendar starts as a copy of today and is mutated in place by navigation. The
     * instance stored here is the same one pushed into its processor. resetPeriods assigns new
     * instances without emitting them.
     */
    var weekPeriod: GregorianCalendar = today.clone() as GregorianCalendar
    var monthPeriod: GregorianCalendar = today.clone() as GregorianCalendar
    var yearPeriod: GregorianCalendar = today.clone() as GregorianCalendar
    /**
     * Holds the date that previous-period checks compare against. It is created with a default, so
     * the value read with !! in isPeriodNavigable is present even before observeDrinkHistory sets
     * it.
     */
    private val selectedDateSubject: BehaviorSubject<GregorianCalendar> =
        BehaviorSubject.createDefault(GregorianCalendar())
    /**
     * Next-period flags start false because every period begins at today, and isPeriodNavigable
     * allows moving forward only while today is later than the period date.
     */
    val weekNextAvailable: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    val monthNextAvailable: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    val yearNextAvailable: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    /**
     * Previous-period flags start true and keep that value until the first update call recomputes
     * them.
     */
    val weekPreviousAvailable: BehaviorProcessor<Boolean> =
        BehaviorProcessor.createDefault(true)
    val monthPreviousAvailable: BehaviorProcessor<Boolean> =
        BehaviorProcessor.createDefault(true)
    val yearPreviousAvailable: BehaviorProcessor<Boolean> =
        BehaviorProcessor.createDefault(true)
    /**
     * Seeding each processor with its calendar makes a new subscriber to the matching
     * period-change Flowable trigger an immediate load of the current period.
     */
    private val weekPeriodSubject: BehaviorProcessor<GregorianCalendar> =
        BehaviorProcessor.createDefault(weekPeriod)
    private val monthPeriodSubject: BehaviorProcessor<GregorianCalendar> =
        BehaviorProcessor.createDefault(monthPeriod)
    private val yearPeriodSubject: BehaviorProcessor<GregorianCalendar> =
        BehaviorProcessor.createDefault(yearPeriod)

    /**
     * These subjects have no initial value; they are filled from inside the zip functions on the
     * io scheduler, so observers see values only after a first load and receive them on that
     * thread unless they switch. The week ones are public, and the month and year ones are reached
     * through the TimeFrame getters.
     */
    val weekAverageVolume: BehaviorSubject<Int> = BehaviorSubject.create()
    val weekAverageCount: BehaviorSubject<Int> = BehaviorSubject.create()
    val weekDailyAverage: BehaviorSubject<Float> = BehaviorSubject.create()
    private val monthAverageVolume: BehaviorSubject<Int> = BehaviorSubject.create()
    private val monthAverageCount: BehaviorSubject<Int> = BehaviorSubject.create()
    private val monthDailyAverage: BehaviorSubject<Float> = BehaviorSubject.create()
    private val yearAverageVolume: BehaviorSubject<Int> = BehaviorSubject.create()
    private val yearAverageCount: BehaviorSubject<Int> = BehaviorSubject.create()
    private val yearDailyAverage: BehaviorSubject<Float> = BehaviorSubject.create()

    /**
     * PeriodDirection is a simple enum to decide on previous Week/Month/Year or next Week/Month/Year
     */
    private enum class PeriodDirection {
        NEXT_PERIOD,
        PREVIOUS_PERIOD
    }

    /**
     * switchMap drops a load still running for an old week when a new one is pushed. take(1) ends
     * each inner stream after its first zipped result, so later emissions from the sources do not
     * redraw the chart. subscribeOn moves the use-case calls and chart building onto the io
     * scheduler.
     */
    val weekPeriodChange: Flowable<DetailedStatisticsData> =
        weekPeriodSubject
            .switchMap {
                loadWeekStatistics(it)
                    .take(1)
                    .onBackpressureBuffer()
                    .subscribeOn(Schedulers.io())
            }

    /**
     * Same pipeline as the week one, but the month load emits the bare entry list without a start
     * date.
     */
    val monthPeriodChange: Flowable<ArrayList<BarEntry>> =
        monthPeriodSubject
            .switchMap {
                loadMonthStatistics(it)
                    .take(1)
                    .onBackpressureBuffer()
                    .subscribeOn(Schedulers.io())
            }

    /**
     * Same pipeline again for years; each emission is twelve monthly entries.
     */
    val yearPeriodChange: Flowable<ArrayList<BarEntry>> =
        yearPeriodSubject
            .switchMap {
                loadYearStatistics(it)
                    .take(1)
                    .onBackpressureBuffer()
                    .subscribeOn(Schedulers.io())
            }

    /**
     * Passes the tab index to the event logger unchanged.
     */
    fun logTimeFrameSelected(tabPosition: Int) {
        eventLogger.logTimeFrame(tabPosition)
    }

    /**
     * Moves today and all three period calendars to the current moment, so later navigation checks
     * use a fresh today.
     */
    fun resetPeriods() {
        today = GregorianCalendar()
        weekPeriod = today.clone() as GregorianCalendar
        monthPeriod = today.clone() as GregorianCalendar
        yearPeriod = today.clone() as GregorianCalendar
    }

    /**
     * Builds one bar per day of the week containing weekPeriod, stacked by drink type, with each
     * segment given as a percentage of max(day's drunk volume, target). zip waits until all four
     * sources have emitted and pairs their emissions in order; the unit value is received but not
     * read in the body.
     */
    @SuppressLint("CheckResult")
    fun loadWeekStatistics(weekPeriod: GregorianCalendar): Flowable<DetailedStatisticsData> {
        // Week bounds come from weekPeriod, so any day inside a week loads that whole week.
        val weekStart: GregorianCalendar = CalendarUtils.startOfWeek(weekPeriod)
        val weekEnd: GregorianCalendar = CalendarUtils.endOfWeek(weekStart)
        val fromPeriod: Flowable<List<DailyTarget>> =
            getDailyTargetHistoryFromPeriodUseCase.execute(weekStart, weekEnd)
        val weekDrinks =
            getDrinkHistoryByDateUseCase.execute(weekStart, GetDrinkHistoryByDateUseCase.Period.WEEK)
        val unitOfDrink = getUnitOfDrinkUseCase.execute()
        // The oldest record sets the start of the window over which averages are taken.
        val oldestDrinkRecord = getOldestDrinkFromHistoryUseCase.execute().toFlowable()
        return Flowable.zip(
            fromPeriod,
            weekDrinks,
            unitOfDrink,
            oldestDrinkRecord,
            Function4 { targetsFromPeriod: List<DailyTarget>,
                        drinkHistory: List<DrinkHistory>,
                        unitOfDrink: String,
                        oldestDrinkRecord: DrinkHistory ->
                val chartDataWeek = ArrayList<BarEntry>()
                // The list index doubles as the bar's x value, so bars are numbered from 0 in the
                // order CalendarUtils returns the days.
                val listOfDaysInWeek: ArrayList<GregorianCalendar> = CalendarUtils.daysOfWeek(weekStart)
                for (day in listOfDaysInWeek.indices) {
                    val stackOfColors = arrayListOf<Int>()
                    // Targets are matched to a day by DAY_OF_YEAR only, and the first match wins.
                    val dailyTarget: DailyTarget? = targetsFromPeriod.firstOrNull {
                        it.date.get(GregorianCalendar.DAY_OF_YEAR) ==
                            listOfDaysInWeek[day].get(GregorianCalendar.DAY_OF_YEAR)
                    }
                    // A day with a target gets its drinks as stacked percentages. A day without a
                    // target whose date is not after today's gets an empty entry marked
                    // true. Any later day gets an empty entry marked false.
                    if (dailyTarget != null) {
                        // The denominator is the target, or the drunk volume when that is larger.
                        // With a target of 2000 and 1000 drunk, the segments add up to 50. With
                        // 2500 drunk, the denominator becomes 2500 and the segments add up to 100.
                        val cappedVolumeByTarget = calculateCappedVolume(dailyTarget, drinkHistory)
                        val typeOfLiquidsColorAndVolumes = arrayListOf<Float>()
                        // Drinks are picked for the bar by DAY_OF_YEAR alone.
                        val drinksOfDay = filterDrinksOfDay(
                            drinkHistory,
                            listOfDaysInWeek[day].get(GregorianCalendar.DAY_OF_YEAR)
                        )
                        // One segment per drink type, in the order each type first appears by
                        // time. Example with a target of 2000: water 500, tea 250, water 250 gives
                        // the types [water, tea] and the segments 37.5 and 12.5.
                        collectDrinkTypes(drinksOfDay).forEach {
                            val volumeAndColor =
                                buildVolumeAndColor(
                                    drinksOfDay,
                                    cappedVolumeByTarget,
                                    it
                                )
                            typeOfLiquidsColorAndVolumes.add(volumeAndColor.volume)
                            // Color.parseColor throws IllegalArgumentException on text it cannot
                            // parse, so each drink's color string must be in a form it accepts.
                            stackOfColors.add(Color.parseColor(volumeAndColor.color))
                        }

                        // No segments means the day has a target but no drinks; it still gets an
                        // entry marked true so the day shows as reachable.
                        if (typeOfLiquidsColorAndVolumes.isNotEmpty()) {
                            chartDataWeek.add(
                                BackgroundedBarEntry(
                                    day,
                                    typeOfLiquidsColorAndVolumes.toFloatArray(),
                                    stackOfColors,
                                    true
                                )
                            )
                        } else {
                            chartDataWeek.add(
                                BackgroundedBarEntry(
                                    day,
                                    0f,
                                    arrayListOf<Int>(),
                                    true
                                )
                            )
                        }
                    } else if (isNotAfterToday(listOfDaysInWeek[day])) {
                        chartDataWeek.add(
                            BackgroundedBarEntry(
                                day,
                                0f,
                                arrayListOf<Int>(),
                                true
                            )
                        )
                    } else {
                        chartDataWeek.add(
                            BackgroundedBarEntry(
                                day,
                                0f,
                                arrayListOf<Int>(),
                                false
                            )
                        )
                    }
                }
                // Days counted, inclusive, from the later of the oldest drink's day and the week's
                // first day to the earlier of today's midnight and the week's last day. Example:
                // oldest drink on the week's third day and today on its fifth gives 3.
                val weekAgerageAreaWidth =
                    countDaysSinceFirstLaunch(
                        oldestDrinkRecord.date.timeInMillis,
                        listOfDaysInWeek
                    )
                // Converted volume times multiplier, summed over the week's drinks, divided by the
                // day count and truncated toward zero.
                weekAverageVolume.onNext(
                    calculateAverageVolume(
                        drinkHistory,
                        weekAgerageAreaWidth
                    )
                )
                // Drinks per counted day, rounded to the nearest whole number; 10 drinks over 4
                // days gives 2.5, which rounds to 3.
                weekAverageCount.onNext(countAverageDrinks(drinkHistory, weekAgerageAreaWidth))
                // The entries hold percentages, so this is the mean completion per counted day;
                // entries of 100, 50 and 0 over 3 days give 50.
                weekDailyAverage.onNext(computeAverageVolume(chartDataWeek, weekAgerageAreaWidth))
                // The week start is returned with the entries so the UI can label the bars by
                // date.
                return@Function4 DetailedStatisticsData(chartDataWeek, weekStart)
            })
    }

    /**
     * Builds one unstacked bar per day of the month holding the day's total percentage of
     * max(drunk, target), then publishes the month averages. The unit value is received but not
     * read.
     */
    @SuppressLint("CheckResult")
    fun loadMonthStatistics(monthPeriod: GregorianCalendar): Flowable<ArrayList<BarEntry>> {
        val monthStart: GregorianCalendar = CalendarUtils.startOfMonth(monthPeriod)
        val monthEnd: GregorianCalendar = CalendarUtils.endOfMonth(monthStart)
        val fromPeriod: Flowable<List<DailyTarget>> =
            getDailyTargetHistoryFromPeriodUseCase.execute(monthStart, monthEnd)
        val monthDrinks =
            getDrinkHistoryByDateUseCase.execute(monthStart, GetDrinkHistoryByDateUseCase.Period.MONTH)
        val unitOfDrink = getUnitOfDrinkUseCase.execute()
        val oldestDrinkRecord = getOldestDrinkFromHistoryUseCase.execute().toFlowable()
        return Flowable.zip(
            fromPeriod,
            monthDrinks,
            unitOfDrink,
            oldestDrinkRecord,
            Function4 { targetsFromPeriod: List<DailyTarget>,
                        drinkHistory: List<DrinkHistory>,
                        unitOfDrink: String,
                        oldestDrinkRecord: DrinkHistory ->
                val chartDataMonth = ArrayList<BarEntry>()
                // The bar x values follow the index in this list, starting at 0 for the month's
                // first day.
                val listOfDaysInMonth: ArrayList<GregorianCalendar> = CalendarUtils.daysOfMonth(monthStart)
                for (day in listOfDaysInMonth.indices) {
                    val dailyTarget: DailyTarget? = targetsFromPeriod.firstOrNull {
                        it.date.get(GregorianCalendar.DAY_OF_YEAR) ==
                            listOfDaysInMonth[day].get(GregorianCalendar.DAY_OF_YEAR)
                    }
                    if (dailyTarget != null) {
                        val cappedVolumeByTarget = calculateCappedVolume(dailyTarget, drinkHistory)
                        val typeOfLiquidsVolumes = arrayListOf<Float>()
                        // The day's drinks are picked by comparing DAY_OF_YEAR with the target's
                        // date.
                        drinkHistory.forEach {
                            if (dailyTarget.date[GregorianCalendar.DAY_OF_YEAR] ==
                                it.date[GregorianCalendar.DAY_OF_YEAR]
                            ) {
                                // Each drink adds volume × multiplier as a percentage of the
                                // capped volume, so a met target totals 100 and a missed one less.
                                val volumeOfStack = calculatePercent(
                                    (it.volume.toFloat() * it.multiplier).toDouble(),
                                    cappedVolumeByTarget
                                )
                                typeOfLiquidsVolumes.add(volumeOfStack.toFloat())
                            }
                        }
                        // The percentages are summed into one height, so the month chart carries
                        // no per-type colors.
                        chartDataMonth.add(
                            BackgroundedBarEntry(
                                day,
                                typeOfLiquidsVolumes.sum(),
                                true
                            )
                        )
                    } else if (isNotAfterToday(listOfDaysInMonth[day])) {
                        // A past or current day without a target still gets an entry marked true,
                        // matching the week chart.
                        chartDataMonth.add(
                            BackgroundedBarEntry(
                                day,
                                0f,
                                true
                            )
                        )
                    } else {
                        chartDataMonth.add(
                            BackgroundedBarEntry(
                                day,
                                0f,
                                false
                            )
                        )
                    }
                }
                // Same inclusive day window as the week view, taken over the month's days.
                val monthAverageAreaWidth =
                    countDaysSinceFirstLaunch(
                        oldestDrinkRecord.date.timeInMillis,
                        listOfDaysInMonth
                    )
                monthAverageVolume.onNext(
                    calculateAverageVolume(
                        drinkHistory,
                        monthAverageAreaWidth
                    )
                )
                monthAverageCount.onNext(countAverageDrinks(drinkHistory, monthAverageAreaWidth))
                // Mean of the daily percentages over the counted days, in the same way as the week
                // view.
                monthDailyAverage.onNext(computeAverageVolume(chartDataMonth, monthAverageAreaWidth))
                return@Function4 chartDataMonth
            })
    }

    /**
     * Builds twelve bars, one per month index from 0 to 11, each holding that month's mean daily
     * completion, and publishes the year averages.
     */
    @SuppressLint("CheckResult")
    fun loadYearStatistics(yearPeriod: GregorianCalendar): Flowable<ArrayList<BarEntry>> {
        val yearStart: GregorianCalendar = CalendarUtils.startOfYear(yearPeriod)
        val yearEnd: GregorianCalendar = CalendarUtils.endOfYear(yearStart)
        val fromPeriod: Flowable<List<DailyTarget>> =
            getDailyTargetHistoryFromPeriodUseCase.execute(yearStart, yearEnd)
        val yearDrinks =
            getDrinkHistoryByDateUseCase.execute(yearStart, GetDrinkHistoryByDateUseCase.Period.YEAR)
        val unitOfDrink = getUnitOfDrinkUseCase.execute()
        val oldestDrinkRecord = getOldestDrinkFromHistoryUseCase.execute().toFlowable()
        return Flowable.zip(
            fromPeriod,
            yearDrinks,
            unitOfDrink,
            oldestDrinkRecord,
            Function4 { targetsFromPeriod: List<DailyTarget>,
                        drinkHistory: List<DrinkHistory>,
                        unitOfDrink: String,
                        oldestDrinkRecord: DrinkHistory ->
                val chartDataYear = ArrayList<BarEntry>()
                // The loop counter is the Calendar MONTH index and also the bar's x value.
                for (month in 0..11) {
                    val yearCompletion =
                        calculateMonthlyCompletion(targetsFromPeriod, drinkHistory, month)
                    // In the current year, months after the MONTH held by the passed calendar get
                    // an empty entry marked false. The year navigation methods change only YEAR,
                    // so that field keeps the month the calendar was created in.
                    if (yearPeriod.get(GregorianCalendar.YEAR) ==
                        GregorianCalendar().get(GregorianCalendar.YEAR) &&
                        month > yearPeriod.get(GregorianCalendar.MONTH)
                    ) {
                        chartDataYear.add(
                            BackgroundedBarEntry(
                                month,
                                0f,
                                false
                            )
                        )
                    } else {
                        chartDataYear.add(
                            BackgroundedBarEntry(
                                month,
                                yearCompletion.toFloat(),
                                true
                            )
                        )
                    }
                }
                // The day list is needed both for the day window and for its last day, which
                // bounds the month count.
                val listOfDaysInYear = CalendarUtils.daysOfYear(yearStart)
                val averageYearAreaWidth = countDaysSinceFirstLaunch(
                    oldestDrinkRecord.date.timeInMillis,
                    listOfDaysInYear
                )
                // Number of months the year average is spread over. Example: oldest drink in March
                // of the shown year and today in October gives 9 + 1 - 2 = 8.
                val numOfMonthsToDivideYearSumInDisplayedYear =
                    countMonthsInYear(yearPeriod, oldestDrinkRecord.date, listOfDaysInYear.last())
                yearAverageVolume.onNext(calculateAverageVolume(drinkHistory, averageYearAreaWidth))
                yearAverageCount.onNext(countAverageDrinks(drinkHistory, averageYearAreaWidth))
                // Sum of the monthly percentages over the month count, which gives the mean
                // monthly completion.
                yearDailyAverage.onNext(
                    computeAverageVolume(
                        chartDataYear,
                        numOfMonthsToDivideYearSumInDisplayedYear
                    )
                )
                return@Function4 chartDataYear
            })
    }

    /**
     * Adds up every entry's value, using the segment sum for stacked entries and y otherwise, and
     * divides by divider. A divider of 0 gives Infinity or NaN, as float division does, rather
     * than throwing.
     */
    private fun computeAverageVolume(
        data: ArrayList<BarEntry>,
        divider: Int
    ): Float {
        var totalSum = 0f
        data.forEach { barEntry ->
            val sum =
                if (barEntry.isStacked) {
                    // A stacked entry with no values adds nothing; return@forEach only moves on to
                    // the next entry.
                    if (barEntry.yVals.isEmpty()) {
                        return@forEach
                    }
                    barEntry.yVals.sum()
                } else {
                    barEntry.y
                }
            totalSum += sum
        }
        return totalSum / divider
    }

    /**
     * Unlike the chart percentages, this uses convertedVolume. Kotlin's toInt turns NaN into 0 and
     * positive infinity into Int.MAX_VALUE.
     */
    private fun calculateAverageVolume(drinksFromPeriod: List<DrinkHistory>, daysInPeriod: Int) =
        (drinksFromPeriod.sumOf { (it.convertedVolume * it.multiplier).toDouble() } / daysInPeriod).toInt()

    /**
     * Returns the inclusive count of whole days in the part of datesArray that runs from the first
     * recorded drink up to today.
     */
    private fun countDaysSinceFirstLaunch(
        firstLaunchTime: Long,
        datesArray: ArrayList<GregorianCalendar>
    ): Int {
        // Today's midnight, so the window never reaches past the current day.
        val zeroTime = GregorianCalendar()
        zeroTime.set(GregorianCalendar.HOUR_OF_DAY, 0)
        zeroTime.set(GregorianCalendar.MINUTE, 0)
        zeroTime.set(GregorianCalendar.SECOND, 0)
        zeroTime.set(GregorianCalendar.MILLISECOND, 0)
        // Drops the time of the oldest drink, so the count starts at the start of its day.
        var firstLaunchTimeInDays = GregorianCalendar()
        firstLaunchTimeInDays.timeInMillis = firstLaunchTime
        firstLaunchTimeInDays.set(GregorianCalendar.HOUR_OF_DAY, 0)
        firstLaunchTimeInDays.set(GregorianCalendar.MINUTE, 0)
        firstLaunchTimeInDays.set(GregorianCalendar.SECOND, 0)
        firstLaunchTimeInDays.set(GregorianCalendar.MILLISECOND, 0)
        // When the oldest drink comes before the period, counting starts at the period's first
        // date.
        if (firstLaunchTimeInDays.before(datesArray[0])) {
            firstLaunchTimeInDays = datesArray[0]
        }
        // Past periods end at their last date, and the current period ends at today.
        val endDate: GregorianCalendar =
            if (zeroTime.before(datesArray.last())) {
                zeroTime
            } else {
                datesArray.last()
            }
        // Adding 1 counts both ends, so a window that starts and ends on the same day gives 1.
        val daysSinceFirstUse = countDaysBetween(
            firstLaunchTimeInDays,
            endDate
        ) + 1
        return daysSinceFirstUse
    }

    private fun countAverageDrinks(
        drinksFromPeriod: List<DrinkHistory>,
        daysInPeriod: Int
    ): Int {
        // Float division followed by rounding to the nearest whole number, with halves going up.
        return ((drinksFromPeriod.size.toFloat() / daysInPeriod).roundToInt())
    }

    /**
     * Takes the targets whose MONTH equals month and scores each day's completion as a percentage
     * capped at 100, then returns the mean. With no targets the division gives NaN, which is
     * returned as 0.
     */
    private fun calculateMonthlyCompletion(
        targets: List<DailyTarget>,
        drinkHistory: List<DrinkHistory>,
        month: Int
    ): Double {
        val monthTargets = ArrayList<DailyTarget>()
        // monthDrinks is filled, but the per-target loop reads the full drinkHistory and matches
        // by day and year instead.
        val monthDrinks = ArrayList<DrinkHistory>()
        targets.forEach {
            if (it.date[GregorianCalendar.MONTH] == month) {
                monthTargets.add(it)
            }
        }
        drinkHistory.forEach {
            if (it.date[GregorianCalendar.MONTH] == month) {
                monthDrinks.add(it)
            }
        }
        var targetCount = 0
        var monthCompletion = 0.0
        monthTargets.forEach target@{ target ->
            targetCount++
            var dailyVolume = 0.0
            drinkHistory.forEach {
                if (target.date[GregorianCalendar.DAY_OF_YEAR] ==
                    it.date[GregorianCalendar.DAY_OF_YEAR] &&
                    target.date[GregorianCalendar.YEAR] == it.date[GregorianCalendar.YEAR]
                ) {
                    dailyVolume += it.volume.toFloat() * it.multiplier
                }
            }
            // Capping each day at 100 keeps one large day from lifting the month above 100.
            // Example: targets of 2000 and 2000 with 2500 and 500 drunk give (100 + 25) / 2 =
            // 62.5.
            if (dailyVolume >= target.targetVolume) {
                monthCompletion += 100.00
            } else {
                monthCompletion += (dailyVolume / target.targetVolume) * 100
            }
        }
        val shownMonthCompletion = monthCompletion / targetCount
        if (shownMonthCompletion.isNaN()) return 0.0
        return shownMonthCompletion
    }

    /**
     * Counts the months from the oldest drink's month, when it lies in the selected year, or else
     * from January, through the earlier of today and the year's last available date, both ends
     * included.
     */
    private fun countMonthsInYear(
        selectedDate: GregorianCalendar,
        oldestDate: GregorianCalendar,
        lastAvailableDateInYear: GregorianCalendar
    ): Int {
        var endDate = lastAvailableDateInYear
        val todayZero = GregorianCalendar()
        todayZero.set(GregorianCalendar.HOUR_OF_DAY, 0)
        todayZero.set(GregorianCalendar.MINUTE, 0)
        todayZero.set(GregorianCalendar.SECOND, 0)
        todayZero.set(GregorianCalendar.MILLISECOND, 0)
        if (todayZero.before(lastAvailableDateInYear)) {
            endDate = todayZero
        }
        // For years after the oldest drink's year, every month from January counts, so a past year
        // ending in December gives 12.
        return if (selectedDate.get(GregorianCalendar.YEAR) == oldestDate.get(GregorianCalendar.YEAR)) {
            endDate.get(GregorianCalendar.MONTH) + 1 - oldestDate.get(
                GregorianCalendar.MONTH
            )
        } else endDate.get(GregorianCalendar.MONTH) + 1
    }

    /**
     * Percentage of volume against target; a target of 0 gives Infinity or NaN instead of
     * throwing.
     */
    private fun calculatePercent(volume: Double, target: Double): Double {
        return (volume * 100) / target
    }

    /**
     * Compares by year, then by day of year, ignoring the time of day, so any moment of today
     * counts as not after today.
     */
    private fun isNotAfterToday(date: GregorianCalendar): Boolean {
        val now = GregorianCalendar()
        val year = date.get(GregorianCalendar.YEAR)
        val nowYear = now.get(GregorianCalendar.YEAR)
        return year < nowYear || (year == nowYear &&
            date.get(GregorianCalendar.DAY_OF_YEAR) <= now.get(GregorianCalendar.DAY_OF_YEAR))
    }

    /**
     * Drops the drink-history subscription before the base class clears the view model.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Returns false once any element equals typeToCheck. return@forEach only skips to the next
     * element, so the scan still runs to the end, but response stays false.
     */
    private fun isNewType(typesArrayToCheck: ArrayList<String>, typeToCheck: String): Boolean {
        var response = true
        typesArrayToCheck.forEach {
            response =
                response && it != typeToCheck
            if (!response) return@forEach
        }
        return response
    }

    /**
     * Each timestamp is converted to whole days since the epoch with truncation, and the
     * difference is taken; two local midnights one day apart give 1.
     */
    private fun countDaysBetween(
        startDate: GregorianCalendar,
        endDate: GregorianCalendar
    ): Int {
        return (
            TimeUnit.MILLISECONDS.toDays(endDate.timeInMillis) - TimeUnit.MILLISECONDS.toDays(
                startDate.timeInMillis
            )
            ).toInt()
    }

    /**
     * Recomputes both month flags from monthPeriod. The go-to methods call it after moving, and
     * observeDrinkHistory calls it when history changes.
     */
    fun updateMonthNavigation() {
        monthNextAvailable.onNext(
            isPeriodNavigable(
                PeriodDirection.NEXT_PERIOD,
                monthPeriod,
                GetDrinkHistoryByDateUseCase.Period.MONTH
            )
        )
        monthPreviousAvailable.onNext(
            isPeriodNavigable(
                PeriodDirection.PREVIOUS_PERIOD,
                monthPeriod,
                GetDrinkHistoryByDateUseCase.Period.MONTH
            )
        )
    }

    /**
     * Recomputes both week flags from weekPeriod, in the same way as the month version.
     */
    fun updateWeekNavigation() {
        weekNextAvailable.onNext(
            isPeriodNavigable(
                PeriodDirection.NEXT_PERIOD,
                weekPeriod,
                GetDrinkHistoryByDateUseCase.Period.WEEK
            )
        )
        weekPreviousAvailable.onNext(
            isPeriodNavigable(
                PeriodDirection.PREVIOUS_PERIOD,
                weekPeriod,
                GetDrinkHistoryByDateUseCase.Period.WEEK
            )
        )
    }

    /**
     * Recomputes both year flags from yearPeriod.
     */
    fun updateYearNavigation() {
        yearNextAvailable.onNext(
            isPeriodNavigable(
                PeriodDirection.NEXT_PERIOD,
                yearPeriod,
                GetDrinkHistoryByDateUseCase.Period.YEAR
            )
        )
        yearPreviousAvailable.onNext(
            isPeriodNavigable(
                PeriodDirection.PREVIOUS_PERIOD,
                yearPeriod,
                GetDrinkHistoryByDateUseCase.Period.YEAR
            )
        )
    }

    /**
     * Sorting by date before the scan orders the types, and with them the stacked segments, by the
     * time each type was first drunk that day.
     */
    private fun collectDrinkTypes(singleDayDrinkHistory: ArrayList<DrinkHistory>): ArrayList<String> {
        val drinkTypes = arrayListOf<String>()
        singleDayDrinkHistory.sortedBy { it.date }.forEach {
            if (isNewType(drinkTypes, it.type)) {
                drinkTypes.add(it.type)
            }
        }
        return drinkTypes
    }

    /**
     * Each non-empty history emission sets the selected date to the first list element's date and
     * refreshes all navigation flags. An empty list leaves everything unchanged. The subscription
     * runs on whatever scheduler the use case uses.
     */
    @SuppressLint("CheckResult")
    fun observeDrinkHistory() {
        val drinkHistoryListener = getAllDrinkHistoriesUseCase.execute()
        disposables.add(drinkHistoryListener.subscribe { drinkHistoryList ->
            if (drinkHistoryList.isNotEmpty()) {
                selectedDateSubject.onNext(drinkHistoryList[0].date)
                updateWeekNavigation()
                updateMonthNavigation()
                updateYearNavigation()
            }
        })
    }

    /**
     * Returns the day's drunk volume, or the target when that volume does not exceed it.
     */
    private fun calculateCappedVolume(
        target: DailyTarget,
        drinkHistory: List<DrinkHistory>
    ): Double {
        // Matches both DAY_OF_YEAR and YEAR, so drinks from the same day of another year do not
        // count here.
        var sum = 0.0
        drinkHistory.forEach {
            if (
                target.date[GregorianCalendar.DAY_OF_YEAR] ==
                it.date[GregorianCalendar.DAY_OF_YEAR] &&
                target.date[GregorianCalendar.YEAR] == it.date[GregorianCalendar.YEAR]
            ) {
                // Uses the raw volume rather than convertedVolume, in the same units as the chart
                // percentages.
                sum += it.volume.toFloat() * it.multiplier
            }
        }
        return if (sum > target.targetVolume) sum else target.targetVolume
    }

    /**
     * Keeps the drinks whose DAY_OF_YEAR equals dayOfYearToFind, in their original order.
     */
    private fun filterDrinksOfDay(
        drinkHistory: List<DrinkHistory>,
        dayOfYearToFind: Int
    ): ArrayList<DrinkHistory> {
        val drinksOfDay = arrayListOf<DrinkHistory>()
        drinkHistory.forEach {
            if (it.date[GregorianCalendar.DAY_OF_YEAR] == dayOfYearToFind) {
                drinksOfDay.add(it)
            }
        }
        return drinksOfDay
    }

    /**
     * Adds up the percentage of every drink of drinkType against percentValueFormatter, which acts
     * as the denominator. The color is taken from the last matching drink in list order.
     */
    private fun buildVolumeAndColor(
        drinkHistory: ArrayList<DrinkHistory>,
        percentValueFormatter: Double,
        drinkType: String
    ): SingleTypeVolumeAndColor {
        val properDrinks = ArrayList<DrinkHistory>()
        val filteredDrinkHistory = ArrayList<DrinkHistory>()
        drinkHistory.forEach {
            if (it.type == drinkType) {
                filteredDrinkHistory.add(it)
            }
        }
        var volumeOfStack = 0.0
        var colorOfDrink = ""
        // properDrinks collects the same drinks but is not part of the returned value.
        filteredDrinkHistory.forEach {
            properDrinks.add(it)
            colorOfDrink = it.color
            volumeOfStack +=
                calculatePercent(
                    (it.volume.toFloat() * it.multiplier).toDouble(),
                    percentValueFormatter
                )
        }
        return SingleTypeVolumeAndColor(volumeOfStack.toFloat(), colorOfDrink)
    }

    /**
     * One stack segment: its percentage height and the color string that buildVolumeAndColor
     * returns.
     */
    private data class SingleTypeVolumeAndColor(val volume: Float, val color: String)

    /**
     * The check runs before the move, so the flag shown for next is the one enforced. Emitting the
     * mutated instance makes weekPeriodChange-style switchMap start a new month load.
     */
    fun goToNextMonth() {
        if (isPeriodNavigable(
                PeriodDirection.NEXT_PERIOD,
                monthPeriod,
                GetDrinkHistoryByDateUseCase.Period.MONTH
            )
        ) {
            // Adding to MONTH carries into YEAR, so December plus one becomes January of the next
            // year. Navigation is refreshed after the move, against the new date.
            monthPeriod.add(GregorianCalendar.MONTH, 1)
            monthPeriodSubject.onNext(monthPeriod)
            updateMonthNavigation()
        }
    }

    fun goToNextWeek() {
        if (isPeriodNavigable(
                PeriodDirection.NEXT_PERIOD,
                weekPeriod,
                GetDrinkHistoryByDateUseCase.Period.WEEK
            )
        ) {
            // GregorianCalendar is lenient by default, so a DAY_OF_YEAR past the year's end rolls
            // over; in a 365-day year, 362 + 7 = 369 becomes day 4 of the next year.
            weekPeriod.set(
                GregorianCalendar.DAY_OF_YEAR,
                weekPeriod[GregorianCalendar.DAY_OF_YEAR] + DAYS_IN_WEEK
            )
            weekPeriodSubject.onNext(weekPeriod)
            updateWeekNavigation()
        }
    }

    fun goToNextYear() {
        if (isPeriodNavigable(
                PeriodDirection.NEXT_PERIOD,
                yearPeriod,
                GetDrinkHistoryByDateUseCase.Period.YEAR
            )
        ) {
            // Only YEAR changes; month and day stay as they were, which the year chart's
            // current-year cutoff relies on.
            yearPeriod.set(GregorianCalendar.YEAR, yearPeriod[GregorianCalendar.YEAR] + 1)
            yearPeriodSubject.onNext(yearPeriod)
            updateYearNavigation()
        }
    }

    fun goToPreviousMonth() {
        if (isPeriodNavigable(
                PeriodDirection.PREVIOUS_PERIOD,
                monthPeriod,
                GetDrinkHistoryByDateUseCase.Period.MONTH
            )
        ) {
            // January minus one becomes December of the previous year.
            monthPeriod.add(GregorianCalendar.MONTH, -1)
            monthPeriodSubject.onNext(monthPeriod)
            updateMonthNavigation()
        }
    }

    /**
     * Forwards the request unchanged to the injected callback.
     */
    override fun getAdsParameters(): HashMap<String, String> {
        return adsParametersCallback.getAdsParameters()
    }

    fun goToPreviousWeek() {
        if (isPeriodNavigable(
                PeriodDirection.PREVIOUS_PERIOD,
                weekPeriod,
                GetDrinkHistoryByDateUseCase.Period.WEEK
            )
        ) {
            // Negative days roll back into the previous year; in a 365-day previous year, 3 - 7 =
            // -4 becomes day 361 of that year.
            weekPeriod.set(
                GregorianCalendar.DAY_OF_YEAR,
                weekPeriod[GregorianCalendar.DAY_OF_YEAR] - DAYS_IN_WEEK
            )
            weekPeriodSubject.onNext(weekPeriod)
            updateWeekNavigation()
        }
    }

    fun goToPreviousYear() {
        if (isPeriodNavigable(
                PeriodDirection.PREVIOUS_PERIOD,
                yearPeriod,
                GetDrinkHistoryByDateUseCase.Period.YEAR
            )
        ) {
            // Moving back one year leaves month and day unchanged.
            yearPeriod.set(GregorianCalendar.YEAR, yearPeriod[GregorianCalendar.YEAR] - 1)
            yearPeriodSubject.onNext(yearPeriod)
            updateYearNavigation()
        }
    }

    /**
     * Evaluates whether the user is able to navigate to previous or next week/month/year
     */
    private fun isPeriodNavigable(
        periodDirection: PeriodDirection,
        periodDate: GregorianCalendar,
        period: GetDrinkHistoryByDateUseCase.Period
    ): Boolean {
        // A next step is allowed while today is strictly later than the period calendar. Both
        // start as identical copies, so the next flags stay false until the user has moved back.
        return when (periodDirection) {
            PeriodDirection.NEXT_PERIOD -> {
                return today.timeInMillis > periodDate.timeInMillis
            }
            // A previous step is allowed while the selected date comes before the start of the
            // week, month or year that contains periodDate; other Period values give false.
            PeriodDirection.PREVIOUS_PERIOD -> {
                when (period) {
                    GetDrinkHistoryByDateUseCase.Period.WEEK -> {
                        selectedDateSubject.value!!.timeInMillis < CalendarUtils.startOfWeek(
                            periodDate
                        ).timeInMillis
                    }
                    GetDrinkHistoryByDateUseCase.Period.MONTH -> {
                        selectedDateSubject.value!!.timeInMillis < CalendarUtils.startOfMonth(
                            periodDate
                        ).timeInMillis
                    }
                    GetDrinkHistoryByDateUseCase.Period.YEAR -> {
                        selectedDateSubject.value!!.timeInMillis < CalendarUtils.startOfYear(
                            periodDate
                        ).timeInMillis
                    }
                    else -> false
                }
            }
        }
    }

    /**
     * Returns the use case's stream directly, without the scheduler that the chart loads use.
     */
    fun observeUnitOfDrink(): Flowable<String> {
        return getUnitOfDrinkUseCase.execute()
    }

    /**
     * The when has no else branch, so it compiles only while TimeFrame has exactly the cases
     * listed; the week subjects are reached through their own public fields instead.
     */
    fun getAverageVolumeSubject(timeFrame: TimeFrame): BehaviorSubject<Int> {
        return when (timeFrame) {
            TimeFrame.MONTHLY -> monthAverageVolume
            TimeFrame.YEARLY -> yearAverageVolume
        }
    }

    /**
     * Returns the subject holding the mean percentage for month or year, filled by the matching
     * load.
     */
    fun getDailyAverageSubject(timeFrame: TimeFrame): BehaviorSubject<Float> {
        return when (timeFrame) {
            TimeFrame.MONTHLY -> monthDailyAverage
            TimeFrame.YEARLY -> yearDailyAverage
        }
    }

    /**
     * The week stream is separate because it emits DetailedStatisticsData rather than a bare entry
     * list.
     */
    fun getPeriodChange(timeFrame: TimeFrame): Flowable<ArrayList<BarEntry>> {
        return when (timeFrame) {
            TimeFrame.MONTHLY -> monthPeriodChange
            TimeFrame.YEARLY -> yearPeriodChange
        }
    }

    /**
     * Returns the rounded drinks-per-day subject for month or year.
     */
    fun getAverageCountSubject(timeFrame: TimeFrame): BehaviorSubject<Int> {
        return when (timeFrame) {
            TimeFrame.MONTHLY -> monthAverageCount
            TimeFrame.YEARLY -> yearAverageCount
        }
    }

    /**
     * Passes the use case's streak and completion stream through unchanged.
     */
    fun observeTargetStreakAndCompletion(): Flowable<ObserveTargetStreakAndCompletionUseCase.TargetStreakAndCompletion> =
        observeTargetStreakAndCompletionUseCase.execute()

    /**
     * The week chart entries together with the week's first day, used to label the bars.
     */
    data class DetailedStatisticsData(val chartData: ArrayList<BarEntry>, val firstDayDate: GregorianCalendar)
}
