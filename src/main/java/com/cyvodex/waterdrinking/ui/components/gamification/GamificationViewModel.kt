/*
 * Forwards gamification analytics to the injected event logger. A badges-tab selection is logged
 * with the TAB enter type, and screen views are passed through with their arguments unchanged.
 */
package com.cyvodex.waterdrinking.ui.components.gamification

import android.app.Activity
import com.cyvodex.ad.BaseViewModel
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.EventLoggerImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GamificationViewModel @Inject constructor(
    val eventLogger: EventLogger
) : BaseViewModel() {
    fun logTabSelected() = eventLogger.logBadgesTabView(EventLoggerImpl.EnterType.TAB)

    fun logScreenView(activity: Activity, screenName: String, screenClass: String) {
        eventLogger.logScreenView(activity, screenName, screenClass)
    }
}
