package com.cyvodex.ad

import android.app.Application
import android.content.Context
import android.content.Intent
import com.cyvodex.domain.model.BadgeProgress
import com.cyvodex.domain.model.BadgeWithProgress
import com.cyvodex.domain.model.Challenge
import com.cyvodex.domain.model.ChallengeWithProgress
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.notification.ChallengesReceiver
import com.cyvodex.waterdrinking.ui.components.gamification.GamificationBaseModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import java.util.GregorianCalendar
import javax.inject.Inject
import javax.inject.Singleton

/** An earned badge; isAcquired tells whether the user has already received its congratulations. */
data class BadgeState(val badgeId: Long, val isAcquired: Boolean)

/** A passed challenge as the congratulations show it, and whether they were shown. */
data class PassedChallenge(val challenge: GamificationBaseModel, val isShown: Boolean)

/**
 * Keeps the badges' progress while the app runs: the points the monitors count are stored, and a
 * badge whose points reach its requirement (in the user's unit system) turns acquired, its
 * congratulations not shown yet.
 */
@Singleton
class BadgeEarnedController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val monitorDrinkBadgesUseCase: MonitorDrinkBadgesUseCase,
    private val monitorUserDataBadgesUseCase: MonitorUserDataBadgesUseCase,
    private val getUserMeasurementSystemUseCase: GetUserMeasurementSystemUseCase,
    private val updateBadgeProgressShowedUseCase: UpdateBadgeProgressShowedUseCase,
    private val badgeRepository: BadgeRepository
) {
    private val disposables = CompositeDisposable()

    /** Starts the monitoring for the application's process; a second call starts it anew. */
    fun attach(application: Application) {
        disposables.clear()
        disposables.add(
            Flowable.merge(monitorDrinkBadgesUseCase.observeBadgeProgress(), monitorUserDataBadgesUseCase.observeBadgeProgress())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ storeProgress(it) }, { ExceptionReporter.report(it) })
        )
        disposables.add(
            Flowable.combineLatest(badgeRepository.getBadgesWithProgress(), getUserMeasurementSystemUseCase.execute(),
                BiFunction { badges: List<BadgeWithProgress>, unitSystem: UnitSystem -> badges to unitSystem })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ (badges, unitSystem) -> acquireReached(badges, unitSystem) }, { ExceptionReporter.report(it) })
        )
    }

    /** Only changed points are written, with the day of the change as the last check. */
    private fun storeProgress(progresses: List<BadgeProgress>) {
        progresses.forEach { progress ->
            val badgeId = progress.relatedBadgeId ?: return@forEach
            val stored = badgeRepository.getBadgeWithProgress(badgeId)?.badgeProgress ?: return@forEach
            if (stored.currentPoints != progress.currentPoints) {
                badgeRepository.updateProgress(badgeId, progress.currentPoints)
                badgeRepository.setUnlockDate(badgeId, DrinkKeyProvider.normalize(GregorianCalendar()))
            }
        }
    }

    private fun acquireReached(badges: List<BadgeWithProgress>, unitSystem: UnitSystem) {
        badges.forEach { badge ->
            val progress = badge.badgeProgress ?: return@forEach
            val required = with(monitorDrinkBadgesUseCase) { badge.requiredPoints(unitSystem) }
            if (!progress.isAcquired && progress.currentPoints >= required) {
                badgeRepository.setBadgeFlag(badge.badge.badgeId, false)
                badgeRepository.setBadgeUnlocked(badge.badge.badgeId, true)
            }
        }
    }

    /**
     * The acquired badges, each with whether its congratulations were shown; emitted when that list
     * changes, not on every write to the badges' progress.
     */
    fun getBadgesSubject(): Flowable<ArrayList<BadgeState>> = badgeRepository.getBadgesWithProgress().map { badges ->
        badges.mapNotNullTo(ArrayList()) { badge ->
            badge.badgeProgress?.takeIf { it.isAcquired }?.let { BadgeState(badge.badge.badgeId, it.hasBeenShown()) }
        }
    }.distinctUntilChanged()

    /** The badge as its congratulations show it, once. */
    fun observeBadgeModel(badgeId: Long): Maybe<GamificationBaseModel> =
        badgeRepository.observeBadgeWithProgress(badgeId).firstElement().map { (badge, _) ->
            GamificationBaseModel(
                badge.originalName, badge.resourceKey, badge.badgeId, true,
                GamificationResources.titleRes(badge.resourceKey), GamificationResources.descRes(badge.resourceKey),
                context.getString(GamificationResources.descRes(badge.resourceKey)), R.drawable.gamui_badge_placeholder
            )
        }

    fun markBadgeShowed(badgeId: Long) = updateBadgeProgressShowedUseCase.execute(badgeId, true)
}

/** The challenge rows (ChallengesRepositoryImpl); the manager reads them through their progress. */
interface ChallengeSource {
    fun observeChallengesFor(id: Long): Flowable<List<Challenge>>
}

/** Each challenge with its progress and the day its progress stopped at (ChallengesRepositoryImpl). */
interface ChallengeProgressSource {
    fun getProgressFlow(): Flowable<List<Pair<ChallengeWithProgress, LocalDateTime>>>
}

/** A challenge's state (ChallengesRepositoryImpl). */
interface ChallengeStatusRepository {
    fun updateState(id: Long, challengeState: ChallengeStatus)
}

/** A challenge's row as a whole (ChallengesRepositoryImpl). */
interface ChallengeUpdater {
    fun updateChallenge(challenge: Challenge)
}

/** The passed challenges' congratulations (ChallengesController). */
interface ChallengeResultHandler

/** Sets an alarm that sends [intent]'s broadcast at [triggerAt] (DrinkNotificationScheduler). */
interface NotificationScheduler {
    fun schedule(context: Context, requestCode: Int, intent: Intent, triggerAt: Long)
}

/**
 * Moves the challenges through their states while the app runs: a postponed challenge starts on
 * its start date; a started one that reached its days is passed (its congratulations not shown
 * yet) and ChallengesReceiver is set to post its notification at once, and one with a missed day
 * before today fails recoverably; a recoverable failure whose missed days were made up starts
 * again, and one left for three days fails for good. The mapper, rows, preferences, logger, result
 * handler and notification factory its factory passes are not needed for this: the receiver builds
 * the notification.
 */
@Singleton
class ChallengeManager @Inject constructor(
    private val application: Application,
    challengeModelMapper: ChallengeModelMapper,
    private val challengeSource: ChallengeSource,
    private val challengeUpdater: ChallengeUpdater,
    private val failedChallengeRecoveryUseCase: FailedChallengeRecoveryUseCase,
    private val observeChallengesToFailedUseCase: ObserveChallengesToFailedUseCase,
    private val challengeProgressSource: ChallengeProgressSource,
    preferenceStore: PreferenceStore,
    eventLogger: EventLogger,
    challengeResultHandler: ChallengeResultHandler,
    private val challengeStatusRepository: ChallengeStatusRepository,
    private val notificationScheduler: NotificationScheduler,
    notificationFactory: NotificationFactory
) {
    private val disposables = CompositeDisposable()

    fun start() {
        disposables.clear()
        disposables.add(
            challengeProgressSource.getProgressFlow()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ list -> list.forEach { (challenge, lastUpdate) -> follow(challenge, lastUpdate) } }, { ExceptionReporter.report(it) })
        )
        disposables.add(
            observeChallengesToFailedUseCase.observeFailedChallenges()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ list -> list.forEach { setState(it, ChallengeStatus.FAILED) } }, { ExceptionReporter.report(it) })
        )
        disposables.add(
            failedChallengeRecoveryUseCase.observeChallenges()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ list -> list.forEach { setState(it, ChallengeStatus.STARTED) } }, { ExceptionReporter.report(it) })
        )
    }

    private fun follow(challengeWithProgress: ChallengeWithProgress, lastUpdate: LocalDateTime) {
        val challenge = challengeWithProgress.challenge
        when (challenge.state) {
            ChallengeStatus.START_POSTPONED -> if (!challenge.startDate.after(GregorianCalendar())) {
                setState(challengeWithProgress, ChallengeStatus.STARTED)
            }
            ChallengeStatus.STARTED -> when {
                // Progress read before the pass was written still shows the challenge started: its row decides.
                challengeWithProgress.currentProgress >= challenge.daysToAcquire -> if (isStillStarted(challenge)) {
                    challengeUpdater.updateChallenge(challenge.copy(state = ChallengeStatus.FINISHED, wasShown = false))
                    val intent = Intent(application, ChallengesReceiver::class.java).putExtra("CHALLENGE_ID", challenge.challengeId)
                    notificationScheduler.schedule(application, challenge.challengeId.toInt(), intent, System.currentTimeMillis())
                }
                lastUpdate.toLocalDate().isBefore(LocalDate()) -> setState(challengeWithProgress, ChallengeStatus.FAILED_RECOVERABLE)
            }
            else -> {}
        }
    }

    private fun isStillStarted(challenge: Challenge) =
        challengeSource.observeChallengesFor(challenge.challengeId).blockingFirst().any { it.state == ChallengeStatus.STARTED }

    private fun setState(challengeWithProgress: ChallengeWithProgress, state: ChallengeStatus) =
        challengeStatusRepository.updateState(challengeWithProgress.challenge.challengeId, state)
}

/** The passed challenges for their congratulations, and their shown mark. */
@Singleton
class ChallengesController @Inject constructor(
    private val challengesRepository: ChallengesRepository,
    private val challengeModelMapper: ChallengeModelMapper,
    private val updateChallengeShowedUseCase: UpdateChallengeShowedUseCase
) : ChallengeResultHandler {

    /**
     * The passed challenges, each with whether its congratulations were shown; emitted when that
     * list changes, not on every write to the challenges or the drinks.
     */
    fun passedChallenges(): Flowable<ArrayList<PassedChallenge>> = challengesRepository.observeChallenges().map { list ->
        list.filter { it.challenge.state == ChallengeStatus.FINISHED }
            .mapTo(ArrayList()) { PassedChallenge(challengeModelMapper.map(it).base, it.challenge.wasShown) }
    }.distinctUntilChanged()

    fun markAsShown(challenge: GamificationBaseModel) = updateChallengeShowedUseCase.execute(challenge.gamificationId, true)
}
