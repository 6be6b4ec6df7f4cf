/*
 * The view model of the gamification congratulations popup. It marks a challenge or a badge's
 * progress as already shown, clears the stored congratulation preferences and logs the popup's
 * events.
 */
package com.cyvodex.waterdrinking.ui.components.gamification.congrats

import com.cyvodex.ad.AppPreferences
import com.cyvodex.ad.EventLogParams
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.UpdateBadgeProgressShowedUseCase
import com.cyvodex.ad.UpdateChallengeShowedUseCase
import com.cyvodex.ad.bf6
import com.cyvodex.ad.ds5

import javax.inject.Inject

@ds5
class GamificationCongratsViewModel @Inject constructor(
    private val updateChallengeShowedUseCase: UpdateChallengeShowedUseCase,
    private val updateBadgeProgressShowedUseCase: UpdateBadgeProgressShowedUseCase,
    private val prefs: AppPreferences,
    private val eventLogger: EventLogger
) : bf6() {
    /**
     * Always passes true, so this view model can only set the shown flag, never reset it.
     */
    fun markChallengeShown(id: Long) = updateChallengeShowedUseCase.execute(id, true)

    fun markBadgeProgressShown(id: Long) = updateBadgeProgressShowedUseCase.execute(id,  true)
    fun clearPrefs() = prefs.clearCongrats()
    fun logPopupShown(){
        // Opening and closing both log with the POPUP source.
        eventLogger.logPopupShown(EventLogParams.Source.POPUP)
    }

    fun logPopupClosed(){
        eventLogger.logPopupClosed(EventLogParams.Source.POPUP)
    }

    fun logCongratsEvent(name:String) {
        eventLogger.logCongratsEvent(name)
    }

    fun logChallengeClicked(name:String) {
        eventLogger.logChallengeClicked(name)
    }
}
