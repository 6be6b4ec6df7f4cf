package com.cyvodex.ad

import com.cyvodex.domain.model.BadgeProgress
import com.cyvodex.domain.model.BadgeWithProgress
import com.cyvodex.domain.model.Challenge
import com.cyvodex.domain.model.ChallengeWithProgress
import com.cyvodex.domain.model.DrinkTrigger
import com.cyvodex.domain.model.SingleTriggerGoal
import com.cyvodex.domain.model.UserDataTrigger
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.ui.components.gamification.GamificationBaseModel
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.model.ChallengeModel
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import org.joda.time.Days
import org.joda.time.LocalDate
import java.util.GregorianCalendar
import javax.inject.Inject

// The use cases the badge and challenge monitoring runs on.

/** The congratulations for this progress were shown. */
fun BadgeProgress.hasBeenShown(): Boolean = wasShown

/** The badges counted from drinks that are not acquired yet. */
class DrinkTriggeredBadgesUseCase @Inject constructor(private val badgeRepository: BadgeRepository) {
    fun execute(): Flowable<List<BadgeWithProgress>> = badgeRepository.getBadgesWithProgress().map { list ->
        list.filter { it.badge.trigger is DrinkTrigger && it.badgeProgress?.isAcquired != true }
    }
}

/** The badges counted from the user's data (those the user-data monitor knows) that are not acquired yet. */
class GetUserDataTriggeredBadgesToShowUseCase @Inject constructor(private val badgeRepository: BadgeRepository) {
    private val monitoredTypes = MonitorUserDataBadgesUseCase.TriggerType.values().map { it.value }

    fun getBadgesToShow(): Flowable<List<BadgeWithProgress>> = badgeRepository.getBadgesWithProgress().map { list ->
        list.filter {
            val trigger = it.badge.trigger
            trigger is UserDataTrigger && trigger.type in monitoredTypes && it.badgeProgress?.isAcquired != true
        }
    }
}

/**
 * The days on which the drinks' hydrating volume reached that day's stored target (the rule of
 * ChallengeProgressCalculator).
 */
internal fun achievedDays(dailyTargets: List<DailyTargetHistory>, drinks: List<DrinkEntry>): Set<LocalDate> {
    val volumes = drinks.groupBy { LocalDate(it.date.timeInMillis) }.mapValues { (_, day) -> day.sumOf { it.size * it.hydration } }
    return dailyTargets.filter { (volumes[LocalDate(it.date.timeInMillis)] ?: 0.0) >= it.dailyTargetOz }
        .map { LocalDate(it.date.timeInMillis) }.toSet()
}

/**
 * The run of days the daily target was reached, up to today (or up to yesterday while today's
 * target is not reached yet), and the count of all days it was reached.
 */
class ObserveTargetStreakAndCompletionUseCase @Inject constructor(
    private val dailyTargetHistoryStore: DailyTargetHistoryStore,
    private val drinkHistoryRepository: DrinkHistoryRepository
) {
    data class TargetStreakAndCompletion(val targetStreak: Int, val completion: Int)

    fun execute(): Flowable<TargetStreakAndCompletion> = Flowable.combineLatest(
        dailyTargetHistoryStore.observeAll(), drinkHistoryRepository.observeAll(),
        BiFunction { targets: List<DailyTargetHistory>, drinks: List<DrinkEntry> ->
            val achieved = achievedDays(targets, drinks)
            var day = LocalDate().let { today -> if (today in achieved) today else today.minusDays(1) }
            var streak = 0
            while (day in achieved) {
                streak++
                day = day.minusDays(1)
            }
            TargetStreakAndCompletion(streak, achieved.size)
        })
}

/** How many days the daily goal was reached. */
class GetDailyGoalsAchievedCountUseCase @Inject constructor(
    private val observeTargetStreakAndCompletionUseCase: ObserveTargetStreakAndCompletionUseCase
) {
    fun observe(): Flowable<Int> = observeTargetStreakAndCompletionUseCase.execute().map { it.completion }
}

/**
 * Counts an event (a deleted drink, a raised or lowered daily goal) for the badges whose user-data
 * trigger is of type "event" with the event's name as goal; the event's date becomes their last check.
 */
class UpdateEventBadgeProgressUseCase @Inject constructor(private val badgeRepository: BadgeRepository) {
    enum class BadgeProgressType(val value: String) {
        DELETE_DRINK("delete_drink"), INCREASE_DAILY_GOAL("increase_daily_goal"), DECREASE_DAILY_GOAL("decrease_daily_goal")
    }

    fun execute(date: GregorianCalendar, type: BadgeProgressType) = writeOnDisc {
        badgeRepository.getBadgesWithProgress().blockingFirst().forEach { badge ->
            val trigger = badge.badge.trigger
            val progress = badge.badgeProgress
            if (trigger is UserDataTrigger && trigger.type == EVENT && (trigger.goal as? SingleTriggerGoal)?.goal == type.value && progress != null) {
                badgeRepository.updateProgress(badge.badge.badgeId, progress.currentPoints + 1)
                badgeRepository.setUnlockDate(badge.badge.badgeId, date)
            }
        }
    }

    companion object {
        const val EVENT = "event"
    }
}

/**
 * A challenge in progress must have reached the target on every day from its start up to
 * yesterday (at most its days to acquire); today may still be reached.
 */
object ChallengeGoals {
    @JvmStatic
    fun requiredProgress(challenge: Challenge): Int =
        minOf(challenge.daysToAcquire, Days.daysBetween(LocalDate(challenge.startDate.timeInMillis), LocalDate()).days.coerceAtLeast(0))
}

/** The texts of the badges and challenges, by their resource key. */
object GamificationResources {
    @JvmStatic
    fun titleRes(resourceKey: String): Int = when (resourceKey) {
        "badge_first_drink" -> R.string.badge_first_drink_title
        "badge_ten_drinks" -> R.string.badge_ten_drinks_title
        "badge_two_liters" -> R.string.badge_two_liters_title
        "badge_tea" -> R.string.badge_tea_title
        "badge_coffee" -> R.string.badge_coffee_title
        "badge_water_streak" -> R.string.badge_water_streak_title
        "badge_perfect_day" -> R.string.badge_perfect_day_title
        "badge_perfect_streak" -> R.string.badge_perfect_streak_title
        "badge_early_bird" -> R.string.badge_early_bird_title
        "badge_custom_cup" -> R.string.badge_custom_cup_title
        "badge_sound" -> R.string.badge_sound_title
        "badge_new_goal" -> R.string.badge_new_goal_title
        "challenge_three_days" -> R.string.challenge_three_days_title
        "challenge_week" -> R.string.challenge_week_title
        "challenge_month" -> R.string.challenge_month_title
        else -> 0
    }

    @JvmStatic
    fun descRes(resourceKey: String): Int = when (resourceKey) {
        "badge_first_drink" -> R.string.badge_first_drink_desc
        "badge_ten_drinks" -> R.string.badge_ten_drinks_desc
        "badge_two_liters" -> R.string.badge_two_liters_desc
        "badge_tea" -> R.string.badge_tea_desc
        "badge_coffee" -> R.string.badge_coffee_desc
        "badge_water_streak" -> R.string.badge_water_streak_desc
        "badge_perfect_day" -> R.string.badge_perfect_day_desc
        "badge_perfect_streak" -> R.string.badge_perfect_streak_desc
        "badge_early_bird" -> R.string.badge_early_bird_desc
        "badge_custom_cup" -> R.string.badge_custom_cup_desc
        "badge_sound" -> R.string.badge_sound_desc
        "badge_new_goal" -> R.string.badge_new_goal_desc
        "challenge_three_days" -> R.string.challenge_three_days_desc
        "challenge_week" -> R.string.challenge_week_desc
        "challenge_month" -> R.string.challenge_month_desc
        else -> 0
    }
}

/** A challenge with its progress as the screens show it (placeholder pictures and benefits for every challenge). */
class ChallengeModelMapper @Inject constructor() {
    fun map(challengeWithProgress: ChallengeWithProgress): ChallengeModel = with(challengeWithProgress.challenge) {
        ChallengeModel(
            originalName, resourceKey, challengeId, GamificationResources.titleRes(resourceKey), R.drawable.gamui_badge_placeholder,
            GamificationResources.descRes(resourceKey), R.string.challenge_basic_benefit,
            R.string.challenge_health_benefit_1, R.string.challenge_health_benefit_2, R.string.challenge_health_benefit_3,
            R.string.challenge_health_benefit_icon, R.string.challenge_health_benefit_icon, R.string.challenge_health_benefit_icon,
            R.drawable.gamui_header_placeholder, R.color.challenge_header_color,
            state, challengeWithProgress.currentProgress, daysToAcquire
        )
    }
}

/** The challenge as the congratulations show it. */
val ChallengeModel.base: GamificationBaseModel
    get() = GamificationBaseModel(originalName, challengeResKey, challengeId, false, challengeTitleRes, challengeDescRes, null, challengeIconRes)
