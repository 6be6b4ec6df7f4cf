/*
 * Two kinds of binding: per-activity providers for the badge and challenge dialog observers, and
 * one app-wide binding for the snackbar action callback.
 */
package com.cyvodex.waterdrinking.di.module

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.cyvodex.ad.BadgeEarnedController
import com.cyvodex.ad.BadgeEarnedDialogObserver
import com.cyvodex.ad.ChallengeSnackbar
import com.cyvodex.ad.ChallengesController
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.ChallengesPassedDialogObserver
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The congratulations observers of a screen work with that screen's fragments and lifecycle. */
@Module
@InstallIn(ActivityComponent::class)
object DialogObserverModule {
    /**
     * Needs a FragmentActivity for its fragment manager; a plain Activity that injects this throws
     * ClassCastException. The providers are unscoped, so each injection gets a new observer.
     */
    @Provides
    fun provideBadgeEarnedDialogObserver(activity: Activity, badgeEarnedController: BadgeEarnedController): BadgeEarnedDialogObserver =
        (activity as FragmentActivity).let { BadgeEarnedDialogObserver(badgeEarnedController, it.supportFragmentManager, it.lifecycle) }

    @Provides
    fun provideChallengesPassedDialogObserver(activity: Activity, challengesController: ChallengesController): ChallengesPassedDialogObserver =
        (activity as FragmentActivity).let { ChallengesPassedDialogObserver(challengesController, it.supportFragmentManager, it.lifecycle) }
}

/** One snackbar action stream for the whole app: the screen that shows the snackbar reads the undo. */
@Module
@InstallIn(SingletonComponent::class)
abstract class ChallengeSnackbarModule {
    @Binds
    @Singleton
    abstract fun bindActionCallback(callback: ChallengeSnackbar.PublishActionCallback): ChallengeSnackbar.ActionCallback
}
