/*
 * Checks how NextReminderTime picks the next drink reminder and the volume it proposes. It also
 * checks how DrinkNotificationScheduler and NotificationHelper turn that result into a single
 * alarm under Robolectric's shadow AlarmManager. Fixed dates make the calculations deterministic,
 * while the scheduling tests bound trigger times by the real clock read around each call.
 */
package com.cyvodex.ad

import android.app.AlarmManager
import android.content.Context
import androidx.preference.PreferenceManager
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.data.database.WaterDatabase
import com.cyvodex.domain.model.NextDrinkNotificationData
import com.cyvodex.domain.utils.enums.LifestyleType
import com.cyvodex.domain.utils.enums.WeatherType
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DrinkReminderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val hour = TimeUnit.HOURS.toMillis(1)
    /**
     * 100 in the first field and 3000 in the second: a reminder's drinkVolume is a share of the
     * first and its drinkVolumeToShow the same share of the second, so a tenth gives 10 and 300.
     */
    private val target = DailyTarget(100.0, 3000.0, WeatherType.NORMAL, LifestyleType.NORMAL)

    /** Wednesday, 12 June 2024, at [hourOfDay]:[minute] local time. */
    private fun wednesdayAt(hourOfDay: Int, minute: Int = 0, plusDays: Int = 0) =
        GregorianCalendar(2024, Calendar.JUNE, 12 + plusDays, hourOfDay, minute).timeInMillis

    /**
     * Automatic mode, waking at 08:00, sleeping at 22:00, with a reminder every 90 minutes and no
     * offUntil pause.
     */
    private val automatic = ReminderSettings(false, 8 * hour, 22 * hour, 90 * 60_000L, 0L)

    /**
     * Builds a reminder at [time] in which only the enabled, Wednesday and Thursday flags can be
     * changed; every other flag is fixed true.
     */
    private fun manual(time: Long, isEnabled: Boolean = true, wednesday: Boolean = true, thursday: Boolean = true) =
        ManualNotification(0, time, isEnabled, true, true, wednesday, thursday, true, true, true)

    private fun next(now: Long, settings: ReminderSettings, manual: List<ManualNotification> = emptyList()) =
        NextReminderTime.nextNotification(now, settings, manual, target, UnitSystem.METRIC)

    /** The manual reminders come from Room's executor, so scheduleNext may end a moment later. */
    private fun awaitAlarm(present: Boolean): ShadowAlarmManager.ScheduledAlarm? {
        val until = System.currentTimeMillis() + 5_000
        // Polls every 10 ms until an alarm is present or absent as asked, gives up after 5 seconds
        // and returns whatever is scheduled at that point.
        while ((shadowOf(alarmManager).peekNextScheduledAlarm() != null) != present && System.currentTimeMillis() < until) {
            Thread.sleep(10)
        }
        return shadowOf(alarmManager).peekNextScheduledAlarm()
    }

    /**
     * IO work runs on the calling thread, so Rx chains using Schedulers.io() finish before the
     * assertions that follow them.
     */
    @Before
    fun runAtOnce() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    /**
     * Restores the default schedulers so the override does not leak into other test classes.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun automaticModeRemindsAtTheNextIntervalSlotBetweenWakeAndSleep() {
        // 08:00, 09:30, 11:00 ... 21:30: ten slots, each gets a tenth of the target
        val now = wednesdayAt(10)
        // 10:00 lies between the 09:30 and 11:00 slots, so the alarm is an hour away, and the
        // slot's share is 3000 / 10 = 300 to show and 100 / 10 = 10 as volume.
        val data = next(now, automatic)
        assertTrue(data.isValid)
        assertTrue(data.shouldNotifyToday)
        assertEquals(wednesdayAt(11) - now, data.delayToNextAlarm)
        assertEquals(300.0, data.drinkNotificationData.drinkVolumeToShow, 1e-9)
        assertEquals(10.0, data.drinkNotificationData.drinkVolume, 1e-9)
        assertEquals(UnitSystem.METRIC, data.drinkNotificationData.userMeasurementSystem)
        // exactly on a slot, the following one is next
        assertEquals(90 * 60_000L, next(wednesdayAt(11), automatic).delayToNextAlarm)
    }

    @Test
    fun afterSleepTimeTheNextReminderIsTomorrowsWakeTime() {
        // 22:30 is past the 22:00 sleep time, so nothing is left today and the next reminder is
        // Thursday 08:00, 9.5 hours later.
        val now = wednesdayAt(22, 30)
        val data = next(now, automatic)
        assertTrue(data.isValid)
        assertFalse(data.shouldNotifyToday)
        assertEquals(wednesdayAt(8, plusDays = 1) - now, data.delayToNextAlarm)
    }

    @Test
    fun offUntilTomorrowSkipsTheRestOfToday() {
        // With reminders paused until Thursday 00:00, the 11:00 slot is skipped, and the delay
        // from 10:00 is 22 hours, to Thursday's wake time.
        val settings = automatic.copy(offUntil = wednesdayAt(0, plusDays = 1))
        val now = wednesdayAt(10)
        assertEquals(wednesdayAt(8, plusDays = 1) - now, next(now, settings).delayToNextAlarm)
    }

    @Test
    fun manualModeTakesTheNextEnabledReminderOnAnEnabledWeekday() {
        val settings = automatic.copy(isManual = true)
        val now = wednesdayAt(10)
        val reminders = listOf(
            manual(11 * hour, wednesday = false),  // not on Wednesdays
            manual(12 * hour, isEnabled = false),  // switched off
            manual(15 * hour),
            manual(9 * hour)                      // already past today
        )
        // Only 15:00 is left today, so the delay from 10:00 is 5 hours.
        assertEquals(wednesdayAt(15) - now, next(now, settings, reminders).delayToNextAlarm)
        // two reminders ring on Wednesdays, so each proposes half the target
        assertEquals(1500.0, next(now, settings, reminders).drinkNotificationData.drinkVolumeToShow, 1e-9)

        // without the 15:00 one, the Wednesday-less 11:00 reminder rings on Thursday, after 09:00
        val thursday = listOf(manual(11 * hour, wednesday = false), manual(9 * hour, thursday = false))
        // Neither reminder can ring today, and on Thursday the 09:00 one is off, so the 11:00 one
        // rings 25 hours from now.
        val data = next(now, settings, thursday)
        assertFalse(data.shouldNotifyToday)
        assertEquals(wednesdayAt(11, plusDays = 1) - now, data.delayToNextAlarm)

        // nothing enabled: no reminder at all
        val none = next(now, settings, listOf(manual(15 * hour, isEnabled = false)))
        assertFalse(none.isValid)
        assertEquals(NextDrinkNotificationData.EMPTY, none)
    }

    @Test
    fun scheduleSetsTheAlarmAndCancelRemovesIt() {
        val data = next(wednesdayAt(10), automatic)
        val before = System.currentTimeMillis()
        DrinkNotificationScheduler.schedule(context, data)
        val alarm = shadowOf(alarmManager).peekNextScheduledAlarm()
        assertNotNull(alarm)
        // Scheduling adds the delay to the current clock, so the trigger time must lie between the
        // clock read before the call and the clock read after it.
        assertTrue(alarm!!.triggerAtTime in before + data.delayToNextAlarm..System.currentTimeMillis() + data.delayToNextAlarm)
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(DrinkNotificationScheduler.ALARM_RECEIVER, intent.component!!.className)
        // A reminder alarm set directly carries id 0; a reminder on a later day gets 1 instead, as
        // the midnight test shows.
        assertEquals(0, intent.getIntExtra("BROADCAST_ID", -1))
        val bundle = intent.getBundleExtra("BUNDLE_EXTRA")!!
        // The bundle needs the app's class loader before a custom Parcelable can be read out of
        // it.
        bundle.classLoader = NextDrinkNotificationData::class.java.classLoader
        assertEquals(data, bundle.getParcelable<NextDrinkNotificationData>("NOTIFICATION_DRINK_PARCELABLE"))

        // rescheduling replaces the one alarm
        DrinkNotificationScheduler.schedule(context, next(wednesdayAt(22, 30), automatic))
        // The second schedule replaces the first alarm instead of adding another one.
        assertEquals(1, shadowOf(alarmManager).scheduledAlarms.size)

        DrinkNotificationScheduler.cancel(context)
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm())
    }

    @Test
    fun aReminderOnALaterDayWakesAtMidnightToScheduleAgain() {
        // The reminder is due Thursday 08:00, but the alarm is set for the coming midnight with id
        // 1, so the schedule is worked out again once the day changes.
        DrinkNotificationScheduler.schedule(context, next(wednesdayAt(22, 30), automatic))
        val alarm = shadowOf(alarmManager).peekNextScheduledAlarm()!!
        // Built from the real clock, not the fixed Wednesday, because the scheduler measures
        // midnight from the current time.
        val midnight = GregorianCalendar().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        assertEquals(midnight.timeInMillis, alarm.triggerAtTime)
        assertEquals(1, shadowOf(alarm.operation).savedIntent.getIntExtra("BROADCAST_ID", -1))
    }

    @Test
    fun theAppsSettingsAndTargetGiveTheNextAlarm() {
        val rxPrefs = RxSharedPreferences.create(context.getSharedPreferences("drink_reminder_test", Context.MODE_PRIVATE))
        val userPrefs: PreferenceStore = UserSettingsRepository(rxPrefs)
        val notificationPrefs = NotificationPrefImpl(rxPrefs)
        // An in-memory database with main-thread queries allowed, so the manual reminder lookup
        // needs no extra thread setup in the test.
        val db = Room.inMemoryDatabaseBuilder(context, WaterDatabase::class.java).allowMainThreadQueries().build()
        val callback = NextNotificationTimeAndVolumeCallbackImpl(
            context,
            notificationPrefs,
            GetAllManualNotificationUseCase(ManualNotificationRepository(db.manualNotificationDao())),
            GetDailyTargetUseCase(DailyTargetUseCase(DailyTargetRepositoryImpl(userPrefs, DefaultDailyTargetStrategy()), userPrefs)),
            GetUserMeasurementSystemUseCase(userPrefs)
        )
        // automatic, all day, every minute: the next reminder is within a minute
        notificationPrefs.saveWakeTime(0L)
        // Waking at 00:00, sleeping one millisecond before the next midnight and a one-minute
        // interval put a slot within the next minute at any time of day, so the delay is 1 to
        // 60000 ms.
        notificationPrefs.saveSleepTime(TimeUnit.DAYS.toMillis(1) - 1)
        notificationPrefs.setReminderInterval(60_000L)
        val before = System.currentTimeMillis()

        val data = callback.observe().blockingFirst()
        assertTrue(data.isValid)
        assertTrue(data.delayToNextAlarm in 1..60_000L)

        callback.scheduleNext()
        val alarm = awaitAlarm(true)!!
        assertTrue(alarm.triggerAtTime in before..System.currentTimeMillis() + 60_000L)

        // manual mode without reminders cancels it
        notificationPrefs.setNotificationVibrationMode(NextNotificationTimeAndVolumeCallbackImpl.MANUAL_PAGE)
        assertFalse(callback.observe().blockingFirst().isValid)
        callback.scheduleNext()
        assertNull(awaitAlarm(false))
        db.close()
    }

    @Test
    fun snoozeFromTheNotificationDelaysTheReminderByTheChosenTime() {
        val data = next(wednesdayAt(10), automatic)
        DrinkNotificationScheduler.schedule(context, data)
        // Written to the default shared preferences, the file snooze is expected to read its
        // duration from.
        NotificationPrefImpl(RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(context)))
            .setSnoozeDuration(TimeUnit.MINUTES.toMillis(30))

        val before = System.currentTimeMillis()
        NotificationHelper.snooze(context, data)
        val alarm = shadowOf(alarmManager).peekNextScheduledAlarm()!!
        // Snoozing replaces the scheduled reminder instead of adding a second alarm, and the
        // snoozed alarm keeps id 0.
        assertEquals(1, shadowOf(alarmManager).scheduledAlarms.size)
        assertTrue(alarm.triggerAtTime in before + 30 * 60_000L..System.currentTimeMillis() + 30 * 60_000L)
        assertEquals(0, shadowOf(alarm.operation).savedIntent.getIntExtra("BROADCAST_ID", -1))
    }
}
