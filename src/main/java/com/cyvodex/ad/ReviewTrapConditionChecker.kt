/*
 * Once start() runs, two independent Rx pipelines turn a live count and its cached repository
 * value into a difference. Consecutive repeated differences are dropped, and each remaining value
 * is passed to TriggersIncrementManager on the application scope. The same string key names both
 * the cached value and the trigger.
 */
package com.cyvodex.ad

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Observes how the review trap counters changed against the values cached in
 * [UserDataRepository] and passes the differences to [TriggersIncrementManager].
 */
class ReviewTrapConditionChecker @Inject constructor(
    private val getDailyGoalsAchievedCountUseCase: GetDailyGoalsAchievedCountUseCase,
    private val getDaysWithDrinksCountUseCase: GetDaysWithDrinksCountUseCase,
    private val triggersIncrementManager: TriggersIncrementManager,
    private val userDataRepository: UserDataRepository,
    @Named("ApplicationScope") private val applicationScope: CoroutineScope
) : ReviewTrapChecker {

    @SuppressLint("CheckResult")
    override fun start() {
        // For example, with a cached value of 3, live counts of 5, 5 and 6 give differences 2, 2
        // and 3, and only 2 and 3 reach the handler. The subscriptions returned here are not kept.
        getDaysOfUsingAppDelta()
            .distinctUntilChanged()
            .observeOn(Schedulers.io())
            .subscribe { onDaysOfUsingAppChanged(it) }

        getDailyGoalAchievedDelta()
            .distinctUntilChanged()
            .observeOn(Schedulers.io())
            .subscribe { onDailyGoalAchievedChanged(it) }
    }

    private fun onDaysOfUsingAppChanged(integer: Int) {
        applicationScope.launch {
            // The key must stay identical to the one passed to observeValue in
            // getDaysOfUsingAppDelta.
            triggersIncrementManager.increment("DaysOfUsingApp", integer)
        }
    }

    private fun onDailyGoalAchievedChanged(integer: Int) {
        applicationScope.launch {
            triggersIncrementManager.increment("DailyGoalAchieved", integer)
        }
    }

    /**
     * withLatestFrom emits only after the cached value has emitted at least once, so live counts
     * arriving earlier are dropped. For example, a live count of 7 against a cached 4 yields 3. If
     * the cached value exceeds the live count, the difference is negative.
     */
    private fun getDailyGoalAchievedDelta(): Observable<Int> =
        getDailyGoalsAchievedCountUseCase.observe()
            .toObservable()
            .withLatestFrom(
                userDataRepository.observeValue("DailyGoalAchieved")
            ) { currentValue: Int, cachedValue: Int ->
                currentValue - cachedValue
            }

    private fun getDaysOfUsingAppDelta(): Observable<Int> =
        getDaysWithDrinksCountUseCase.getDaysWithDrinksCount()
            .toObservable()
            .withLatestFrom(
                userDataRepository.observeValue("DaysOfUsingApp")
            ) { currentValue: Int, cachedValue: Int ->
                currentValue - cachedValue
            }
}
