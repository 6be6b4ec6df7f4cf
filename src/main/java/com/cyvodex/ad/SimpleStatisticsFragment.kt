/*
 * Shows monthly or yearly drinking statistics, picked by a string argument that holds a TimeFrame
 * name. On each resume it resets the activity-scoped model's periods, reloads the history, then
 * sets up the injected view's chart and header. It also binds the period buttons so they step the
 * model's month or year. Subscriptions push the model's chart entries, totals, averages,
 * percentages and button states into the view. Every subscription is tied to the fragment
 * lifecycle through autoDispose(scope()), so re-subscribing on each resume does not pile up
 * observers.
 */
package com.cyvodex.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.databinding.FragmentLayoutSimpleStatisticsBinding
import com.cyvodex.waterdrinking.ui.components.statistics.simple.SimpleStatisticViewModel as StatisticsViewModel2
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@AndroidEntryPoint(BaseMvvmFragment2::class)
class SimpleStatisticsFragment : Hilt_SimpleStatisticsFragment<StatisticsViewModel, StatisticsViewModel2>() {

    @Inject
    lateinit var mvvmView: SimpleStatisticsView

    /**
     * Obtained from the activity, so the period state is shared with other fragments of the same
     * activity; statsModel below is scoped to this fragment alone.
     */
    override val model: StatisticsViewModel by activityViewModels()
    override val statsModel: StatisticsViewModel2 by viewModels()

    companion object {
        const val TIME_FRAME_ARG = "time_frame_arg"

        fun newInstance(timeFrame: TimeFrame): SimpleStatisticsFragment {
            val args: Bundle = Bundle()
            // Stored as the enum's name, for example "MONTHLY"; onResume matches it against
            // TimeFrame.toString() to recover the time frame.
            args.putString(TIME_FRAME_ARG, timeFrame.toString())
            val fragment = SimpleStatisticsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout comes from the injected view's binding, so the inflater and container are not
        // used here.
        return mvvmView.binding.root
    }

    override fun onResume() {
        super.onResume()
        // Periods are reset before the history loads, so each return to the screen starts again
        // from the reset periods.
        model.resetPeriods()
        model.loadDrinkHistory()

        model.observeUnitOfDrink()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe {
                mvvmView.setUnitOfDrink(it)
            }

        // Null when the fragment was not built through newInstance; the when below then matches no
        // branch and only the unit subscription is active.
        val timeFrame = arguments?.getString(TIME_FRAME_ARG)

        when (timeFrame) {
            TimeFrame.MONTHLY.toString() -> {
                mvvmView.setupChart(TimeFrame.MONTHLY)
                mvvmView.setHeaderText(getString(R.string.monthly))
                bindNavigationClicks(TimeFrame.MONTHLY)
                observeStatistics(TimeFrame.MONTHLY)
            }
            TimeFrame.YEARLY.toString() -> {
                mvvmView.setupChart(TimeFrame.YEARLY)
                mvvmView.setHeaderText(getString(R.string.yearly))
                bindNavigationClicks(TimeFrame.YEARLY)
                observeStatistics(TimeFrame.YEARLY)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Casts the view's binding, so a binding of any other type throws ClassCastException. It runs
     * from onResume, and a scope() taken there ends at onPause, so each resume replaces the click
     * listeners rather than adding to them.
     */
    fun bindNavigationClicks(timeFrame: TimeFrame) {
        when (timeFrame) {
            TimeFrame.MONTHLY -> {
                (mvvmView.binding as FragmentLayoutSimpleStatisticsBinding).periodSwitcher.nextButton.clicks()
                    .autoDispose(scope())
                    .subscribe {
                        model.nextMonth()
                    }
                (mvvmView.binding as FragmentLayoutSimpleStatisticsBinding).periodSwitcher.previousButton.clicks()
                    .autoDispose(scope())
                    .subscribe {
                        model.previousMonth()
                    }
            }
            TimeFrame.YEARLY -> {
                (mvvmView.binding as FragmentLayoutSimpleStatisticsBinding).periodSwitcher.nextButton.clicks()
                    .autoDispose(scope())
                    .subscribe {
                        model.nextYear()
                    }
                (mvvmView.binding as FragmentLayoutSimpleStatisticsBinding).periodSwitcher.previousButton.clicks()
                    .autoDispose(scope())
                    .subscribe {
                        model.previousYear()
                    }
            }
        }
    }

    /**
     * Wires every model stream for one time frame into the view. The chart and the period title
     * update together on each period change.
     */
    fun observeStatistics(timeFrame: TimeFrame) {
        model.getPeriodChangeSubject(timeFrame)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe {
                mvvmView.setChartEntries(it)
                when (timeFrame) {
                    // The title is read from the model when the emission arrives, so it matches
                    // the period that produced these chart entries.
                    TimeFrame.MONTHLY -> mvvmView.showPeriodTitle(model.monthPeriod, TimeFrame.MONTHLY)
                    TimeFrame.YEARLY -> mvvmView.showPeriodTitle(model.yearPeriod, TimeFrame.YEARLY)
                }
            }

        // These streams have no subscribeOn, so subscription happens on the calling thread; only
        // their delivery is moved to the main thread.
        model.getDrinkCountSubject(timeFrame)
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe {
                mvvmView.showCountWithUnit(it)
            }

        model.getAverageCountSubject(timeFrame)
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe {
                mvvmView.setCountText(it)
            }

        model.getPercentageSubject(timeFrame)
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe {
                mvvmView.setPercentText(it)
            }

        // Next and previous enablement follows the model's own bounds for the chosen period type,
        // for example disabling next once the month reaches the model's last month.
        when (timeFrame) {
            TimeFrame.MONTHLY -> {
                model.getMonthHasNext()
                    .observeOn(AndroidSchedulers.mainThread())
                    .autoDispose(scope())
                    .subscribe {
                        mvvmView.setNextButtonEnabled(it)
                    }

                model.getMonthHasPrevious()
                    .observeOn(AndroidSchedulers.mainThread())
                    .autoDispose(scope())
                    .subscribe {
                        mvvmView.setPrevButtonEnabled(it)
                    }
            }
            TimeFrame.YEARLY -> {
                model.getYearHasNext()
                    .observeOn(AndroidSchedulers.mainThread())
                    .autoDispose(scope())
                    .subscribe {
                        mvvmView.setNextButtonEnabled(it)
                    }

                model.getYearHasPrevious()
                    .observeOn(AndroidSchedulers.mainThread())
                    .autoDispose(scope())
                    .subscribe {
                        mvvmView.setPrevButtonEnabled(it)
                    }
            }
        }
    }

    /**
     * The constant names double as the argument values written by newInstance and compared in
     * onResume.
     */
    enum class TimeFrame {
        MONTHLY,
        YEARLY
    }

}
