/*
 * Supplies the badges screen with its list items and forwards badge-type analytics, while fragment
 * callbacks are delegated to the injected FragmentCallback.
 */
package com.cyvodex.waterdrinking.ui.components.gamification.badges

import com.cyvodex.ad.BadgeItem
import com.cyvodex.ad.BadgeModelMapper
import com.cyvodex.ad.BaseViewModel
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.FragmentCallback
import com.cyvodex.ad.GetBadgeWithProgressListUseCase
import com.cyvodex.ad.GetUserMeasurementSystemUseCase
import com.cyvodex.ad.ListItem
import com.cyvodex.ad.MeasurementSystem
import com.cyvodex.ad.SummaryItem
import com.cyvodex.domain.model.BadgeWithProgress
import com.cyvodex.waterdrinking.R
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

@HiltViewModel
class BadgesViewModel @Inject constructor(
    badgesFragmentRecyclerAdapterCallback: FragmentCallback,
    private val getBadgeWithProgressList: GetBadgeWithProgressListUseCase,
    private val badgeModelMapper: BadgeModelMapper,
    private val getUserMeasurementSystemUseCase: GetUserMeasurementSystemUseCase,
    private val eventLogger: EventLogger
) : BaseViewModel(), FragmentCallback by badgesFragmentRecyclerAdapterCallback {

    /**
     * combineLatest emits only after both sources have emitted at least once. It then emits again
     * whenever either source changes. Each emission is a new list: the badge rows sorted by badge
     * order and mapped with the current measurement system, followed by one summary row.
     */
    fun loadBadgeItems(): Flowable<List<ListItem>> =
        Flowable.combineLatest(
            getBadgeWithProgressList.execute(),
            getUserMeasurementSystemUseCase.execute(),
            BiFunction<List<BadgeWithProgress>, MeasurementSystem, List<ListItem>> { badges, system ->
                val result = mutableListOf<ListItem>()
                result.addAll(
                    badges
                        .sortedBy { it.badge().order() }
                        .map { BadgeItem(badgeModelMapper.map(it, system)) }
                )
                // The summary text is the completed count over the total. For example, 5 badges
                // with 2 completed gives "2/5". Because the summary is added after all badge rows,
                // it is always the last item.
                val all = badges.size
                val obtained = badges
                    .count { it.progress()?.completed!! }
                result.add(SummaryItem(R.string.badges_earned_count, "$obtained/$all"))
                result
            }
        )

    fun logBadgeType(badgeType: String) {
        eventLogger.logBadgeType(badgeType)
    }
}
