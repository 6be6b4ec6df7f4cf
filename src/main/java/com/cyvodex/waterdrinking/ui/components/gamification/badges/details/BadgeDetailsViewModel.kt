/*
 * Backs the badge details dialog: it logs a screen view for that dialog and passes a badge's id
 * and current state to UpdateBadgesProgressPreviousPointsUseCase. The two methods share no state
 * and can be called in either order.
 */
package com.cyvodex.waterdrinking.ui.components.gamification.badges.details

import android.app.Activity
import com.cyvodex.ad.BadgeDetailsDialog
import com.cyvodex.ad.BaseViewModel
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.UpdateBadgesProgressPreviousPointsUseCase
import com.cyvodex.waterdrinking.ui.components.gamification.badges.model.BadgeModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BadgeDetailsViewModel @Inject constructor(
    private val updateBadgesProgressPreviousPointsUseCase: UpdateBadgesProgressPreviousPointsUseCase,
    private val eventLogger: EventLogger
) : BaseViewModel() {

    /**
     * Despite its name, this shows nothing; it only logs a screen view under the fixed screen name
     * "BadgesDetailsFragment", tagged with the dialog class's simple name.
     */
    fun showBadgeDetailsDialog(activity: Activity) {
        eventLogger.logScreenView(activity, "BadgesDetailsFragment", BadgeDetailsDialog::class.java.simpleName)
    }

    /**
     * Only badgeId and currentState reach the use case; other BadgeModel fields are ignored.
     */
    fun updateBadgeProgress(badge: BadgeModel) {
        updateBadgesProgressPreviousPointsUseCase.execute(
            badge.badgeId,
            badge.currentState
        )
    }
}
