/*
 * Runs badge and challenge logic without any screen, over a Room database file and a private
 * preferences file seeded from the app's CSV assets. The first test wires BadgeEarnedController
 * with its monitoring use cases, drinks through DrinkADrinkUseCase, and follows both badge
 * progress and the badge states the controller reports. The second test writes goals and drinks
 * for past days, then starts ChallengeManager and watches challenges move between STARTED,
 * FAILED_RECOVERABLE and FAILED. Reads go through onIo, and waits poll with a ten-second limit.
 */
package com.cyvodex.ad

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.data.database.WaterDatabase
import com.cyvodex.domain.model.DrinkWithType
import com.cyvodex.domain.model.TimeTriggerGoal
import com.cyvodex.domain.model.UserDataTrigger
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GamificationTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Built from the named file rather than in memory and without main-thread queries, so every
     * read here goes through onIo.
     */
    private val db = Room.databaseBuilder(context, WaterDatabase::class.java, WaterDatabase.DATABASE_NAME).build()
    private val rxPrefs = RxSharedPreferences.create(context.getSharedPreferences("gamification_test", Context.MODE_PRIVATE))
    private val prefs: PreferenceStore = UserSettingsRepository(rxPrefs)
    private val history = DrinkHistoryRepository(db.drinkHistoryDao(), DrinkHistoryMapper())
    private val drinks = DrinkRepository(db.drinkDao(), DrinkMapper())
    private val targets: DailyTargetHistoryStore = DailyTargetHistoryRepository(db.dailyTargetHistoryDao(), DailyTargetHistoryMapper())
    private val badges: BadgeRepository =
        BadgeRepositoryImpl(db.badgeDao(), BadgeMapper(), db.badgeProgressDao(), BadgeProgressMapper(), BadgeWithProgressMapper(BadgeMapper()))
    private val challenges = ChallengesRepositoryImpl(db.challengeDao(), ChallengesMapper(), history, targets)

    @After
    fun close() = db.close()

    private fun <T> onIo(read: () -> T): T = Single.fromCallable(read).subscribeOn(Schedulers.io()).blockingGet()

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Only polls the condition; unlike the screen tests' await, it never idles the main
        // looper.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    private fun daysAgo(days: Int) = DrinkKeyProvider.normalize(GregorianCalendar()).apply { add(Calendar.DAY_OF_YEAR, -days); add(Calendar.HOUR_OF_DAY, 9) }

    @Test
    fun drinkingEnoughForABadgeEarnsItAndReportsItToShowOnce() {
        InsertDefaultDataFromCSVUseCase(db.drinkTypeDao(), db.drinkDao())
            .execute(context.assets.open("drinkTypes.csv"), context.assets.open("drinks.csv"))
        InsertDefaultBadgesDataFromCSVUseCase(db.badgeDao(), db.badgeProgressDao()).execute(context.assets.open("badges.csv"))
        // The 12 badges and at least one drink must be readable before the controller is built.
        await("seed") { onIo { badges.getBadgesWithProgress().blockingFirst().size == 12 && drinks.getAll().isNotEmpty() } }
        val earlyBird = onIo { badges.getBadgeWithProgress(9)!!.badge.trigger } as UserDataTrigger
        // Badge 9's trigger is a time trigger on "wake" with a maximum hour of 7; comparing the
        // three as one list shows every mismatch at once.
        assertEquals(listOf("time", "wake", "7"), listOf(earlyBird.type, (earlyBird.goal as TimeTriggerGoal).goal, earlyBird.goal.let { (it as TimeTriggerGoal).maxHour.toString() }))

        val controller = BadgeEarnedController(
            context,
            MonitorDrinkBadgesUseCase(DrinkTriggeredBadgesUseCase(badges), GetUserMeasurementSystemUseCase(prefs), history, badges),
            MonitorUserDataBadgesUseCase(
                GetUserDataTriggeredBadgesToShowUseCase(badges), ObserveTargetStreakAndCompletionUseCase(targets, history),
                GetAllDrinksUseCase(drinks), NotificationPrefImpl(rxPrefs), history, badges
            ),
            GetUserMeasurementSystemUseCase(prefs), UpdateBadgeProgressShowedUseCase(badges), badges
        )
        controller.attach(context)
        // A pause after attach, before the first drink is recorded.
        Thread.sleep(300)

        val water = onIo { db.drinkTypeDao().getAll().single { it.originalName == "WATER" } }
        val cup = onIo { drinks.getAll().first { it.type == water.typeId } }
        DrinkADrinkUseCase(history, drinks).execute(DrinkWithType(cup, water), "OZ")

        // "First drink" (one drink today) is earned; "Ten drinks a day" counts the drink but stays locked.
        await("the first-drink badge to be acquired") { onIo { badges.getBadgeWithProgress(1)!!.badgeProgress!!.isAcquired } }
        await("the ten-drinks badge to count the drink") { onIo { badges.getBadgeWithProgress(2)!!.badgeProgress!!.currentPoints == 1 } }
        assertFalse(onIo { badges.getBadgeWithProgress(2)!!.badgeProgress!!.isAcquired })
        // The controller reports badge 1 as earned, with its flag false until the badge is marked
        // shown.
        assertEquals(listOf(BadgeState(1, false)), controller.getBadgesSubject().blockingFirst())
        assertEquals("First drink", controller.observeBadgeModel(1).blockingGet().badgeOriginalName)

        controller.markBadgeShowed(1)
        // Marking the badge flips its flag to true in the reported state.
        await("the badge to be marked shown") { controller.getBadgesSubject().blockingFirst() == listOf(BadgeState(1, true)) }
        DrinkADrinkUseCase(history, drinks).execute(DrinkWithType(cup, water), "OZ")
        await("the second drink to count") { onIo { badges.getBadgeWithProgress(2)!!.badgeProgress!!.currentPoints == 2 } }
        // The second drink advances badge 2 but reports nothing new: the list still holds only
        // badge 1, marked shown.
        assertEquals(listOf(BadgeState(1, true)), controller.getBadgesSubject().blockingFirst())
    }

    @Test
    fun aMissedDayFailsAStartedChallengeWhichRecoversOnlyWhileTheMissedDaysAreMadeUpInTime() {
        InsertDefaultChallengesDataFromCSVUseCase(db.challengeDao()).execute(context.assets.open("challenges.csv"))
        await("seed") { onIo { db.challengeDao().observeAll().blockingFirst().size == 3 } }
        // A goal of 10 on each of days 0 to 5.
        for (day in 0..5) {
            onIo { targets.insert(DailyTargetHistory(0, 10.0, UnitSystem.IMPERIAL, daysAgo(day), WeatherType.NORMAL, LifestyleType.NORMAL)) }
        }
        // A drink of 12 on the given day, enough to reach that day's goal.
        fun drink(day: Int) = onIo { db.drinkHistoryDao().insertItem(DrinkHistoryEntity(12.0, 1.0, 2, "#2196F5", daysAgo(day), "WATER", 1)) }
        fun state(id: Long) = onIo { db.challengeDao().observeById(id).blockingFirst().single().state }

        // Started five days ago, nothing drunk since: missed, and left longer than three days.
        onIo { challenges.updateStateAndStartDate(1, daysAgo(5), ChallengeStatus.STARTED, false) }
        // Started two days ago, the target reached that day but missed yesterday.
        drink(2)
        onIo { challenges.updateStateAndStartDate(2, daysAgo(2), ChallengeStatus.STARTED, false) }

        val controller = ChallengesController(challenges, ChallengeModelMapper(), UpdateChallengeShowedUseCase(challenges))
        ChallengeManager(
            context, ChallengeModelMapper(), challenges, challenges, FailedChallengeRecoveryUseCase(challenges),
            ObserveChallengesToFailedUseCase(challenges), challenges, prefs, EventLoggerImpl(AnalyticsTracker(context)), controller,
            challenges, DrinkNotificationScheduler, NotificationFactory(context)
        ).start()

        await("the long-missed challenge to fail") { state(1) == ChallengeStatus.FAILED }
        await("the challenge missed yesterday to fail recoverably") { state(2) == ChallengeStatus.FAILED_RECOVERABLE }
        // The pause checks that FAILED_RECOVERABLE holds and does not slide to FAILED.
        Thread.sleep(500)
        assertEquals(ChallengeStatus.FAILED_RECOVERABLE, state(2))

        // Yesterday's drink made up afterwards brings the challenge back; the long-failed one stays failed.
        drink(1)
        // The drink on day 1 makes up the missed day, so challenge 2 runs again.
        await("the made-up challenge to run again") { state(2) == ChallengeStatus.STARTED }
        // A drink on one of challenge 1's days does not revive it once it is FAILED.
        drink(4)
        Thread.sleep(500)
        assertEquals(ChallengeStatus.FAILED, state(1))
        // Neither challenge has passed.
        assertTrue(controller.passedChallenges().blockingFirst().isEmpty())
    }
}
