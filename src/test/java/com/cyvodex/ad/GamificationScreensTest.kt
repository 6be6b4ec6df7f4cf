/*
 * Drives the real application's screens under Robolectric against the database the app seeds
 * itself. It checks the badges tab count, starting and giving up a challenge, opening a
 * challenge's details from home, and the alarm and notification of a passed challenge. It also
 * checks that challenge and badge congratulations show only once. Database reads go through onIo,
 * and every wait goes through await, which keeps idling the main looper while work on other
 * threads lands. Helpers write goals and drinks straight into the DAOs with dates built by
 * daysAgo, so a challenge can be made to pass without waiting real days.
 */
package com.cyvodex.ad

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.domain.model.DrinkWithType
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.Screens
import com.cyvodex.waterdrinking.WaterApplication
import com.cyvodex.waterdrinking.notification.ChallengesReceiver
import com.cyvodex.waterdrinking.ui.components.gamification.GamificationActivity
import com.cyvodex.waterdrinking.ui.components.gamification.GamificationBaseModel
import com.cyvodex.waterdrinking.ui.components.gamification.challenges.details.ChallengeDetailsActivity
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class GamificationScreensTest {
    private val app = ApplicationProvider.getApplicationContext<WaterApplication>()
    /**
     * Read from the application on each use, so every helper sees the database the running app
     * writes to.
     */
    private val db get() = app.waterDatabase
    /**
     * A new repository is built over the app's DAOs on each access.
     */
    private val badges: BadgeRepository
        get() = BadgeRepositoryImpl(db.badgeDao(), BadgeMapper(), db.badgeProgressDao(), BadgeProgressMapper(), BadgeWithProgressMapper(BadgeMapper()))

    /**
     * Room rejects queries on the main thread unless the database allows them, so reads run on the
     * io scheduler and the test blocks for the single result.
     */
    private fun <T> onIo(read: () -> T): T = Single.fromCallable(read).subscribeOn(Schedulers.io()).blockingGet()

    /** Runs the main looper until [condition] holds (the database and the monitors work on their own threads). */
    private fun await(what: String, condition: () -> Boolean) {
        // Fifteen seconds in all; the condition is checked after each idle, so posted UI work has
        // been applied before it is judged.
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Once the deadline passes, check throws IllegalStateException with this message,
            // failing the test with the name of what it waited for.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    /**
     * True only once the app's seeding has produced 12 badges, 3 challenges and at least one
     * drink; the && chain stops at the first read that is not there yet.
     */
    private fun seeded() = onIo { badges.getBadgesWithProgress().blockingFirst().size == 12 } &&
        onIo { db.challengeDao().observeAll().blockingFirst().size == 3 } && onIo { DrinkRepository(db.drinkDao(), DrinkMapper()).getAll().isNotEmpty() }

    private fun drinkAGlassOfWater() {
        // single throws if no drink type, or more than one, has the original name WATER.
        val water = onIo { db.drinkTypeDao().getAll().single { it.originalName == "WATER" } }
        val drinks = DrinkRepository(db.drinkDao(), DrinkMapper())
        val cup = onIo { drinks.getAll().first { it.type == water.typeId } }
        // Records one drink of the first WATER cup through the same use case the app uses, with
        // the unit "OZ".
        DrinkADrinkUseCase(DrinkHistoryRepository(db.drinkHistoryDao(), DrinkHistoryMapper()), drinks).execute(DrinkWithType(cup, water), "OZ")
    }

    /** The row of challenge 1, "Three days of hydration", and its state. */
    private fun challenge() = onIo { db.challengeDao().observeById(1).blockingFirst().single() }

    /**
     * Reads the row fresh on each call, so waits built on it see changes made by the app.
     */
    private fun state() = challenge().state

    private val targets get() = DailyTargetHistoryRepository(db.dailyTargetHistoryDao(), DailyTargetHistoryMapper())

    /**
     * Takes what DrinkKeyProvider.normalize returns for now, moves it back [days] days and forward
     * nine hours; daysAgo(0) is nine hours past the normalized time of today.
     */
    private fun daysAgo(days: Int) = DrinkKeyProvider.normalize(GregorianCalendar()).apply { add(Calendar.DAY_OF_YEAR, -days); add(Calendar.HOUR_OF_DAY, 9) }

    /** A 10 fl oz goal [days] days ago, and 12 fl oz of water drunk that day. */
    private fun goalReached(days: Int) {
        // A goal of 10 and a drink of 12 on the same day, so that day counts as reached.
        onIo { targets.insert(DailyTargetHistory(0, 10.0, UnitSystem.IMPERIAL, daysAgo(days), WeatherType.NORMAL, LifestyleType.NORMAL)) }
        onIo { db.drinkHistoryDao().insertItem(DrinkHistoryEntity(12.0, 1.0, 2, "#2196F5", daysAgo(days), "WATER", 1)) }
    }

    private fun acquiredBadges() = onIo { badges.getBadgesWithProgress().blockingFirst().count { it.badgeProgress?.isAcquired == true } }

    private fun RecyclerView.summaryText(): String? {
        // Scrolling plus a 1080 by 100000 pixel layout makes the rows bind as child views, which
        // findViewById needs to reach the summary.
        scrollToPosition(adapter!!.itemCount - 1)
        measure(1080, 100_000)
        layout(0, 0, 1080, 100_000)
        // The text of the first bound row that has a summaryValue view, or null when no row has
        // one.
        return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.summaryValue)?.text?.toString() }.firstOrNull()
    }

    @Test
    fun theBadgesTabShowsTheEarnedCountAfterABadgeIsEarned() {
        val intent = Intent(app, GamificationActivity::class.java).putExtra(GamificationActivity.TAB_TO_OPEN_EXTRA, 1)
        val activity = Robolectric.buildActivity(GamificationActivity::class.java, intent).setup().get()
        await("the seed data") { seeded() }
        val recycler = activity.findViewById<RecyclerView>(R.id.badgesRecycler)
        // 13 rows, one more than the 12 seeded badges.
        await("the badges tab to list the badges") { recycler.adapter?.itemCount == 13 }
        // A freshly seeded database has no earned badge yet.
        assertEquals("0/12", recycler.summaryText())

        drinkAGlassOfWater()
        await("a badge to be earned") { acquiredBadges() >= 1 }
        // Compares with the live count rather than 1, since one drink can earn more than one
        // badge; the wait covers the tab lagging behind the database.
        await("the badges tab to count it") { recycler.summaryText() == "${acquiredBadges()}/12" }
        assertTrue(recycler.summaryText()!!.substringBefore('/').toInt() >= 1)
    }

    @Test
    fun theChallengeDetailsStartAChallengeAndGiveItUp() {
        await("the seed data") { seeded() }
        val intent = Intent(app, ChallengeDetailsActivity::class.java).putExtra(ChallengeDetailsActivity.EXTRA_CHALLENGE_ID, 1L)
        val activity = Robolectric.buildActivity(ChallengeDetailsActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.challengeDetailsTitle)
        await("the challenge to be shown") { title.text.toString() == "Three days of hydration" }
        // The seeded challenge starts out as not started.
        assertEquals(ChallengeStatus.NOT_STARTED, state())

        activity.findViewById<Button>(R.id.challengeDetailStartBtn).performClick()
        await("the challenge to start") { state() == ChallengeStatus.STARTED }
        // Waits for the button to show before clicking it, because the screen updates after the
        // state change.
        await("the give-up button to show") { activity.findViewById<Button>(R.id.challengeDetailGiveupBtn).visibility == android.view.View.VISIBLE }

        activity.findViewById<Button>(R.id.challengeDetailGiveupBtn).performClick()
        // Giving up returns the challenge to NOT_STARTED, not to a failed state.
        await("the challenge to be given up") { state() == ChallengeStatus.NOT_STARTED }
    }

    @Test
    fun tappingAChallengeOnTheChallengesTabOpensItsDetails() {
        await("the seed data") { seeded() }
        // commit writes synchronously, so the value is stored before HomeActivity reads the
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ONBOARDING", false).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.challenges_item).performClick()
        // The intent that home started on the click is taken off the shadow's queue and launched.
        val challenges = Screens.start(shadowOf(home).nextStartedActivity)
        val recycler = challenges.findViewById<RecyclerView>(R.id.challengesRecycler)
        // The row is found by adapter item id 1, the challenge id checked at the end; it is null
        // until the rows are bound.
        await("the challenges tab to list the challenges") { recycler.findViewHolderForItemId(1) != null }

        recycler.findViewHolderForItemId(1)!!.itemView.performClick()
        var details: Intent? = null // home has asked for the notification permission first
        await("the challenge's details to open") {
            // nextStartedActivity removes each intent it returns, so other started activities are
            // dropped, and the elvis keeps the details intent once found instead of polling again.
            details = details ?: shadowOf(challenges).nextStartedActivity?.takeIf { it.component?.className == ChallengeDetailsActivity::class.java.name }
            details != null
        }
        assertEquals(1L, details!!.getLongExtra(ChallengeDetailsActivity.EXTRA_CHALLENGE_ID, -1))
    }

    @Test
    fun aStartedChallengePassedByTheDrinksPostsItsNotificationFromItsAlarm() {
        await("the seed data") { seeded() }
        app.initializeAdSdk()
        // Granted so that posting the notification is allowed on API levels that require
        // POST_NOTIFICATIONS.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val intent = Intent(app, ChallengeDetailsActivity::class.java).putExtra(ChallengeDetailsActivity.EXTRA_CHALLENGE_ID, 1L)
        val activity = Robolectric.buildActivity(ChallengeDetailsActivity::class.java, intent).setup().get()
        await("the challenge to be shown") { activity.findViewById<TextView>(R.id.challengeDetailsTitle).text.isNotEmpty() }
        activity.findViewById<Button>(R.id.challengeDetailStartBtn).performClick()
        await("the challenge to start") { state() == ChallengeStatus.STARTED }

        // The target reached on each of the last three days, and the challenge started two days ago.
        (0..2).forEach { goalReached(it) }
        // Moving the start back makes days two, one and zero the challenge's three days, each with
        // its goal reached.
        onIo { db.challengeDao().updateStartDate(1, daysAgo(2)) }

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Picks the first scheduled alarm whose pending intent targets ChallengesReceiver and
        // ignores any other alarms.
        fun challengeAlarm() = alarms.scheduledAlarms.firstOrNull {
            it.operation?.let { operation -> shadowOf(operation).savedIntent.component?.className } == ChallengesReceiver::class.java.name
        }
        await("the challenge's alarm") { challengeAlarm() != null }
        val alarm = challengeAlarm()!!
        // The alarm carries the challenge id under CHALLENGE_ID, and the challenge is already
        // FINISHED by the time the alarm exists.
        assertEquals(1L, shadowOf(alarm.operation).savedIntent.getLongExtra("CHALLENGE_ID", -1))
        assertEquals(ChallengeStatus.FINISHED, state())

        // Firing the alarm delivers its saved intent to ChallengesReceiver; the notification is
        // expected under id 2.
        alarms.fireAlarm(alarm)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        await("the challenge's notification") { notifications.getNotification(2) != null }
        assertEquals("You passed the challenge Three days of hydration",
            notifications.getNotification(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun aChallengePassedOnHomeIsCongratulatedOnce() {
        await("the seed data") { seeded() }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ONBOARDING", false).commit()
        // "Three days of hydration" started two days ago, both past days at goal; today's goal is three strip cups away.
        (1..2).forEach { goalReached(it) }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val strip = home.findViewById<RecyclerView>(R.id.drinks_list)
        await("the seeded cups in the strip") { strip.findViewHolderForAdapterPosition(1) != null }
        val cup = (strip.adapter as DrinkListAdapter).drinks[0].drink
        // Today's goal is 2.5 cups: two taps give 2.0 cups and stay below it, and the third gives
        // 3.0 and reaches it.
        onIo { targets.insert(DailyTargetHistory(0, cup.sizeOZ * 2.5, UnitSystem.IMPERIAL, daysAgo(0), WeatherType.NORMAL, LifestyleType.NORMAL)) }
        // Challenge 1 started two days ago, so days two and one plus today make its three days.
        onIo { db.challengeDao().updateStateAndStartDate(1, daysAgo(2), ChallengeStatus.STARTED, false) }
        fun congrats() = home.supportFragmentManager.fragments.filter { it.tag == "fragmentChallenge" }

        fun drunk() = onIo { db.drinkHistoryDao().getAll() }.size
        repeat(3) {
            val before = drunk()
            strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            // Each tap's row must be written before the next tap, so that the three taps are three
            // separate drinks.
            await("the drink's row") { drunk() == before + 1 }
            Thread.sleep(1000) // the strip takes one tap a second
        }
        await("the challenge to be passed and its congratulations shown") { challenge().let { it.state == ChallengeStatus.FINISHED && it.wasShown } }
        // The extra second and the idle give a second congratulations dialog the chance to appear
        // before the count is checked.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, congrats().size)
        assertTrue(challenge().wasShown)
    }

    @Test
    fun theCongratulationsShowOnceForANewlyEarnedBadge() {
        await("the seed data") { seeded() }
        val controller = Robolectric.buildActivity(GamificationActivity::class.java).setup()
        val activity = controller.get()
        // Connects the app's badge-earned controller to this activity's fragment manager and
        // lifecycle, so earned badges turn into congratulations dialogs here.
        BadgeEarnedDialogObserver(app.badgeEarnedController, activity.supportFragmentManager, activity.lifecycle)
        fun congrats() = activity.supportFragmentManager.fragments.filterIsInstance<GamificationCongratsDialog>()

        drinkAGlassOfWater()
        await("the congratulations") { congrats().isNotEmpty() }
        await("the earned badges to be marked shown") {
            // Waits until the controller reports badges and every reported state has its
            // isAcquired flag set.
            app.badgeEarnedController.getBadgesSubject().blockingFirst().let { it.isNotEmpty() && it.all { badge -> badge.isAcquired } }
        }
        val shown = congrats().map { it.requireArguments().getParcelable<GamificationBaseModel>("GAMIFICATION_EXTRA")!!.gamificationId }
        // Each badge id appears only once, badge 1 is among them, and there are as many dialogs as
        // acquired badges.
        assertEquals(shown.distinct(), shown)
        assertTrue(1L in shown)
        assertEquals(acquiredBadges(), shown.size)

        congrats().forEach { it.dismiss() }
        await("the dialogs to close") { congrats().isEmpty() }
        // Pausing and resuming runs the lifecycle again, and with every badge already marked, no
        // dialog may return.
        controller.pause().resume()
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<GamificationCongratsDialog>(), congrats())
    }
}
