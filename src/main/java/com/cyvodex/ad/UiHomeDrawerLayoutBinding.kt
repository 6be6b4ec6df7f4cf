/*
 * Holds the home screen's views, each looked up once by id from the inflated drawer layout. The
 * drawer layout is the root. The top-level fields, the Content views and the Menu entries are all
 * found by searching that root. inflate builds the layout and can add it to a parent.
 */
package com.cyvodex.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyvodex.ad.companion.display.DisplayAdContainer
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.custom.widget.TimerTextButton

/** View binding of the home screen with its side drawer (R.layout.ui_home_drawer_layout). */
class UiHomeDrawerLayoutBinding private constructor(private val rootView: DrawerLayout) : ViewBinding {

    /** The cup strip and the container of the day's history. */
    class Content(root: View) {
        /**
         * Content and Menu search the whole root, not a sub-view, so their ids must be unique
         * within the layout.
         */
        val drinksList: RecyclerView = root.findViewById(R.id.drinks_list)
        val historyContainer: FrameLayout = root.findViewById(R.id.history_container)
    }

    /** The side drawer's entries. */
    class Menu(root: View) {
        val profileHeader: TextView = root.findViewById(R.id.profile_header)
        val alarmsItem: TextView = root.findViewById(R.id.alarms_item)
        val statisticsItem: TextView = root.findViewById(R.id.statistics_item)
        val profileItem: TextView = root.findViewById(R.id.profile_item)
        val challengesItem: TextView = root.findViewById(R.id.challenges_item)
        val premiumItem: TextView = root.findViewById(R.id.premium_item)
        val settingsItem: TextView = root.findViewById(R.id.settings_item)
        val rateUsItem: TextView = root.findViewById(R.id.rate_us_item)
        val helpItem: TextView = root.findViewById(R.id.help_item)
        val translateItem: TextView = root.findViewById(R.id.translate_item)
        val firstLinkItem: TextView = root.findViewById(R.id.first_link_item)
        val secondLinkItem: TextView = root.findViewById(R.id.second_link_item)
        val fourthLinkItem: TextView = root.findViewById(R.id.fourth_link_item)
        val versionText: TextView = root.findViewById(R.id.version_text)
    }

    /**
     * The root again, typed as the drawer, for callers that open or close it.
     */
    val drawerLayout: DrawerLayout = rootView
    val contentContainer: CoordinatorLayout = rootView.findViewById(R.id.content_container)
    val homeHeader: View = rootView.findViewById(R.id.home_header)
    val homeToolbar: Toolbar = rootView.findViewById(R.id.home_toolbar)
    val dayHistoryToolbar: Toolbar = rootView.findViewById(R.id.day_history_toolbar)
    /**
     * Not a separate view: it names the same toolbar as dayHistoryToolbar.
     */
    val historyToolbar: Toolbar = dayHistoryToolbar
    val dayTitle: TextView = rootView.findViewById(R.id.day_title)
    val menuTimer: TimerTextButton = rootView.findViewById(R.id.menu_timer)
    val octopusIndicatorContainer: FrameLayout = rootView.findViewById(R.id.octopus_indicator_container)
    val homeBannerAdContainer: DisplayAdContainer = rootView.findViewById(R.id.home_banner_ad_container)
    /**
     * Built last, after the top-level lookups, from the same root.
     */
    val content = Content(rootView)
    val menu = Menu(rootView)

    /**
     * Narrows the ViewBinding root type to DrawerLayout, so callers need no cast.
     */
    override fun getRoot(): DrawerLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UiHomeDrawerLayoutBinding {
            // Inflated with attachToRoot false, so parent only supplies layout params. When asked,
            // addView does the attaching, and a null parent skips it.
            val root = inflater.inflate(R.layout.ui_home_drawer_layout, parent, false)
            if (attachToParent) parent?.addView(root)
            // The layout's root must be a DrawerLayout, or this cast throws ClassCastException.
            return UiHomeDrawerLayoutBinding(root as DrawerLayout)
        }
    }
}
