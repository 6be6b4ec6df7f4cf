/*
 * Builds the statistics container view and fills its pager with three pages (week, month and
 * year), each with a translated tab title. StatisticsPageView inflates the container binding and
 * hands it the adapter. It then ties the tabs to the pager and reports each page selection to the
 * view model by position.
 */
package com.cyvodex.ad

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.databinding.LayoutStatisticsContainerBinding
import com.cyvodex.waterdrinking.ui.components.statistics.container.StatisticsActivity

/** The statistics container: toolbar, a tab per time frame and the pager showing it. */
interface StatisticsPager {
    val binding: ViewBinding
}

/** Pages: the week, the month and the year. */
class StatisticsPagerAdapter(fragmentManager: FragmentManager, private val resources: Resources) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Three pages. Positions 0, 1 and 2 in getItem and getPageTitle must stay in step with this
     * count.
     */
    override fun getCount(): Int = 3

    /**
     * Any position past 1 falls to the yearly page, so position 2 gives YEARLY. The titles below
     * follow the same order.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> DetailedStatisticsFragment()
        1 -> SimpleStatisticsFragment.newInstance(SimpleStatisticsFragment.TimeFrame.MONTHLY)
        else -> SimpleStatisticsFragment.newInstance(SimpleStatisticsFragment.TimeFrame.YEARLY)
    }

    override fun getPageTitle(position: Int): CharSequence = resources.getString(
        when (position) {
            0 -> R.string.weekly
            1 -> R.string.monthly
            else -> R.string.yearly
        }
    )
}

class StatisticsPageView(
    layoutInflater: LayoutInflater,
    viewGroup: ViewGroup?,
    activity: StatisticsActivity,
    statisticsPagerAdapter: StatisticsPagerAdapter,
    private val viewModel: StatisticsViewModel,
) : StatisticsPager {
    /**
     * Inflated without attaching to viewGroup, so the caller must add binding.root itself.
     */
    override val binding: LayoutStatisticsContainerBinding = LayoutStatisticsContainerBinding.inflate(layoutInflater, viewGroup, false)

    init {
        binding.pager.adapter = statisticsPagerAdapter
        // Runs after the adapter is set, so the tabs get one tab per page, titled by getPageTitle.
        binding.tabs.setupWithViewPager(binding.pager)
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // The position is the page index (0 week, 1 month, 2 year), the same order the adapter
            // uses.
            override fun onPageSelected(position: Int) = viewModel.logSelectedUnit(position)
        })
    }
}
