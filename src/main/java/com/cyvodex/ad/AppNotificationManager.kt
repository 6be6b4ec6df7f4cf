/*
 * Checks whether the user allows the app's notifications and posts notifications by id through the
 * system notification service. isEnabled and show only forward to areNotificationsEnabled and
 * showNotification, so either name gives the same result.
 */
package com.cyvodex.ad

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Posts the app's notifications through the system notification manager.
 */
class AppNotificationManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    fun areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** The receivers' names for the same calls. */
    val isEnabled: Boolean get() = areNotificationsEnabled()

    fun show(id: Int, notification: Notification) = showNotification(id, notification)

    /**
     * Posting again with an id already in use replaces the notification shown under that id.
     */
    fun showNotification(id: Int, notification: Notification) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
    }
}
