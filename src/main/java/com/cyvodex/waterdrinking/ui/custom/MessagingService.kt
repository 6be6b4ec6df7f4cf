/*
 * Handles push messages and token changes. Each incoming message is built into a notification by
 * the injected factory and shown through the injected manager. Each new token is handed to
 * PushTokenHolder.
 */
package com.cyvodex.waterdrinking.ui.custom

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cyvodex.ad.AppNotificationManager
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.NotificationFactory
import com.cyvodex.ad.PushTokenHolder
import com.cyvodex.waterdrinking.notification.NotificationType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(FirebaseMessagingService::class)
class MessagingService: Hilt_MessagingService() {

    /**
     * Hilt fills in these fields before the service receives any callbacks.
     */
    @Inject
    lateinit var notificationFactory: NotificationFactory

    @Inject
    lateinit var notificationManager: AppNotificationManager

    @Inject
    lateinit var eventLogger: EventLogger

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // When notifications are disabled, the event is only logged. Whether the notification is
        // shown depends solely on the permission check below.
        if (!notificationManager.areNotificationsEnabled()) {
            eventLogger.logNotificationNotAllowed(NotificationType.PUSH)
        }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        // Every push uses id 1, and the notification content comes entirely from the received
        // message.
        notificationManager.showNotification(
            1,
            notificationFactory.buildInAppNotification(message = message)
        )
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PushTokenHolder.updateToken(token)
    }
}
