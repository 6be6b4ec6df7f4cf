package com.cyvodex.waterdrinking.ui.components.gamification.challenges

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.AppStateObserver
import com.cyvodex.ad.AutoDisposable
import com.cyvodex.ad.BackgroundSchedulers
import com.cyvodex.ad.ChallengePassedDialog
import com.cyvodex.ad.ChallengesController
import com.cyvodex.ad.LifecycleScopes
import com.cyvodex.ad.MainSchedulers
import com.cyvodex.ad.PassedChallenge
import javax.inject.Inject

class ChallengesPassedDialogObserver @Inject constructor(
    private val challengesController: ChallengesController,
    private val fragmentManager: FragmentManager,
    private val lifecycle: Lifecycle
) : AppStateObserver {

    init {
        lifecycle.a(this)
    }

    private fun <T> autoDisposable() =
        AutoDisposable.get<T>(LifecycleScopes.from(lifecycle))

    /**
     * This runs on every resume, so challenges finished while the screen was away are shown on
     * return. The subscription is disposed through the lifecycle scope.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        challengesController.passedChallenges()
            .observeOn(BackgroundSchedulers.io())
            .observeOn(MainSchedulers.mainThread())
            .to(autoDisposable())
            .subscribe { newlyFinishedChallenges: ArrayList<PassedChallenge> ->
                newlyFinishedChallenges
                    .filter { newlyFinished -> !newlyFinished.isShown }
                    .map { newlyFinished -> newlyFinished.challenge }
                    .forEach { challengesLeft ->
                        ChallengePassedDialog.newInstance(challengesLeft)
                            .show(fragmentManager, "fragmentChallenge")
                        // Each challenge is marked right after its dialog is shown. Only entries
                        // not yet shown pass the filter, so the same challenge does not open again
                        // on a later resume.
                        challengesController.markAsShown(challengesLeft)
                    }
            }
    }
}
