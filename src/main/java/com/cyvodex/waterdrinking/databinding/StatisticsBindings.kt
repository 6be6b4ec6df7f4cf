/*
 * View bindings for the statistics screens: the outer container with toolbar, tabs, pager and
 * banner ad slot; the page that shows a month's or a year's figures; and the period switcher
 * included inside that page. Each factory finds its views by id once. The page binding builds the
 * switcher's binding from the included view instead of inflating the switcher separately.
 */
package com.cyvodex.waterdrinking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.waterdrinking.R
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.tabs.TabLayout

/** View binding of statistics_period_switcher: the period label between previous and next. */
class StatisticsPeriodSwitcherBinding(
    private val rootView: LinearLayout,
    val previousButton: ImageView,
    val periodText: TextView,
    val nextButton: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The view passed in must be the switcher's LinearLayout root, or the cast throws; the
         * page binding below passes the view it finds under R.id.periodSwitcher.
         */
        fun bind(view: View) = StatisticsPeriodSwitcherBinding(
            view as LinearLayout, view.findViewById(R.id.previousButton), view.findViewById(R.id.periodText), view.findViewById(R.id.nextButton)
        )
    }
}

/** View binding of fragment_layout_simple_statistics (a month's or a year's figures). */
class FragmentLayoutSimpleStatisticsBinding(
    private val rootView: LinearLayout,
    val headerText: TextView,
    val periodSwitcher: StatisticsPeriodSwitcherBinding,
    val chart: BarChart,
    val countWithUnitText: TextView,
    val countText: TextView,
    val percentText: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLayoutSimpleStatisticsBinding {
            val root = inflater.inflate(R.layout.fragment_layout_simple_statistics, parent, attachToParent) as LinearLayout
            return FragmentLayoutSimpleStatisticsBinding(
                root, root.findViewById(R.id.headerText), StatisticsPeriodSwitcherBinding.bind(root.findViewById(R.id.periodSwitcher)),
                root.findViewById(R.id.chart), root.findViewById(R.id.countWithUnitText), root.findViewById(R.id.countText),
                root.findViewById(R.id.percentText)
            )
        }
    }
}

/** View binding of layout_statistics_container: toolbar, tabs, the pager and the banner. */
class LayoutStatisticsContainerBinding(
    private val rootView: LinearLayout,
    val toolbar: Toolbar,
    val title: TextView,
    val tabs: TabLayout,
    val pager: ViewPager,
    val statisticsBannerAdContainer: DisplayAdContainer,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Finds the container's five views once; the tabs and the pager are only referenced here,
         * and any linking between them is left to whoever uses the binding.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutStatisticsContainerBinding {
            val root = inflater.inflate(R.layout.layout_statistics_container, parent, attachToParent) as LinearLayout
            return LayoutStatisticsContainerBinding(
                root, root.findViewById(R.id.toolbar), root.findViewById(R.id.title), root.findViewById(R.id.tabs),
                root.findViewById(R.id.pager), root.findViewById(R.id.statisticsBannerAdContainer)
            )
        }
    }
}
