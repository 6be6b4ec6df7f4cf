/*
 * Shows a congratulations dialog for each passed challenge that has not been shown yet, checking
 * each time the bound lifecycle resumes. The observer registers itself when it is built. It loads
 * passed challenges on an IO thread and handles them on the main thread. The subscription is tied
 * to the lifecycle so it is disposed automatically.
 */
package com.cyvodex.waterdrinking.ui.components.gamification.challenges

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.ChallengesController
import com.cyvodex.ad.GamificationCongratsDialog
import com.cyvodex.ad.PassedChallenge
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ChallengesPassedDialogObserver @Inject constructor(
    private val challengesController: ChallengesController,
    private val fragmentManager: FragmentManager,
    private val lifecycle: Lifecycle
) : LifecycleObserver {

    /**
     * Registering during construction is what makes onResume get called; injecting the observer is
     * enough to activate it.
     */
    init {
        lifecycle.addObserver(this)
    }

    /**
     * A subscription wrapped with this is disposed at the event that pairs with the one it began
     * in, so one started on resume ends on pause.
     */
    private fun <T> autoDisposable() =
        AutoDispose.autoDisposable<T>(AndroidLifecycleScopeProvider.from(lifecycle))

    /**
     * A fresh query is made on every resume, so challenges passed while the screen was away are
     * picked up when it returns.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Entries already flagged isShown are dropped before any dialog is built.
        challengesController.passedChallenges()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposable())
            .subscribe { newlyFinishedChallenges: ArrayList<PassedChallenge> ->
                newlyFinishedChallenges
                    .filter { newlyFinished -> !newlyFinished.isShown }
                    .map { newlyFinished -> newlyFinished.challenge }
                    .forEach { challengesLeft ->
                        GamificationCongratsDialog.newInstance(challengesLeft)
                            .show(fragmentManager, "fragmentChallenge")
                        // Each challenge goes to markAsShown right after its dialog is shown.
                        // Several unshown challenges each get their own dialog, all under the same
                        // tag.
                        challengesController.markAsShown(challengesLeft)
                    }
            }
    }
}
