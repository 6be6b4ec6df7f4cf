package com.cyvodex.ad;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.preference.PreferenceManager;

import com.cyvodex.domain.model.NextDrinkNotificationData;

/**
 * The channel methods call channel APIs that exist only from API 26, hence the RequiresApi bound.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@RequiresApi(26)
public class NotificationHelper {

    private NotificationHelper() {
    }

    @Nullable
    public static Notification createChannelNotification(Context context, NotificationManager manager, Notification notification, String channelId, String channelName) {
        // Importance 3 is IMPORTANCE_DEFAULT. Re-creating an existing channel keeps the importance
        // the user set, so the read below reflects their choice.
        manager.createNotificationChannel(new NotificationChannel(channelId, channelName, 3));
        if (manager.getNotificationChannel(channelId).getImportance() == 0) {
            // Importance 0 (IMPORTANCE_NONE) means the user blocked the channel, so no
            // notification is built.
            return null;
        }
        // Rebuilds the given notification so only the channel id changes.
        Notification.Builder builder = Notification.Builder.recoverBuilder(context, notification);
        builder.setChannelId(channelId);
        return builder.build();
    }

    public static boolean isChannelAllowed(NotificationManager manager, String channelId) {
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        // A channel that does not exist yet counts as allowed.
        return channel == null || channel.getImportance() != 0;
    }

    /**
     * The notification's snooze action: the same reminder comes again once the snooze time chosen
     * in the alert settings has passed. Without a snooze time the next regular reminder stands.
     */
    public static void snooze(Context context, NextDrinkNotificationData data) {
        long snoozeTime = PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(NotificationSettings.SNOOZE_NOTIFICATION_FOR_SPECIFIED_TIME, 0L);
        if (snoozeTime > 0L) {
            DrinkNotificationScheduler.INSTANCE.schedule(context,
                    new NextDrinkNotificationData(snoozeTime, true, data.getDrinkNotificationData(), data.isValid()));
        }
    }
}
