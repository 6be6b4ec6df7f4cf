/*
 * Drives the week, month and year statistics screens. Three mutable calendars mark the period each
 * view shows. The next/previous methods shift them, re-emit them through BehaviorProcessors and
 * recompute the has-next/has-previous flags. Each period processor is switch-mapped onto a chart
 * builder, which zips four use-case streams on the io scheduler, takes the first combined result
 * and returns bar entries. As a side effect it pushes averages and a percentage into that period's
 * BehaviorSubjects. Forward moves are bounded by the instant held in currentDate and backward
 * moves by the date loadDrinkHistory stores in selectedDateSubject, so the has-previous flags
 * depend on loadDrinkHistory having run.
 */
package com.cyvodex.ad

import android.annotation.SuppressLint
import android.graphics.Color
import com.github.mikephil.charting.data.BarEntry
import com.cyvodex.ad.GetDrinkHistoryByDateUseCase.Period as PeriodType
import com.cyvodex.waterdrinking.ui.custom.chart.BackgroundedBarEntry
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Flowable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Function4
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltViewModel
class StatisticsViewModel @Inject constructor(
    private val getDrinkHistoryByDateUseCase: GetDrinkHistoryByDateUseCase,
    private val getDailyTargetHistoryFromPeriodUseCase: GetDailyTargetHistoryFromPeriodUseCase,
    private val getAllDrinkHistoriesUseCase: GetAllDrinkHistoriesUseCase,
    private val getUnitOfDrinkUseCase: GetUnitOfDrinkUseCase,
    private val eventLogger: EventLogger,
    private val getOldestDrinkFromHistoryUseCase: GetOldestDrinkFromHistoryUseCase,
    private val observeTargetStreakAndCompletionUseCase: ObserveTargetStreakAndCompletionUseCase,
    adsParametersCallback: AdsParametersCallback,
) : BaseViewModel(), AdsParametersCallback by adsParametersCallback {
    /**
     * Week results written from inside buildWeekChart's zip function; being BehaviorSubjects, they
     * hand the latest value to a view that subscribes after the build has finished. The month and
     * year groups below are filled the same way by their builders.
     */
    private val weekDrinkCountSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    private val weekAverageCountSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    private val weekPercentageSubject: BehaviorSubject<Float> = BehaviorSubject.create()

    private val monthDrinkCountSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    private val monthAverageCountSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    private val monthPercentageSubject: BehaviorSubject<Float> = BehaviorSubject.create()

    private val yearDrinkCountSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    private val yearAverageCountSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    private val yearPercentageSubject: BehaviorSubject<Float> = BehaviorSubject.create()

    /**
     * Set at construction or by resetPeriods and never advanced otherwise; canNavigate uses it as
     * the upper bound, so a period may move forward only while it is strictly earlier than this
     * instant.
     */
    private var currentDate: GregorianCalendar = GregorianCalendar()
    /**
     * Each period starts as its own copy of currentDate, so moving one view leaves the other two
     * untouched; navigation mutates these instances in place.
     */
    var weekPeriod = currentDate.clone() as GregorianCalendar
    var monthPeriod = currentDate.clone() as GregorianCalendar
    var yearPeriod = currentDate.clone() as GregorianCalendar

    /**
     * Lower bound for backward navigation. It starts at now, so until loadDrinkHistory sees a
     * non-empty list, canNavigate reports no earlier period. Because the subject has a default,
     * its value is never null, which the !! reads in canNavigate depend on.
     */
    private val selectedDateSubject = BehaviorSubject.createDefault(GregorianCalendar())

    // Holds the one live history subscription; each load replaces the one before it.
    private val drinkHistorySubscription = SerialDisposable()

    /**
     * The initial flags describe opening on the current period, with nothing later and something
     * earlier. The update*Navigation methods overwrite them after each load and each move.
     */
    private val weekHasNextSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    private val monthHasNextSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    private val yearHasNextSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    private val weekHasPreviousSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(true)
    private val monthHasPreviousSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(true)
    private val yearHasPreviousSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(true)

    /**
     * The processor holds the very calendar object that navigation mutates, so every onNext
     * re-emits that same instance. The replayed default gives the first subscriber a chart for the
     * starting period at once.
     */
    private val weekPeriodSubject: BehaviorProcessor<GregorianCalendar> =
        BehaviorProcessor.createDefault(weekPeriod)
    private val monthPeriodSubject: BehaviorProcessor<GregorianCalendar> =
        BehaviorProcessor.createDefault(monthPeriod)
    private val yearPeriodSubject: BehaviorProcessor<GregorianCalendar> =
        BehaviorProcessor.createDefault(yearPeriod)

    /**
     * switchMap drops an unfinished build when a newer period arrives, so rapid taps end on the
     * last period only. take(1) completes each build after one zipped result, so later emissions
     * from the use-case streams do not redraw the chart until the period changes again.
     */
    private val weekPeriodChange: Flowable<DetailedStatisticsData> = weekPeriodSubject
        .switchMap { date -> buildWeekChart(date).take(1).onBackpressureBuffer().subscribeOn(Schedulers.io()) }
    private val monthPeriodChange: Flowable<ArrayList<BarEntry>> = monthPeriodSubject
        .switchMap { date -> buildMonthChart(date).take(1).onBackpressureBuffer().subscribeOn(Schedulers.io()) }
    private val yearPeriodChange: Flowable<ArrayList<BarEntry>> = yearPeriodSubject
        .switchMap { date -> buildYearChart(date).take(1).onBackpressureBuffer().subscribeOn(Schedulers.io()) }

    /**
     * The when has no else branch, so MONTHLY and YEARLY are every TimeFrame case; the week view
     * reads its subjects through the separate week getters.
     */
    fun getDrinkCountSubject(type: SimpleStatisticsFragment.TimeFrame): BehaviorSubject<Int> {
        return when (type) {
            SimpleStatisticsFragment.TimeFrame.MONTHLY -> monthDrinkCountSubject
            SimpleStatisticsFragment.TimeFrame.YEARLY -> yearDrinkCountSubject
        }
    }

    fun getPercentageSubject(type: SimpleStatisticsFragment.TimeFrame): BehaviorSubject<Float> {
        return when (type) {
            SimpleStatisticsFragment.TimeFrame.MONTHLY -> monthPercentageSubject
            SimpleStatisticsFragment.TimeFrame.YEARLY -> yearPercentageSubject
        }
    }

    /**
     * Only month and year are routed here because both emit ArrayList<BarEntry>; the week flow
     * emits DetailedStatisticsData and has its own public observer.
     */
    fun getPeriodChangeSubject(type: SimpleStatisticsFragment.TimeFrame): Flowable<ArrayList<BarEntry>> {
        return when (type) {
            SimpleStatisticsFragment.TimeFrame.MONTHLY -> observeMonthPeriodChange()
            SimpleStatisticsFragment.TimeFrame.YEARLY -> observeYearPeriodChange()
        }
    }

    fun getAverageCountSubject(type: SimpleStatisticsFragment.TimeFrame): BehaviorSubject<Int> {
        return when (type) {
            SimpleStatisticsFragment.TimeFrame.MONTHLY -> monthAverageCountSubject
            SimpleStatisticsFragment.TimeFrame.YEARLY -> yearAverageCountSubject
        }
    }

    fun getStreakAndCompletion(): Flowable<ObserveTargetStreakAndCompletionUseCase.TargetStreakAndCompletion> {
        return observeTargetStreakAndCompletionUseCase.execute()
    }

    fun observeWeekPeriodChange(): Flowable<DetailedStatisticsData> {
        return weekPeriodChange
    }

    private fun observeMonthPeriodChange(): Flowable<ArrayList<BarEntry>> {
        return monthPeriodChange
    }

    private fun observeYearPeriodChange(): Flowable<ArrayList<BarEntry>> {
        return yearPeriodChange
    }

    fun getWeekDrinkCountSubject(): BehaviorSubject<Int> {
        return weekDrinkCountSubject
    }

    fun getWeekAverageCountSubject(): BehaviorSubject<Int> {
        return weekAverageCountSubject
    }

    fun getWeekPercentageSubject(): BehaviorSubject<Float> {
        return weekPercentageSubject
    }

    fun getWeekHasNext(): BehaviorProcessor<Boolean> {
        return weekHasNextSubject
    }

    fun getWeekHasPrevious(): BehaviorProcessor<Boolean> {
        return weekHasPreviousSubject
    }

    fun getMonthHasNext(): BehaviorProcessor<Boolean> {
        return monthHasNextSubject
    }

    fun getMonthHasPrevious(): BehaviorProcessor<Boolean> {
        return monthHasPreviousSubject
    }

    fun getYearHasNext(): BehaviorProcessor<Boolean> {
        return yearHasNextSubject
    }

    fun getYearHasPrevious(): BehaviorProcessor<Boolean> {
        return yearHasPreviousSubject
    }

    fun observeUnitOfDrink(): Flowable<String> {
        return getUnitOfDrinkUseCase.execute()
    }

    /**
     * Republishes both week flags from canNavigate so they follow the current weekPeriod and
     * selectedDate; the month and year versions below do the same for their own periods.
     */
    private fun updateWeekNavigation() {
        if (canNavigate(PeriodDirection.NEXT_PERIOD, weekPeriod, PeriodType.WEEK)) {
            weekHasNextSubject.onNext(true)
        } else {
            weekHasNextSubject.onNext(false)
        }
        if (canNavigate(PeriodDirection.PREVIOUS_PERIOD, weekPeriod, PeriodType.WEEK)) {
            weekHasPreviousSubject.onNext(true)
        } else {
            weekHasPreviousSubject.onNext(false)
        }
    }

    private fun updateMonthNavigation() {
        if (canNavigate(PeriodDirection.NEXT_PERIOD, monthPeriod, PeriodType.MONTH)) {
            monthHasNextSubject.onNext(true)
        } else {
            monthHasNextSubject.onNext(false)
        }
        if (canNavigate(PeriodDirection.PREVIOUS_PERIOD, monthPeriod, PeriodType.MONTH)) {
            monthHasPreviousSubject.onNext(true)
        } else {
            monthHasPreviousSubject.onNext(false)
        }
    }

    private fun updateYearNavigation() {
        if (canNavigate(PeriodDirection.NEXT_PERIOD, yearPeriod, PeriodType.YEAR)) {
            yearHasNextSubject.onNext(true)
        } else {
            yearHasNextSubject.onNext(false)
        }
        if (canNavigate(PeriodDirection.PREVIOUS_PERIOD, yearPeriod, PeriodType.YEAR)) {
            yearHasPreviousSubject.onNext(true)
        } else {
            yearHasPreviousSubject.onNext(false)
        }
    }

    /**
     * The subscription stays open: every emitted non-empty list moves the backward bound to the
     * date of its first element and recomputes all six flags. An empty list leaves the bound and
     * flags as they were. Setting the SerialDisposable disposes any earlier subscription.
     */
    fun loadDrinkHistory() {
        drinkHistorySubscription.set(getAllDrinkHistoriesUseCase.execute()
            .subscribe { list ->
                if (list.isNotEmpty()) {
                    selectedDateSubject.onNext(list[0].date)
                    updateWeekNavigation()
                    updateMonthNavigation()
                    updateYearNavigation()
                }
            })
    }

    /**
     * Ends the history subscription before the base class does its own cleanup.
     */
    override fun onCleared() {
        drinkHistorySubscription.dispose()
        super.onCleared()
    }

    fun nextWeek() {
        // Example: from the start, previousWeek makes weekPeriod seven days earlier, so NEXT
        // becomes allowed; nextWeek then restores the same millis as currentDate and NEXT is
        // refused again.
        if (canNavigate(PeriodDirection.NEXT_PERIOD, weekPeriod, PeriodType.WEEK)) {
            // GregorianCalendar is lenient by default, so a DAY_OF_YEAR past the year's length
            // rolls over; in a 365-day year, day 362 plus 7 becomes day 4 of the next year.
            weekPeriod.set(Calendar.DAY_OF_YEAR, weekPeriod.get(Calendar.DAY_OF_YEAR) + DAYS_IN_WEEK)
            weekPeriodSubject.onNext(weekPeriod)
            updateWeekNavigation()
        }
    }

    fun previousWeek() {
        // Allowed only while the stored first-drink date lies before the start of the week
        // containing weekPeriod; a DAY_OF_YEAR below 1 rolls back into the previous year through
        // the same leniency.
        if (canNavigate(PeriodDirection.PREVIOUS_PERIOD, weekPeriod, PeriodType.WEEK)) {
            weekPeriod.set(Calendar.DAY_OF_YEAR, weekPeriod.get(Calendar.DAY_OF_YEAR) - DAYS_IN_WEEK)
            weekPeriodSubject.onNext(weekPeriod)
            updateWeekNavigation()
        }
    }

    fun nextMonth() {
        if (canNavigate(PeriodDirection.NEXT_PERIOD, monthPeriod, PeriodType.MONTH)) {
            // Adding to MONTH carries into YEAR: December (11) + 1 becomes January of the next year,
            // and January - 1 becomes December of the previous year.
            monthPeriod.add(Calendar.MONTH, 1)
            monthPeriodSubject.onNext(monthPeriod)
            updateMonthNavigation()
        }
    }

    fun previousMonth() {
        if (canNavigate(PeriodDirection.PREVIOUS_PERIOD, monthPeriod, PeriodType.MONTH)) {
            monthPeriod.add(Calendar.MONTH, -1)
            monthPeriodSubject.onNext(monthPeriod)
            updateMonthNavigation()
        }
    }

    fun nextYear() {
        if (canNavigate(PeriodDirection.NEXT_PERIOD, yearPeriod, PeriodType.YEAR)) {
            // Only YEAR changes, so month and day are kept; buildYearChart reads this month to
            // blank out later months when the period is in the current year.
            yearPeriod.set(Calendar.YEAR, yearPeriod.get(Calendar.YEAR) + 1)
            yearPeriodSubject.onNext(yearPeriod)
            updateYearNavigation()
        }
    }

    fun previousYear() {
        if (canNavigate(PeriodDirection.PREVIOUS_PERIOD, yearPeriod, PeriodType.YEAR)) {
            yearPeriod.set(Calendar.YEAR, yearPeriod.get(Calendar.YEAR) - 1)
            yearPeriodSubject.onNext(yearPeriod)
            updateYearNavigation()
        }
    }

    fun logSelectedUnit(unitType: Int) {
        eventLogger.logStatsFullStatsView(unitType)
    }

    /**
     * Replaces all four calendars with copies of a fresh now. Nothing is emitted to the period
     * processors here, so charts follow the new calendars only once a navigation method emits
     * them.
     */
    fun resetPeriods() {
        currentDate = GregorianCalendar()
        weekPeriod = currentDate.clone() as GregorianCalendar
        monthPeriod = currentDate.clone() as GregorianCalendar
        yearPeriod = currentDate.clone() as GregorianCalendar
    }

    enum class PeriodDirection {
        NEXT_PERIOD,
        PREVIOUS_PERIOD,
    }

    /**
     * NEXT compares instants only and ignores type. PREVIOUS needs the selected first-drink date
     * to fall strictly before the first moment of the period, so a first drink inside the shown
     * period disables going back. Any period type other than week, month or year never allows
     * going back.
     */
    private fun canNavigate(
        direction: PeriodDirection,
        period: GregorianCalendar,
        type: PeriodType,
    ): Boolean {
        return when (direction) {
            PeriodDirection.NEXT_PERIOD -> {
                currentDate.timeInMillis > period.timeInMillis
            }
            PeriodDirection.PREVIOUS_PERIOD -> {
                when (type) {
                    PeriodType.WEEK -> {
                        selectedDateSubject.value!!.timeInMillis < DateRangeUtils.startOfWeek(period).timeInMillis
                    }
                    PeriodType.MONTH -> {
                        selectedDateSubject.value!!.timeInMillis < DateRangeUtils.startOfMonth(period).timeInMillis
                    }
                    PeriodType.YEAR -> {
                        selectedDateSubject.value!!.timeInMillis < DateRangeUtils.startOfYear(period).timeInMillis
                    }
                    else -> false
                }
            }
        }
    }

    /**
     * Builds seven bars, one per day of the week. zip pairs the four streams' emissions in order,
     * so a result appears only after every source has emitted.
     */
    @SuppressLint("CheckResult")
    fun buildWeekChart(fromDate: GregorianCalendar): Flowable<DetailedStatisticsData> {
        val startOfWeek = DateRangeUtils.startOfWeek(fromDate)
        val endOfWeek = DateRangeUtils.endOfWeek(startOfWeek)

        return Flowable.zip(
            getDailyTargetHistoryFromPeriodUseCase.execute(startOfWeek, endOfWeek),
            getDrinkHistoryByDateUseCase.execute(startOfWeek, PeriodType.WEEK),
            getUnitOfDrinkUseCase.execute(),
            getOldestDrinkFromHistoryUseCase.observeState().toFlowable(),
            Function4 { targetHistory, currentDrinkHistory, unit, drinkHistoryFirst ->
                val chartData = ArrayList<BarEntry>()
                val dateWeekList = DateRangeUtils.daysOfWeek(startOfWeek)

                for (i in dateWeekList.indices) {
                    val positionColor = ArrayList<Int>()
                    // Matches the target record by day-of-year only; the year is not compared
                    // here.
                    val targetHistoryForDay = targetHistory.firstOrNull { sf -> sf.date[Calendar.DAY_OF_YEAR] == dateWeekList[i][Calendar.DAY_OF_YEAR] }

                    if (targetHistoryForDay != null) {
                        // The denominator is the larger of the day's drunk volume and its target,
                        // so the segments add up to at most 100. Example: target 2000 with water
                        // 500 and tea 1000 gives total 2000 and segments 25 and 50, a bar of 75;
                        // with 3000 drunk the total is 3000 and the stack reaches 100.
                        val totalVolume = sumDayVolume(targetHistoryForDay, currentDrinkHistory)

                        val volume = ArrayList<Float>()

                        val drinkHistoryForDay = filterByDay(currentDrinkHistory, dateWeekList[i][Calendar.DAY_OF_YEAR])

                        // One stacked segment per drink type, in the order of each type's earliest
                        // drink that day.
                        for (drinkType in extractUniqueTypes(drinkHistoryForDay)) {
                            val volumeAndColor = createVolumeAndColor(drinkHistoryForDay, totalVolume, drinkType)
                            volume.add(volumeAndColor.volume)
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse, which would end this zipped stream with an error.
                            positionColor.add(Color.parseColor(volumeAndColor.color))
                        }

                        if (volume.isNotEmpty()) {
                            chartData.add(BackgroundedBarEntry(i.toFloat(), volume.toFloatArray(), positionColor, true))
                        } else {
                            // A day that has a target but no drinks still gets an empty bar,
                            // flagged true.
                            chartData.add(BackgroundedBarEntry(i.toFloat(), 0.0f, ArrayList(), true))
                        }
                    } else {
                        // A day with no target record gets an empty bar. Its flag is true up to
                        // today and false for later days; year and day-of-year are compared.
                        if (isOnOrBeforeToday(dateWeekList[i])) {
                            chartData.add(BackgroundedBarEntry(i.toFloat(), 0.0f, ArrayList(), true))
                        } else {
                            chartData.add(BackgroundedBarEntry(i.toFloat(), 0.0f, ArrayList(), false))
                        }
                    }
                }

                // Counts days from the first recorded drink, or the week start, up to today, or
                // the week end; this count divides all three week averages.
                val dayIndex = calculateDayIndex(drinkHistoryFirst.date.timeInMillis, dateWeekList)
                // This subject receives the sum of alcoholPercent times units over the week's
                // records, divided by dayIndex and truncated to Int.
                weekDrinkCountSubject.onNext(calculateAverageVolume(currentDrinkHistory, dayIndex))
                weekAverageCountSubject.onNext(calculateAverageCount(currentDrinkHistory, dayIndex))

                // Mean bar height over the counted days; e.g. bars of 75, 100 and 50 with dayIndex
                // 3 give 75.
                val averageBarValue = calculateAverageBarValue(chartData, dayIndex)
                weekPercentageSubject.onNext(averageBarValue)
                DetailedStatisticsData(chartData, startOfWeek)
            },
        )
    }

    /**
     * Carries the week's bars together with the start of that week, so bar indices can be turned
     * back into dates.
     */
    data class DetailedStatisticsData(
        val chartData: ArrayList<BarEntry>,
        val firstDayDate: GregorianCalendar,
    )

    /**
     * Keeps records whose day-of-year equals day, whatever their year.
     */
    private fun filterByDay(currentDrinkHistory: List<DrinkRecord>, day: Int): ArrayList<DrinkRecord> {
        val dayList = ArrayList<DrinkRecord>()
        for (drink in currentDrinkHistory) {
            if (drink.date[Calendar.DAY_OF_YEAR] == day) {
                dayList.add(drink)
            }
        }
        return dayList
    }

    /**
     * Returns the larger of the drunk volume and the daily target for the target's day, matching
     * both year and day-of-year. Example: target 2000 with 1500 drunk returns 2000; with 2600
     * drunk it returns 2600.
     */
    private fun sumDayVolume(sf: DailyTargetHistory, currentDrinkHistory: List<DrinkRecord>): Double {
        var sum = 0.0
        for (drink in currentDrinkHistory) {
            if (sf.date[Calendar.DAY_OF_YEAR] == drink.date[Calendar.DAY_OF_YEAR] &&
                sf.date[Calendar.YEAR] == drink.date[Calendar.YEAR]
            ) {
                sum += drink.volume.toFloat() * drink.units
            }
        }
        return if (sum > sf.dailyTargetOz) sum else sf.dailyTargetOz
    }

    /**
     * Sorting by date first puts each type at its earliest drink of the day; later repeats are
     * dropped through isUniqueType.
     */
    private fun extractUniqueTypes(drinkHistoryByDate: ArrayList<DrinkRecord>): ArrayList<String> {
        val drinkTypes = ArrayList<String>()
        for (currentDrinkEntry in drinkHistoryByDate.sortedWith { a, b ->
            compareValues(a.date, b.date)
        }) {
            if (isUniqueType(drinkTypes, currentDrinkEntry.typeName)) {
                drinkTypes.add(currentDrinkEntry.typeName)
            }
        }
        return drinkTypes
    }

    /**
     * True when currentDrinkType is not yet in drinkTypes, compared by string equality.
     */
    private fun isUniqueType(drinkTypes: ArrayList<String>, currentDrinkType: String): Boolean {
        var isUnique = true
        for (i in drinkTypes.indices) {
            if (drinkTypes[i] == currentDrinkType) {
                isUnique = false
                break
            }
        }
        return isUnique
    }

    /**
     * Sums this type's share of dayVolume in percent and returns the colour of the last matching
     * record in list order. Example: two water entries of 250 against 2000 give 12.5 + 12.5 = 25.
     */
    private fun createVolumeAndColor(drinkHistoryByDate: ArrayList<DrinkRecord>, dayVolume: Double, type: String): SingleTypeVolumeAndColor {
        var typeVolume = 0.0
        var hexColor = ""

        val drinkHistoryByDateByType = ArrayList<DrinkRecord>()
        val drinkHistoryByType = drinkHistoryByDate.filter { it.typeName == type }
        for (currentDrinkEntry in drinkHistoryByType) {
            drinkHistoryByDateByType.add(currentDrinkEntry)
            hexColor = currentDrinkEntry.color
            typeVolume += calculatePercentage(currentDrinkEntry.volume.toFloat() * currentDrinkEntry.units, dayVolume)
        }
        return SingleTypeVolumeAndColor(typeVolume.toFloat(), hexColor)
    }

    /**
     * Percent of dayVolume; a zero dayVolume gives Infinity or NaN under floating-point division.
     */
    private fun calculatePercentage(typeVolume: Double, dayVolume: Double): Double {
        return typeVolume * 100 / dayVolume
    }

    /**
     * Adds alcoholPercent times units over all records, divides by countedDays and truncates
     * toward zero. With countedDays 0 a positive sum becomes Infinity and toInt saturates it to
     * Int.MAX_VALUE, while 0 / 0 is NaN and becomes 0.
     */
    private fun calculateAverageVolume(drinkHistory: List<DrinkRecord>, countedDays: Int): Int {
        var typeVolume = 0.0
        for (drink in drinkHistory) {
            typeVolume += drink.alcoholPercent * drink.units
        }
        return (typeVolume / countedDays).toInt()
    }

    /**
     * A date in an earlier year counts as on or before today whatever its day-of-year, e.g. day
     * 360 of last year against day 5 of this year.
     */
    private fun isOnOrBeforeToday(date: Calendar): Boolean {
        val today = GregorianCalendar()
        return date[Calendar.YEAR] < today[Calendar.YEAR] ||
            (date[Calendar.YEAR] == today[Calendar.YEAR] && date[Calendar.DAY_OF_YEAR] <= today[Calendar.DAY_OF_YEAR])
    }

    /**
     * Records per counted day, rounded half up; e.g. 10 records over 3 days give round(3.33) = 3.
     * With countedDays 0 the division gives Infinity or NaN, which Math.round maps to
     * Int.MAX_VALUE or 0.
     */
    private fun calculateAverageCount(drinkHistory: List<DrinkRecord>, countedDays: Int): Int {
        return Math.round(drinkHistory.size.toFloat() / countedDays)
    }

    /**
     * Stacked entries add the sum of their segments and are skipped when they have none; other
     * entries add y. The total is divided by count, not by the number of entries, so empty days
     * still lower the mean when count includes them.
     */
    private fun calculateAverageBarValue(chartData: ArrayList<BarEntry>, count: Int): Float {
        var sum = 0f
        for (entry in chartData) {
            sum += if (entry.isStacked) {
                if (entry.yVals.isEmpty()) {
                    continue
                } else {
                    entry.yVals.sum()
                }
            } else {
                entry.y
            }
        }
        return sum / count
    }

    /**
     * One stacked segment: its percentage of the day's total and the hex colour string taken from
     * the record.
     */
    data class SingleTypeVolumeAndColor(
        val volume: Float,
        val color: String,
    )

    /**
     * Builds one bar per day of the month, using the same denominator as the week chart but a
     * single summed value instead of segments, and publishes the month averages.
     */
    @SuppressLint("CheckResult")
    fun buildMonthChart(fromDate: GregorianCalendar): Flowable<ArrayList<BarEntry>> {
        val startOfMonth = DateRangeUtils.startOfMonth(fromDate)
        val endOfMonth = DateRangeUtils.endOfMonth(startOfMonth)
        return Flowable.zip(
            getDailyTargetHistoryFromPeriodUseCase.execute(startOfMonth, endOfMonth),
            getDrinkHistoryByDateUseCase.execute(startOfMonth, PeriodType.MONTH),
            getUnitOfDrinkUseCase.execute(),
            getOldestDrinkFromHistoryUseCase.observeState().toFlowable(),
            Function4 { targetHistory, currentDrinkHistory, unit, drinkHistoryFirst ->
                val barEntries = ArrayList<BarEntry>()
                val datesBetween = DateRangeUtils.daysOfMonth(startOfMonth)

                for (i in datesBetween.indices) {
                    val targetHistoryForDay = targetHistory.firstOrNull { it.date[Calendar.DAY_OF_YEAR] == datesBetween[i][Calendar.DAY_OF_YEAR] }

                    if (targetHistoryForDay != null) {
                        val totalDayVolume = sumDayVolume(targetHistoryForDay, currentDrinkHistory)

                        // Drinks are matched to the target day by day-of-year only. Example:
                        // target 2000 with drinks of 500 and 700 gives total 2000 and a bar of 25
                        // + 35 = 60.
                        val volumePercentages = currentDrinkHistory
                            .asSequence()
                            .filter { it.date.get(Calendar.DAY_OF_YEAR) == targetHistoryForDay.date.get(Calendar.DAY_OF_YEAR) }
                            .map { drink ->
                                calculatePercentage(drink.volume.toFloat() * drink.units, totalDayVolume).toFloat()
                            }
                            .toList()

                        barEntries.add(BackgroundedBarEntry(i.toFloat(), volumePercentages.sum(), true))
                    } else {
                        if (isOnOrBeforeToday(datesBetween[i])) {
                            barEntries.add(BackgroundedBarEntry(i.toFloat(), 0.0f, true))
                        } else {
                            barEntries.add(BackgroundedBarEntry(i.toFloat(), 0.0f, false))
                        }
                    }
                }

                // Same inclusive day count as the week chart, bounded here by the month's first
                // and last listed day.
                val dayIndex = calculateDayIndex(drinkHistoryFirst.date.timeInMillis, datesBetween)

                monthDrinkCountSubject.onNext(calculateAverageVolume(currentDrinkHistory, dayIndex))
                monthAverageCountSubject.onNext(calculateAverageCount(currentDrinkHistory, dayIndex))

                val averageBarValue = calculateAverageBarValue(barEntries, dayIndex)
                monthPercentageSubject.onNext(averageBarValue)

                barEntries
            },
        )
    }

    @SuppressLint("CheckResult")
    fun buildYearChart(fromDate: GregorianCalendar): Flowable<ArrayList<BarEntry>> {
        val startOfYear: GregorianCalendar = DateRangeUtils.startOfYear(fromDate)
        val endOfYear = DateRangeUtils.endOfYear(startOfYear)
        return Flowable.zip(
            getDailyTargetHistoryFromPeriodUseCase.execute(startOfYear, endOfYear),
            getDrinkHistoryByDateUseCase.execute(startOfYear, PeriodType.YEAR),
            getUnitOfDrinkUseCase.execute(),
            getOldestDrinkFromHistoryUseCase.observeState().toFlowable(),
            Function4 { targetHistory, currentDrinkHistory, unit, drinkHistoryFirst ->
                val barEntries = ArrayList<BarEntry>()

                // One bar per month, with x equal to the Calendar.MONTH index from 0 to 11.
                for (i in 0..11) {
                    val monthlyPercentage = calculateMonthlyPercentage(targetHistory, currentDrinkHistory, i)
                    val currentDate = GregorianCalendar()
                    // When the shown year is the current one, months after fromDate's month get an
                    // empty bar flagged false. yearPeriod only ever has its YEAR changed, so its
                    // month is the month it was created in. The local currentDate shadows the
                    // property and is taken fresh for each month.
                    if (fromDate[Calendar.YEAR] == currentDate[Calendar.YEAR] && i > fromDate[Calendar.MONTH]) {
                        barEntries.add(BackgroundedBarEntry(i.toFloat(), 0.0f, false))
                    } else {
                        barEntries.add(BackgroundedBarEntry(i.toFloat(), monthlyPercentage.toFloat(), true))
                    }
                }

                val datesOfYear = DateRangeUtils.daysOfYear(startOfYear)
                val dayIndex = calculateDayIndex(drinkHistoryFirst.date.timeInMillis, datesOfYear)
                // The yearly percentage is averaged over counted months, while the volume and
                // count averages use counted days.
                val weekIndex = calculateWeekIndex(fromDate, drinkHistoryFirst.date, datesOfYear.last())

                yearDrinkCountSubject.onNext(calculateAverageVolume(currentDrinkHistory, dayIndex))
                yearAverageCountSubject.onNext(calculateAverageCount(currentDrinkHistory, dayIndex))

                val averageBarValue = calculateAverageBarValue(barEntries, weekIndex)
                yearPercentageSubject.onNext(averageBarValue)

                barEntries
            },
        )
    }

    // Number of months counted for the yearly average, up to today or the last date of the year.
    private fun calculateWeekIndex(fromDate: GregorianCalendar, firstDate: GregorianCalendar, lastDate: GregorianCalendar): Int {
        // Cut to midnight so that comparing with lastDate works by day.
        val currentDate: Calendar = GregorianCalendar()
        currentDate[Calendar.HOUR_OF_DAY] = 0
        currentDate[Calendar.MINUTE] = 0
        currentDate[Calendar.SECOND] = 0
        currentDate[Calendar.MILLISECOND] = 0
        var currentLastDate: Calendar = lastDate
        if (currentDate.before(lastDate)) {
            currentLastDate = currentDate
        }
        // Example: a first drink in March (2) and today in August (7) of the shown year give 7 + 1
        // - 2 = 6 months. When the first drink is in another year, counting starts from January,
        // so a past year whose lastDate falls in December gives 11 + 1 = 12.
        return if (fromDate[Calendar.YEAR] == firstDate[Calendar.YEAR]) {
            currentLastDate[Calendar.MONTH] + 1 - firstDate[Calendar.MONTH]
        } else {
            currentLastDate[Calendar.MONTH] + 1
        }
    }

    /**
     * Counts days inclusively. The start is the first drink's midnight, or lastDate[0] if that is
     * later. The end is today's midnight, or lastDate.last() when that comes first. Example: for a
     * list starting Monday, a first drink on Wednesday and today Friday, the count is 2 + 1 = 3.
     * This count divides the averages, so days before the first drink are not counted.
     */
    private fun calculateDayIndex(firstDate: Long, lastDate: ArrayList<GregorianCalendar>): Int {
        // Both ends are cut to local midnight so the time of day of now or of the first drink does
        // not shift the count.
        val currentDate: Calendar = GregorianCalendar()

        currentDate[Calendar.HOUR_OF_DAY] = 0
        currentDate[Calendar.MINUTE] = 0
        currentDate[Calendar.SECOND] = 0
        currentDate[Calendar.MILLISECOND] = 0

        var firstDateObj: GregorianCalendar = GregorianCalendar()
        firstDateObj.timeInMillis = firstDate
        firstDateObj[Calendar.HOUR_OF_DAY] = 0
        firstDateObj[Calendar.MINUTE] = 0
        firstDateObj[Calendar.SECOND] = 0
        firstDateObj[Calendar.MILLISECOND] = 0

        // Precondition: lastDate must not be empty, since both its first and last elements are
        // read.
        if (firstDateObj.before(lastDate[0])) {
            firstDateObj = lastDate[0]
        }

        if (currentDate.before(lastDate.last())) {
            return daysBetween(firstDateObj, currentDate as GregorianCalendar) + 1
        } else {
            return daysBetween(firstDateObj, lastDate.last()) + 1
        }
    }

    /**
     * Subtracts whole 86,400,000 ms units counted from the epoch, not local calendar days; two
     * instants three days apart at the same clock time give 3.
     */
    private fun daysBetween(first: GregorianCalendar, last: GregorianCalendar): Int {
        val unit = TimeUnit.MILLISECONDS
        return (unit.toDays(last.timeInMillis) - unit.toDays(first.timeInMillis)).toInt()
    }

    /**
     * Averages each target day's completion for the given month, capping a day at 100. Example:
     * targets of 2000 with 1000 and 2500 drunk give 50 + 100 = 150 over 2 days, so 75. A month
     * with no target days divides 0 by 0, and the resulting NaN is returned as 0.0.
     */
    private fun calculateMonthlyPercentage(daysWithTargetHistory: List<DailyTargetHistory>, currentDrinkHistory: List<DrinkRecord>, currentMonth: Int): Double {
        val daysFilteredByMonths = ArrayList<DailyTargetHistory>()
        val drinkHistoryFilteredByMonths = ArrayList<DrinkRecord>()
        // Only the month field is compared in these two filters; the per-day loop below also
        // checks the year.
        for (history in daysWithTargetHistory) {
            if (history.date[Calendar.MONTH] == currentMonth) {
                daysFilteredByMonths.add(history)
            }
        }
        for (drinks in currentDrinkHistory) {
            if (drinks.date[Calendar.MONTH] == currentMonth) {
                drinkHistoryFilteredByMonths.add(drinks)
            }
        }
        var sumPercentage = 0.0
        var sumDays = 0
        for (dayWithTargetHistory in daysFilteredByMonths) {
            sumDays++
            var sumDayVolume = 0.0
            for (drink in drinkHistoryFilteredByMonths) {
                if (dayWithTargetHistory.date[Calendar.DAY_OF_YEAR] == drink.date[Calendar.DAY_OF_YEAR] &&
                    dayWithTargetHistory.date[Calendar.YEAR] == drink.date[Calendar.YEAR]
                ) {
                    sumDayVolume += drink.volume.toFloat() * drink.units
                }
            }
            if (sumDayVolume >= dayWithTargetHistory.dailyTargetOz) {
                sumPercentage += 100.0
            } else {
                sumPercentage += sumDayVolume / dayWithTargetHistory.dailyTargetOz * 100
            }
        }
        val result = sumPercentage / sumDays
        return if (!result.isNaN()) result else 0.0
    }

    companion object {
        const val DAYS_IN_WEEK = 7
    }
}
