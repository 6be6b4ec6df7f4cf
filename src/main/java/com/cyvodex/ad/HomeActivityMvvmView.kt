package com.cyvodex.ad

import com.cyvodex.waterdrinking.ui.custom.widget.TimerTextButton

/** The home screen's view (HomeActivityMvvmViewImpl) as HomeActivity drives it. */
interface HomeActivityMvvmView {
    val rootView: UiHomeDrawerLayoutBinding

    fun setupHistorySheet()

    fun openMenu()

    fun showAlertSettings()

    fun bindTimer(timer: TimerTextButton)

    fun refresh()

    fun openStatistics()

    fun scrollHistoryToTop()

    fun collapseHistory()
}
