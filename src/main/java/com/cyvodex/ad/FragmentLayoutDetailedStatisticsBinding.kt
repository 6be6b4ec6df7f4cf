/*
 * Inflates the detailed statistics layout and gathers its views into one object for the screen.
 * inflate casts the layout's root to ScrollView and looks up each view by id. The included period
 * switcher is wrapped in its own generated binding. All of these go to the constructor in its
 * parameter order.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.databinding.StatisticsPeriodSwitcherBinding
import com.github.mikephil.charting.charts.BarChart

/** View binding of fragment_layout_detailed_statistics (a week's chart and figures). */
class FragmentLayoutDetailedStatisticsBinding(
    private val rootView: ScrollView,
    val unitText: TextView,
    val periodSwitcher: StatisticsPeriodSwitcherBinding,
    val chart: BarChart,
    val dayStates: LinearLayout,
    val drinkCountText: TextView,
    val averageCountText: TextView,
    val percentageText: TextView,
    val streakText: TextView,
    val completionText: TextView,
    val statisticsNativeAdContainer: DisplayAdContainer,
) : ViewBinding {
    /**
     * The root is typed as ScrollView, so callers get the scrolling container without a cast.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLayoutDetailedStatisticsBinding {
            // The cast throws ClassCastException unless the layout's root element is a ScrollView.
            val root = inflater.inflate(R.layout.fragment_layout_detailed_statistics, parent, attachToParent) as ScrollView
            // periodSwitcher is an included layout, so its view is wrapped by its own binding's
            // bind; every other view is looked up directly and must follow the constructor's
            // order.
            return FragmentLayoutDetailedStatisticsBinding(
                root, root.findViewById(R.id.unitText), StatisticsPeriodSwitcherBinding.bind(root.findViewById(R.id.periodSwitcher)),
                root.findViewById(R.id.chart), root.findViewById(R.id.dayStates), root.findViewById(R.id.drinkCountText),
                root.findViewById(R.id.averageCountText), root.findViewById(R.id.percentageText), root.findViewById(R.id.streakText),
                root.findViewById(R.id.completionText), root.findViewById(R.id.statisticsNativeAdContainer)
            )
        }
    }
}
