/*
 * Launches StartUpActivity and checks where it leads and what it prepares. On a fresh install that
 * means the seeded database and onboarding; for a returning user, home plus a scheduled alarm; and
 * once the consent SDK is ready, the consent notice. Database reads go through Screens.offMain.
 * Screen changes are awaited with Screens.awaitNextStarted or Screens.await, which keep the main
 * looper running while polling.
 */
package com.cyvodex.waterdrinking

import android.app.AlarmManager
import android.content.Context
import androidx.preference.PreferenceManager
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.gdpr.didomi.DidomiActivity
import com.cyvodex.gdpr.flow.ConsentFlowManager
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity
import com.cyvodex.waterdrinking.ui.components.onboarding.OnboardingActivity
import com.cyvodex.waterdrinking.ui.components.startup.StartUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    private val app: WaterApplication = ApplicationProvider.getApplicationContext()

    /**
     * Polls for up to 10 s until the daily target history holds a row. On timeout it returns
     * without failing and leaves the later assertions to fail.
     */
    private fun awaitSeeded() {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && Screens.offMain { app.waterDatabase.dailyTargetHistoryDao().getAllWithDaysSinceEpoch().isEmpty() }) Thread.sleep(50)
    }

    @Test
    fun aFreshInstallIsSeededAndGoesToOnboarding() {
        val startUp = Robolectric.buildActivity(StartUpActivity::class.java).setup().get()
        val next = Screens.awaitNextStarted(startUp)
        // With no ONBOARDING preference written, the start screen must lead to onboarding.
        assertEquals(OnboardingActivity::class.java.name, next!!.component!!.className)
        awaitSeeded()
        val db = app.waterDatabase
        // The seeded drink types must include these three by originalName. Further types may also
        // be present.
        assertTrue(Screens.offMain { db.drinkTypeDao().getAll() }.map { it.originalName }.containsAll(listOf("WATER", "TEA", "COFFEE")))
        assertTrue(Screens.offMain { db.drinkDao().getAllDrinks() }.isNotEmpty())
        // Seeding must write exactly one daily target row.
        assertEquals(1, Screens.offMain { db.dailyTargetHistoryDao().getAllWithDaysSinceEpoch() }.size)
    }

    @Test
    fun aReturningUserGoesHomeAndTheNextReminderIsSet() {
        // Storing ONBOARDING as false makes start lead to home. commit writes synchronously, so
        // the value is stored before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ONBOARDING", false).commit()
        val startUp = Robolectric.buildActivity(StartUpActivity::class.java).setup().get()
        val next = Screens.awaitNextStarted(startUp)
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The alarm manager's shadow records each alarm set on it, so a non-null next alarm shows
        // that a reminder was scheduled during start.
        assertNotNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun theConsentIsCheckedWhenTheAppComesToTheForeground() {
        // Runs the androidx startup initializers registered under this authority, as happens at
        // launch, before the consent state is polled.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.drink.water.reminder.alarm.tracker.androidx-startup")
        Screens.await("the consent SDK") { ConsentFlowManager.getInstance()!!.isConsentReadyToShowFlow().value }
        Robolectric.buildActivity(StartUpActivity::class.java).setup()
        // Passes once the next activity started through the application is DidomiActivity.
        // nextStartedActivity removes the intent it returns, so each poll sees a later start.
        Screens.await("the consent notice") { shadowOf(app).nextStartedActivity?.component?.className == DidomiActivity::class.java.name }
    }
}
