package com.cyvodex.waterdrinking.notification

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.waterdrinking.Screens
import com.cyvodex.waterdrinking.WaterApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The reminder alarm the app sets at start posts the drink notification; its drink action records a drink and clears it. */
@RunWith(RobolectricTestRunner::class)
class DrinkNotificationTest {
    private val app: WaterApplication = ApplicationProvider.getApplicationContext()
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("waited for $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun theReminderAlarmPostsTheNotificationAndItsDrinkActionRecordsADrink() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        await("the reminder alarm") { alarms.peekNextScheduledAlarm() != null }
        app.sendBroadcast(shadowOf(alarms.peekNextScheduledAlarm()!!.operation).savedIntent)

        await("the drink notification") { notifications.getNotification(0) != null }
        val snooze = notifications.getNotification(0).actions.single().actionIntent
        val drink = Intent(shadowOf(snooze).savedIntent).setType(null)
        val drunk = Screens.offMain { app.waterDatabase.drinkHistoryDao().getAll() }.size
        app.sendBroadcast(drink)

        await("the drink recorded") { Screens.offMain { app.waterDatabase.drinkHistoryDao().getAll() }.size == drunk + 1 }
        await("the notification cleared") { notifications.getNotification(0) == null }
    }
}
