package com.cyvodex.ad

import com.cyvodex.domain.model.BadgeWithProgress
import com.cyvodex.domain.model.ChallengeWithProgress
import io.reactivex.Flowable
import java.util.GregorianCalendar
import javax.inject.Inject

// Use cases of the badges and challenges over their repositories. Writes run on the io scheduler.

/** The states of a challenge that is running: started, waiting to start, or failed but still recoverable. */
internal val runningChallengeStates = listOf(ChallengeStatus.STARTED, ChallengeStatus.START_POSTPONED, ChallengeStatus.FAILED_RECOVERABLE)

class GetBadgeWithProgressListUseCase @Inject constructor(private val badgeRepository: BadgeRepository) {
    fun execute(): Flowable<List<BadgeWithProgress>> = badgeRepository.getBadgesWithProgress()
}

class UpdateBadgeProgressShowedUseCase @Inject constructor(private val badgeRepository: BadgeRepository) {
    fun execute(badgeId: Long, wasShown: Boolean) = writeOnDisc { badgeRepository.setBadgeFlag(badgeId, wasShown) }
}

/** The points shown last become the badge's previous points. */
class UpdateBadgesProgressPreviousPointsUseCase @Inject constructor(private val badgeRepository: BadgeRepository) {
    fun execute(badgeId: Long, previousPoints: Int) = writeOnDisc { badgeRepository.updateStepCount(badgeId, previousPoints) }
}

class GetAllChallengesWithProgressUseCase @Inject constructor(private val challengesRepository: ChallengesRepository) {
    fun get(): Flowable<List<ChallengeWithProgress>> = challengesRepository.observeChallenges()
}

class ObserveChallengeByIdUseCase @Inject constructor(private val challengesRepository: ChallengesRepository) {
    fun execute(challengeId: Long): Flowable<ChallengeWithProgress> = challengesRepository.observeChallenge(challengeId)
}

/** The running challenges, for the home screen. */
class ObserveChallengesForHomeUseCase @Inject constructor(private val challengesRepository: ChallengesRepository) {
    fun execute(): Flowable<List<ChallengeWithProgress>> =
        challengesRepository.observeChallenges().map { list -> list.filter { it.challenge.state in runningChallengeStates } }
}

/** A challenge can be started while none is running. */
class IsAvailableChallengeToStartUseCase @Inject constructor(private val challengesRepository: ChallengesRepository) {
    fun execute(): Flowable<Boolean> = challengesRepository.countByStates(runningChallengeStates).map { it == 0 }
}

/** Starting a challenge starts it today; any other state is set as it is. */
class ChangeChallengeStateUseCase @Inject constructor(private val challengesRepository: ChallengesRepository) {
    fun execute(challengeId: Long, challengeState: ChallengeStatus) = writeOnDisc {
        if (challengeState == ChallengeStatus.STARTED) {
            challengesRepository.updateStateAndStartDate(challengeId, GregorianCalendar(), challengeState, false)
        } else {
            challengesRepository.updateState(challengeId, challengeState)
        }
    }

    /** An undo puts the challenge back to [challengeState] with its former state-change date. */
    fun execute(challengeId: Long, challengeState: ChallengeStatus, undoUpdate: Boolean, calendar: GregorianCalendar?) {
        if (calendar == null) execute(challengeId, challengeState)
        else writeOnDisc { challengesRepository.updateStateAndStartDate(challengeId, calendar, challengeState, undoUpdate) }
    }
}

class UpdateChallengeShowedUseCase @Inject constructor(private val challengesRepository: ChallengesRepository) {
    fun execute(challengeId: Long, wasShown: Boolean) = writeOnDisc {
        challengesRepository.observeChallengesFor(challengeId).blockingFirst().forEach {
            challengesRepository.updateChallenge(it.copy(wasShown = wasShown))
        }
    }
}
