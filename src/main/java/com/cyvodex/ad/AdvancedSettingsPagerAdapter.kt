package com.cyvodex.ad

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import javax.inject.Inject

/** The two pages of the advanced alert settings: automatic (wake and sleep time) and manual. */
class AdvancedSettingsPagerAdapter @Inject constructor(activity: FragmentActivity) :
    FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment =
        if (position == 0) AutomaticAlarmFragment.createFragment() else ManualAlarmFragment.createFragment()
}
