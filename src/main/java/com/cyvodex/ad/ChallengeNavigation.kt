package com.cyvodex.ad

import android.app.Activity
import com.cyvodex.waterdrinking.ui.components.gamification.GamificationActivity

/** After a cup is drunk now from the cup chooser: opens the challenges (the gamification screen's first tab). */
object ChallengeNavigation {
    fun navigate(activity: Activity) {
        GamificationActivity.start(activity, 0)
    }
}
