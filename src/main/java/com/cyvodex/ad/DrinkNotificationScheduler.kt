package com.cyvodex.ad

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.cyvodex.domain.model.NextDrinkNotificationData
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Keeps one alarm for the drink reminder in AlarmManager. A reminder due today fires AlarmReceiver
 * with BROADCAST_ID 0 after the data's delay; when the next reminder falls on a later day the alarm
 * fires at the start of the next day with BROADCAST_ID 1, which schedules again from there.
 */
object DrinkNotificationScheduler : NotificationScheduler {
    const val ALARM_RECEIVER = "com.cyvodex.waterdrinking.notification.AlarmReceiver"
    const val BROADCAST_ID = "BROADCAST_ID"
    const val BUNDLE_EXTRA = "BUNDLE_EXTRA"
    const val NOTIFICATION_DRINK_PARCELABLE = "NOTIFICATION_DRINK_PARCELABLE"
    private const val REQUEST_CODE = 0

    fun schedule(context: Context, data: NextDrinkNotificationData) {
        val now = System.currentTimeMillis()
        val triggerAt: Long
        val broadcastId: Int
        if (data.shouldNotifyToday) {
            triggerAt = now + data.delayToNextAlarm
            broadcastId = 0
        } else {
            triggerAt = GregorianCalendar().apply {
                timeInMillis = now
                add(Calendar.DAY_OF_YEAR, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            broadcastId = 1
        }
        val bundle = Bundle()
        bundle.putParcelable(NOTIFICATION_DRINK_PARCELABLE, data)
        val intent = alarmIntent(context)
            .putExtra(BROADCAST_ID, broadcastId)
            .putExtra(BUNDLE_EXTRA, bundle)
        schedule(context, REQUEST_CODE, intent, triggerAt)
    }

    /** Also the challenges' alarm: ChallengeManager sets ChallengesReceiver's broadcast here. */
    override fun schedule(context: Context, requestCode: Int, intent: Intent, triggerAt: Long) {
        val pendingIntent = PendingIntent.getBroadcast(
            context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Exact alarms need the user's consent from Android 12 on; without it the alarm may come late.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
        }
    }

    fun cancel(context: Context) {
        val pendingIntent = PendingIntent.getBroadcast(
            context, REQUEST_CODE, alarmIntent(context), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        ) ?: return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
    }

    private fun alarmIntent(context: Context) = Intent().setClassName(context, ALARM_RECEIVER)
}
