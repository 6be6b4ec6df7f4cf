package com.cyvodex.waterdrinking.ui.custom

import android.Manifest
import android.content.pm.PackageManager
import com.google.firebase.messaging.RemoteMessage
import com.cyvodex.ad.AppNotificationManager
import com.cyvodex.ad.ContextHelper
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.InjectableEntryPoint
import com.cyvodex.ad.InjectableMessagingService
import com.cyvodex.ad.NotificationFactory
import com.cyvodex.ad.PushTokenHolder
import com.cyvodex.waterdrinking.notification.NotificationType
import javax.inject.Inject

@InjectableEntryPoint
class MessagingService: InjectableMessagingService() {

    @Inject
    lateinit var notificationFactory: NotificationFactory

    @Inject
    lateinit var notificationManager: AppNotificationManager

    @Inject
    lateinit var eventLogger: EventLogger

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // This only logs. Whether anything is shown depends on the permission check below.
        if (!notificationManager.areNotificationsEnabled()) {
            eventLogger.logNotificationsDisabled(notificationType = NotificationType.PUSH)
        }

        // Without POST_NOTIFICATIONS granted, return before building anything. The
        // disabled-notifications event is still logged first.
        if (ContextHelper.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        // Every push uses id 1.
        notificationManager.showNotification(
            1,
            notificationFactory.buildInAppNotification(remoteMessage = message)
        )
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PushTokenHolder.updateToken(token)
    }
}
