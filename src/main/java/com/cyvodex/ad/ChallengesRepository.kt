package com.cyvodex.ad

import com.cyvodex.domain.model.Challenge
import com.cyvodex.domain.model.ChallengeWithProgress
import io.reactivex.Flowable
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import java.util.GregorianCalendar
import javax.inject.Inject

/** The challenges, with the progress made since each one started. */
interface ChallengesRepository {
    fun countByStates(states: List<ChallengeStatus>): Flowable<Int>
    fun observeChallenge(id: Long): Flowable<ChallengeWithProgress>
    fun insertChallenge(challenge: Challenge)
    fun updateStateAndStartDate(id: Long, startDate: GregorianCalendar, challengeState: ChallengeStatus, cheated: Boolean)
    fun observeChallenges(): Flowable<List<ChallengeWithProgress>>
    fun observeChallengesFor(id: Long): Flowable<List<Challenge>>
    fun updateState(id: Long, challengeState: ChallengeStatus)
    fun updateStartDate(id: Long, startDate: GregorianCalendar)
    fun updateChallenge(challenge: Challenge)
    /** Each challenge with its progress and the day its progress stopped at. */
    fun getProgressFlow(): Flowable<List<Pair<ChallengeWithProgress, LocalDateTime>>>
    fun updatePostponed(id: Long, cheated: Boolean)
}

class ChallengesMapper @Inject constructor() {
    fun toEntity(challenge: Challenge) = with(challenge) {
        ChallengeEntity(challengeId, originalName, resourceKey, daysToAcquire, startDate, wasShown, state, localId)
    }
}

/**
 * A challenge counts the days, from the day it started, on which the drinks' hydrating volume
 * (size times hydration factor) reached that day's stored target, without a missed day between.
 * Today counts once its target is reached; a day without a stored target is a missed day.
 */
object ChallengeProgressCalculator {
    @JvmStatic
    fun calculateProgress(challenge: Challenge, dailyTargets: List<DailyTargetHistory>, drinks: List<DrinkEntry>): Int =
        reachedDays(challenge, dailyTargets, drinks)

    /** The start of the first day not counted: the day the run of reached days stopped at. */
    @JvmStatic
    fun calculateLastUpdate(challenge: Challenge, dailyTargets: List<DailyTargetHistory>, drinks: List<DrinkEntry>): LocalDateTime =
        LocalDate(challenge.startDate.timeInMillis).plusDays(reachedDays(challenge, dailyTargets, drinks)).toLocalDateTime(
            org.joda.time.LocalTime.MIDNIGHT
        )

    private fun reachedDays(challenge: Challenge, dailyTargets: List<DailyTargetHistory>, drinks: List<DrinkEntry>): Int {
        val today = LocalDate()
        var day = LocalDate(challenge.startDate.timeInMillis)
        var count = 0
        while (!day.isAfter(today) && count < challenge.daysToAcquire) {
            val target = dailyTargets.firstOrNull { LocalDate(it.date.timeInMillis) == day } ?: break
            val volume = drinks.filter { LocalDate(it.date.timeInMillis) == day }.sumOf { it.size * it.hydration }
            if (volume < target.dailyTargetOz) break
            count++
            day = day.plusDays(1)
        }
        return count
    }
}

object DrinkKeyProvider {
    /** The start of the date's day, as a new calendar. */
    @JvmStatic
    fun normalize(date: GregorianCalendar): GregorianCalendar = startOfDay(date)
}
