/*
 * Combines badge changes, streak and completion stats, the drink catalog, drink history, wake and
 * sleep times and the notification sound into one snapshot, then scores each user-data-triggered
 * badge against it. observeBadgeProgress feeds seven sources through UserDataCombiner and pairs
 * each snapshot with the latest badges-to-show list. applyBadgeProgress then routes each badge by
 * goal class to computeSingleGoalProgress or computeTimeGoalProgress. The resulting count sets
 * both currentPoints and wasShown on a copy of the badge's progress record. Trigger and goal kinds
 * are matched by comparing strings against the enum values declared here.
 */
package com.cyvodex.ad

import com.cyvodex.domain.model.BadgeProgress
import com.cyvodex.domain.model.BadgeWithProgress
import com.cyvodex.domain.model.Drink
import com.cyvodex.domain.model.SingleTriggerGoal
import com.cyvodex.domain.model.TimeTriggerGoal
import com.cyvodex.domain.model.UserDataTrigger
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function7
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MonitorUserDataBadgesUseCase @Inject constructor(
    private val getUserDataTriggeredBadgesToShowUseCase: GetUserDataTriggeredBadgesToShowUseCase,
    private val observeTargetStreakAndCompletionUseCase: ObserveTargetStreakAndCompletionUseCase,
    private val getAllDrinksUseCase: GetAllDrinksUseCase,
    private val notificationRepository: NotificationRepository,
    private val drinkHistoryRepository: DrinkHistoryRepository,
    private val badgeRepository: BadgeRepository,
) {

    /**
     * Codes compared against trigger.type; a type with no matching branch leaves progress at 0.
     */
    enum class TriggerType(val value: String) {
        STATS("stats"),
        SOUND("sound"),
        TIME("time"), CREATE("create"),
        DAILY("daily")
    }

    /**
     * Codes compared against the goal's goal string; SOUND triggers never look at this code.
     */
    enum class GoalType(val value: String) {
        WAKE("wake"),
        SLEEP("sleep"),
        PERCENT_100("100"),
        CUSTOM("custom"),

        DRINK("drink")
    }


    fun observeBadgeProgress(): Flowable<List<BadgeProgress>> {
        // A burst of badge writes within 100 ms causes one recomputation; the badge values
        // themselves are ignored by UserDataCombiner.
        val keepAliveBadges = badgeRepository.observeBadges().debounce(100L, TimeUnit.MILLISECONDS)
        // combineLatest emits nothing until all seven sources have emitted once, then re-emits on
        // any change. withLatestFrom drops snapshots produced before the badges-to-show list first
        // emits, and a new list on its own triggers no emission.
        return Flowable.combineLatest(
            keepAliveBadges,
            observeTargetStreakAndCompletionUseCase.execute(),
            getAllDrinksUseCase.execute(),
            drinkHistoryRepository.observeDrinkHistory(),
            notificationRepository.observeWakeUpTime()
                .toFlowable(BackpressureStrategy.LATEST),
            notificationRepository.observeSleepTime()
                .toFlowable(BackpressureStrategy.LATEST),
            notificationRepository.observeNotificationSound()
                .toFlowable(BackpressureStrategy.LATEST),
            UserDataCombiner<Any, Any, Any, Any, Any, Any, Any, MonitoredUserData>()
        ).withLatestFrom(
            getUserDataTriggeredBadgesToShowUseCase.getBadgesToShow(), BiFunction { userData: MonitoredUserData, userDataTriggeredBadges: List<BadgeWithProgress> ->
            applyBadgeProgress(
                userData = userData,
                userDataTriggeredBadges = userDataTriggeredBadges,
            )
        })
    }

    // Builds the user data snapshot; the first source only drives re-emission on badge changes
    class UserDataCombiner<T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, T7 : Any, R : Any> : Function7<T1, T2, T3, T4, T5, T6, T7, R> {
        @Suppress("UNCHECKED_CAST")
        override fun apply(t1: T1, t2: T2, t3: T3, t4: T4, t5: T5, t6: T6, t7: T7): R {
            // Arguments are passed by position: t6, the sleep-time source, goes fourth and t5, the
            // wake-time source, fifth. Reordering the sources in observeBadgeProgress makes these
            // casts throw ClassCastException.
            return MonitoredUserData(
                t2 as ObserveTargetStreakAndCompletionUseCase.TargetStreakAndCompletion,
                t3 as List<Drink>,
                t4 as List<DrinkEntry>,
                t6 as Long,
                t5 as Long,
                t7 as NotificationRepository.NotificationType2,
            ) as R
        }

    }

    private fun applyBadgeProgress(
        userData: MonitoredUserData,
        userDataTriggeredBadges: List<BadgeWithProgress>
    ): List<BadgeProgress> {
        // Skips badges whose trigger isn't a UserDataTrigger; mapNotNull also drops badges with a
        // null badgeProgress, so the output can be shorter than the input.
        return userDataTriggeredBadges.filter { badge ->
            badge.badge.trigger is UserDataTrigger
        }.mapNotNull { badge ->
            val trigger = badge.badge.trigger as UserDataTrigger
            var progress = 0

            // hasCustomDrink is true when at least one catalog drink is custom; soundEnabled is
            // true for any sound other than NONE.
            if (trigger.goal is SingleTriggerGoal) {
                progress = computeSingleGoalProgress(
                    trigger = trigger,
                    streakSnapshot = userData.streaksAndTotalCompletion,
                    list = userData.drinkHistory,
                    soundEnabled = userData.customSound != NotificationRepository.NotificationType2.NONE,
                    hasCustomDrink = userData.drinksWithType.firstOrNull { drinkEntry ->
                        drinkEntry.isCustom
                    }?.isCustom ?: false,
                )
            }

            if (trigger.goal is TimeTriggerGoal) {
                progress = computeTimeGoalProgress(
                    trigger = trigger,
                    wakeTimeMillis = userData.wakeTime,
                    sleepTimeMillis = userData.sleepTime,
                )
            }


            // The ?.copy arguments, including isBadgeAchieved with its !!, are evaluated only
            // after badgeProgress was found non-null.
            val badgeProgress = badge.badgeProgress?.copy(
                currentPoints = progress,
                wasShown = isBadgeAchieved(progress, badge),
            )

            badgeProgress
        }
    }

    private fun computeTimeGoalProgress(trigger: UserDataTrigger, wakeTimeMillis: Long, sleepTimeMillis: Long): Int {
        val goal = trigger.goal as TimeTriggerGoal

        if (trigger.type == TriggerType.TIME.value) {
            if (goal.goal == GoalType.WAKE.value) {
                // Hour is read in the default time zone; WAKE scores 1 from 00:00 to 07:59, e.g.
                // 07:30 gives hour 7 and 1, 08:00 gives 0.
                val hour = GregorianCalendar().apply { timeInMillis = wakeTimeMillis }.get(Calendar.HOUR_OF_DAY)
                if (hour in 0..7) {
                    return 1 // progress
                }
            }

            if (goal.goal == GoalType.SLEEP.value) {
                // SLEEP scores 1 for hours 0 to 4, e.g. 04:59 gives 1, 23:00 gives 0.
                val hour = GregorianCalendar().apply { timeInMillis = sleepTimeMillis }.get(Calendar.HOUR_OF_DAY)
                if (hour in 0..4) {
                    return 1 // progress
                }
            }
        }

        return 0
    }

    /**
     * Type codes are distinct, so at most one branch assigns progress; unmatched type and goal
     * pairs return 0.
     */
    private fun computeSingleGoalProgress(
        trigger: UserDataTrigger,
        streakSnapshot: ObserveTargetStreakAndCompletionUseCase.TargetStreakAndCompletion,
        list: List<DrinkEntry>,
        soundEnabled: Boolean,
        hasCustomDrink: Boolean,
    ): Int {
        val goal = trigger.goal as SingleTriggerGoal

        var progress = 0

        if (trigger.type == TriggerType.DAILY.value) {
            if (goal.goal == GoalType.DRINK.value) {
                progress = countDistinctDrinks(list, trigger.drinkType).toInt()
            }
        }

        if (trigger.type == TriggerType.STATS.value) {
            if (goal.goal == GoalType.PERCENT_100.value) {
                if (trigger.isStreak) {
                    progress = streakSnapshot.targetStreak
                } else {
                    progress = streakSnapshot.completion
                }

            }
        }

        // Unlike the other branches, SOUND does not check the goal code.
        if (trigger.type == TriggerType.SOUND.value) {
            progress = if (soundEnabled) 1 else 0
        }

        if (trigger.type == TriggerType.CREATE.value) {
            if (goal.goal == GoalType.CUSTOM.value) {
                progress = if (hasCustomDrink) 1 else 0
            }
        }


        return progress
    }


    /**
     * Counts distinct DrinkKeyProvider.normalize(date) keys, optionally for one type; e.g. three
     * matching entries where two share a key give 2.0, truncated to Int by the caller.
     */
    private fun countDistinctDrinks(list: List<DrinkEntry>, drinkType: Long?): Double {
        // 0 means any type; a null drinkType also takes the filtered branch, since null is not 0L.
        if (drinkType != 0L) {
            return list.filter { drinkEntry ->
                drinkEntry.typeId == drinkType
            }.distinctBy { drinkEntry ->
                DrinkKeyProvider.normalize(
                    drinkEntry.date
                )
            }.size.toDouble()
        }

        return list.distinctBy { drinkEntry ->
            DrinkKeyProvider.normalize(
                drinkEntry.date
            )
        }.size.toDouble()
    }

    /**
     * E.g. 5 points needed and progress 4 gives false whatever hasBeenShown() returns.
     */
    private fun isBadgeAchieved(progress: Int, badge: BadgeWithProgress): Boolean {
        val points = badge.badge.pointsToAcquire.simplePoints
        return progress >= points && badge.badgeProgress!!.hasBeenShown()
    }

}
