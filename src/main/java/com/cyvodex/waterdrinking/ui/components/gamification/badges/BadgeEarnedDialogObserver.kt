/*
 * Shows a dialog for each earned badge not yet shown, every time the host lifecycle resumes. The
 * init block registers this observer with the given lifecycle, so onResume runs on each ON_RESUME
 * event. onResume fetches earned badges on an IO thread and delivers them on the main thread, then
 * loads each unshown badge and shows its dialog. Each subscription is bound to the same lifecycle
 * through AutoDispose, which disposes it at the matching lifecycle event.
 */
package com.cyvodex.waterdrinking.ui.components.gamification.badges

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.AppStateObserver
import com.cyvodex.ad.BadgeEarnedController
import com.cyvodex.ad.BadgeEarnedDialog
import com.cyvodex.ad.EarnedBadge
import com.cyvodex.waterdrinking.ui.components.gamification.GamificationBaseModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class BadgeEarnedDialogObserver @Inject constructor(
    private val badgeEarnedController: BadgeEarnedController,
    private val fragmentManager: FragmentManager,
    private val lifecycle: Lifecycle
) :
    AppStateObserver {
    init {
        lifecycle.addObserver(this)
    }

    private fun <T> autoDisposable(): AutoDisposeConverter<T> = AutoDispose.autoDisposable(
        AndroidLifecycleScopeProvider.from(lifecycle)
    )

    private fun loadBadgeAndShow(badgeId: Long) {
        badgeEarnedController.badge(badgeId)
            .`as`(autoDisposable<GamificationBaseModel>())
            .subscribe { badge ->
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    BadgeEarnedDialog.newInstance(badge).show(fragmentManager, "fragmentBadge")
                    badgeEarnedController.markShown(badgeId)
                }
            }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        badgeEarnedController.earnedBadges()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposable<ArrayList<EarnedBadge>>())
            .subscribe { earnedBadges ->
                earnedBadges.filterNot { it.isShown }.forEach { loadBadgeAndShow(it.id()) }
            }

    }
}
