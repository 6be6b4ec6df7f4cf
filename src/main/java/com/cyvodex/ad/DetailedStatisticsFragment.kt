/*
 * Shows a week of drink statistics: a bar chart with a state for each day, streak and completion,
 * weekly total, average and percentage, plus next and previous week buttons. The view is the
 * injected mvvmView, and its binding root is returned as the fragment's view. Each resume resets
 * the shared view model's periods, binds the week buttons and subscribes to the view model's
 * streams. Those streams deliver on the main thread and are disposed through the lifecycle scope.
 * Drink history is loaded and a native ad attached after that, and each stream value goes straight
 * to a setter on mvvmView.
 */
package com.cyvodex.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.github.mikephil.charting.data.BarEntry
import kotlin.Unit
import com.cyvodex.waterdrinking.ui.components.statistics.detailed.DetailedStatisticViewModel as DetailedStatisticsViewModel
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.cyvodex.ad.companion.display.presenters.FallbackDisplayAdPresenter
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.GregorianCalendar
import javax.inject.Inject

@AndroidEntryPoint(BaseMvvmFragment::class)
class DetailedStatisticsFragment : Hilt_DetailedStatisticsFragment<StatisticsViewModel, DetailedStatisticsViewModel>() {

    /**
     * Must be injected before onCreateView reads its binding, since reading a lateinit property
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mvvmView: DetailedStatisticsView

    /**
     * Scoped to the hosting activity, so its week navigation state is shared with anything else in
     * that activity that uses it, while detailedViewModel below is scoped to this fragment alone.
     */
    override val statisticsViewModel: StatisticsViewModel by activityViewModels()

    override val detailedViewModel: DetailedStatisticsViewModel by viewModels()

    private fun populateChart(chartData: StatisticsViewModel.DetailedStatisticsData) = with(mvvmView) {
        setChartEntries(chartData.chartData)
        setWeekPeriod(statisticsViewModel.weekPeriod)
        // Yields one state per chart entry in the same order, so index i passed to setDayState
        // matches bar i.
        buildBarStates(chartData.chartData, chartData.firstDayDate).forEachIndexed { index, dayState ->
            setDayState(index, dayState)
        }
    }

    private fun setGoalProgress(progress: Int) {
        mvvmView.setDrinkCount(progress)
    }

    private fun setTitle(title: String) {
        mvvmView.setUnitOfDrink(title)
    }

    /**
     * Runs on every resume, and scope() ends these subscriptions at the matching lifecycle event
     * (pause), so they do not pile up across resumes. The cast throws ClassCastException if
     * binding() returns another type.
     */
    private fun bindClickListeners() {
        (mvvmView.binding() as FragmentLayoutDetailedStatisticsBinding).periodSwitcher.nextButton.clicks()
            .autoDispose(scope())
            .subscribe { onPrimaryButtonClick(it) }

        (mvvmView.binding() as FragmentLayoutDetailedStatisticsBinding).periodSwitcher.previousButton.clicks()
            .autoDispose(scope())
            .subscribe { onSecondaryButtonClick(it) }
    }

    private fun onPrimaryButtonClick(unit: Unit) {
        statisticsViewModel.nextWeek()
    }

    private fun onSecondaryButtonClick(unit: Unit) {
        statisticsViewModel.previousWeek()
    }

    private fun attachNativeAd() {
        FallbackDisplayAdPresenter(
            "statistics_native",
            (mvvmView.binding() as FragmentLayoutDetailedStatisticsBinding).statisticsNativeAdContainer,
            this,
            StatisticsAdHandler().loadingCallback(),
        )
    }

    private fun showAverageCount(value: Int) {
        mvvmView.setAverageCount(value)
    }

    private fun showPercentage(value: Float) {
        mvvmView.setPercentage(value)
    }

    private fun showHasNextWeek(value: Boolean) {
        mvvmView.setHasNextWeek(value)
    }

    private fun showHasPreviousWeek(value: Boolean) {
        mvvmView.setHasPreviousWeek(value)
    }

    private fun applyChartData(snapshot: ObserveTargetStreakAndCompletionUseCase.TargetStreakAndCompletion) {
        mvvmView.setStreak(snapshot.targetStreak)
        mvvmView.setCompletion(snapshot.completion)
    }

    /**
     * Maps each bar to a DayState. A bar's value is its y, or for a stacked bar the sum of its
     * segments, truncated to Int: segments 40 and 35 give 75, which is UNSUCCESSFUL, and 99.9
     * becomes 99. Exactly 100 is SUCCESSFUL, and 0, negatives and anything above 100 fall to NONE.
     * Days later than now are FUTURE whatever their value.
     */
    fun buildBarStates(data: ArrayList<BarEntry>, firstDayDate: GregorianCalendar): ArrayList<DetailedStatisticsView.DayState> {
        val list: ArrayList<DetailedStatisticsView.DayState> = arrayListOf()
        data.forEachIndexed { index, entry ->
            val value = if (entry.isStacked) {
                // For a stacked bar the day's sum of its segments decides the day, and an entry
                // with no segments counts as 0.
                if (entry.yVals.size == 0) 0 else entry.yVals.sum().toInt()
            } else {
                entry.y.toInt()
            }

            // Built from now, so it keeps the current time of day and only the year and
            // day-of-year change. With firstDayDate on day 365 and index 3, day 368 rolls into the
            // next year because GregorianCalendar is lenient by default.
            val currentDayDate = GregorianCalendar().apply {
                set(Calendar.YEAR, firstDayDate[Calendar.YEAR])
                set(Calendar.DAY_OF_YEAR, firstDayDate[Calendar.DAY_OF_YEAR] + index)
            }

            // Days after now are future; otherwise the state follows the day's percentage
            when {
                // Today's date carries a time of day taken just before this second calendar is
                // made, so today is never FUTURE, while any later date is.
                currentDayDate.timeInMillis > GregorianCalendar().timeInMillis -> list.add(DetailedStatisticsView.DayState.FUTURE)
                value in 1..99 -> list.add(DetailedStatisticsView.DayState.UNSUCCESSFUL)
                value == 100 -> list.add(DetailedStatisticsView.DayState.SUCCESSFUL)
                else -> list.add(DetailedStatisticsView.DayState.NONE)
            }
        }

        return list
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The inflater and container go unused, and the layout is whatever binding mvvmView
        // already holds.
        return mvvmView.binding().root
    }

    override fun onResume() {
        super.onResume()
        // Periods are reset before any subscription is made, and history is loaded only once all
        // subscriptions exist.
        statisticsViewModel.resetPeriods()
        bindClickListeners()
        subscribeToViewModels()
        // Reads the unit on an IO thread and sets it as the title on the main thread.
        statisticsViewModel.observeUnitOfDrink()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { setTitle(it) }

        statisticsViewModel.loadDrinkHistory()
        attachNativeAd()
    }

    /**
     * Streams without subscribeOn are subscribed on the calling thread, and each result is moved
     * to the main thread before it reaches a view setter.
     */
    private fun subscribeToViewModels() {
        statisticsViewModel.getStreakAndCompletion()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { applyChartData(it) }

        statisticsViewModel.observeWeekPeriodChange()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { populateChart(it) }

        statisticsViewModel.getWeekDrinkCountSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { setGoalProgress(it) }

        statisticsViewModel.getWeekAverageCountSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { showAverageCount(it) }

        statisticsViewModel.getWeekPercentageSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { showPercentage(it) }

        statisticsViewModel.getWeekHasNext()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { showHasNextWeek(it) }

        statisticsViewModel.getWeekHasPrevious()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe { showHasPreviousWeek(it) }
    }
}
