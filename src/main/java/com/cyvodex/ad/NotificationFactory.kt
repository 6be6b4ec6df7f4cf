/*
 * Builds the app's notifications: drink reminders with a custom RemoteViews layout and
 * drink/snooze actions, badge or achievement announcements, and pushes built from a Firebase
 * RemoteMessage. Each builder applies shared styling, then calls ensureChannel. That method maps
 * the requested sound and vibration to a fixed channel id, removes outdated channels, registers
 * the current one and leaves the chosen id in the shared channelId field. The builders read
 * channelId through setChannelId only after ensureChannel has set it, so channel creation must
 * come before build(). Taps and actions go through PendingIntents to a broadcast receiver, the
 * home screen or a web view.
 */
package com.cyvodex.ad

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.messaging.RemoteMessage
import com.cyvodex.ad.NotificationRepository.NotificationType2
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import com.cyvodex.domain.model.NextDrinkNotificationData
import com.cyvodex.waterdrinking.R
import com.cyvodex.waterdrinking.notification.NotificationActionsBroadcastReceiver
import com.cyvodex.waterdrinking.ui.components.gamification.GamificationBaseModel
import com.cyvodex.waterdrinking.ui.components.home.HomeActivity
import com.cyvodex.waterdrinking.ui.components.webview.WebViewActivity
import javax.inject.Inject

/**
 * Injected with the application context, which is used for resources, PendingIntents and the
 * NotificationManager service.
 */
class NotificationFactory @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Id of the channel most recently registered by ensureChannel, including the "_version2"
     * suffix when vibration was on. It is shared across calls, so a drink notification whose
     * channelState is neither 0 nor 2 is posted to whatever channel the previous call left here.
     */
    private var channelId: String = ""

    /**
     * Builds a drink reminder. The custom layout shows a title, the formatted volume and an icon.
     * Tapping the layout broadcasts a drink action and the action button broadcasts a snooze; both
     * carry nextDrinkNotificationData inside a Bundle. channelState decides whether the channel is
     * refreshed, and customSoundName selects which channel id is used.
     */
    fun buildDrinkNotification(
        nextDrinkNotificationData: NextDrinkNotificationData,
        channelState: Int,
        shouldVibrate: Boolean,
        customSoundName: NotificationType2,
        notificationTitle: NotificationTitle
    ): Notification {
        val bundle = Bundle()
        bundle.putParcelable(
            "NOTIFICATION_DRINK_PARCELABLE", nextDrinkNotificationData
        )
        // The same Intent object goes to createDrinkIntent and then to createSnoozeIntent, which
        // each set a different type before wrapping it. A PendingIntent keeps the Intent contents
        // present when it is created, so the two actions stay distinct.
        val intent = Intent(context, NotificationActionsBroadcastReceiver::class.java)
        intent.putExtra(
            "BUNDLE_EXTRA",
            bundle
        )
        val customLayout = RemoteViews(context.packageName, R.layout.I0)
        customLayout.setTextViewText(R.id.t7, notificationTitle.getTitleText())
        customLayout.setOnClickPendingIntent(
            R.id.v7,
            createDrinkIntent(
                intent
            )
        )
        // Any measurement system other than METRIC gets "OZ".
        val unit = if (nextDrinkNotificationData.drinkNotificationData.userMeasurementSystem === UnitSystem.METRIC) "ML" else "OZ"
        customLayout.setTextViewText(
            R.id.u7, VolumeFormatter.format(
                nextDrinkNotificationData.drinkNotificationData.drinkVolumeToShow,
                unit,
                context
            )
        )
        customLayout.setImageViewResource(
            R.id.w7, IconResourceMapper.getResId(2)
        )
        // The builder starts with the channelId left by the previous call. The setChannelId at the
        // end replaces it once ensureChannel has picked the current id.
        val builder = applyCommonSettings(
            NotificationCompat.Builder(
                context, channelId
            )
        )
        // On Android 8 and later the channel's vibration pattern governs instead, so these
        // per-notification settings only take effect on older releases.
        if (shouldVibrate) {
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        } else {
            builder.setVibrate(longArrayOf())
        }
        builder
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(customLayout)
            .addAction(
                R.drawable.J1,
                HtmlCompat.fromHtml(context.getString(R.string.Rb), HtmlCompat.FROM_HTML_MODE_LEGACY),
                createSnoozeIntent(intent)
            )
            .setContentIntent(createOpenAppIntent(context))
        // 0: sound on, 2: sound off; any other state leaves sound and channel untouched
        when (channelState) {
            0 -> {
                builder.setSound(
                    getSoundUri(
                        context,
                        customSoundName
                    ), AudioManager.STREAM_NOTIFICATION
                )
                // Example: channelState 0, shouldVibrate true and BELL register the channel
                // "SoundAndVibrationSound1_version2".
                ensureChannel(
                    context,
                    playSound = true,
                    shouldVibrate,
                    customSoundName,
                    ChannelType.DRINK
                )
            }
            2 -> {
                // With shouldVibrate false this case lands on "NoSoundAndNoVibration", a channel
                // with no sound and an empty vibration pattern.
                builder.setSound(null)
                ensureChannel(
                    context,
                    playSound = false,
                    shouldVibrate,
                    customSoundName,
                    ChannelType.DRINK
                )
            }
        }
        builder.setChannelId(channelId)
        return builder.build()
    }

    /**
     * Announces an earned badge or achievement. The name from titleRes is put into one of two
     * congratulation strings and coloured, and the item's icon is rendered as the large icon. It
     * always uses the badge channel with default sound and vibration.
     */
    fun buildBadgeEarnedNotification(gamification: GamificationBaseModel): Notification {
        val title = context.resources.getString(gamification.titleRes)
        val congratulationText = context.resources.getString(if (gamification.isBadge) R.string.d2 else R.string.I7, title)
        val message = SpannableString(congratulationText)
        // The congratulation string must contain the title. Otherwise indexOf returns -1 and
        // setSpan throws for the negative start.
        val startIndex = message.indexOf(title)
        message.setSpan(
            ForegroundColorSpan(
                ResourcesCompat.getColor(
                    context.resources, R.color.Z, null
                )
            ),
            startIndex, startIndex + title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra(EXTRA_OPENED_FROM_NOTIFICATION, true)
        // Android 12 and later require an explicit mutability flag, so FLAG_IMMUTABLE is passed
        // only there and no flags below.
        val openAppPendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE
            ) else PendingIntent.getActivity(
                context, 0, intent, 0
            )
        val builder = applyCommonSettings(NotificationCompat.Builder(context, channelId))
        builder
            .setContentIntent(openAppPendingIntent)
            .setContentTitle(
                "${context.resources.getString(R.string.e2)} ${
                    context.resources.getString(
                        R.string.N7
                    )
                }"
            )
            .setContentText(message)
            .setLargeIcon(
                drawableToBitmap(
                    ContextCompat.getDrawable(
                        context,
                        gamification.iconRes
                    )
                )
            )
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .addAction(
                R.drawable.J1,
                HtmlCompat.fromHtml(context.resources.getString(R.string.H7), HtmlCompat.FROM_HTML_MODE_LEGACY), openAppPendingIntent
            )
        // The badge channel is always created as vibrating, so its registered id is
        // "BadgeEarnedChannelId_version2".
        ensureChannel(context, true, true, NotificationType2.NONE, ChannelType.BADGE_EARNED)
        builder.setChannelId(channelId)
        return builder.build()
    }

    /**
     * Builds a notification from a Firebase message's notification title and body; both are null
     * when the message has no notification payload. A content intent is set only when the data map
     * holds a form link.
     */
    fun buildInAppNotification(message: RemoteMessage): Notification {
        val builder = applyCommonSettings(NotificationCompat.Builder(context, channelId))
        builder
            .setContentTitle(message.notification?.title)
            .setContentText(message.notification?.body)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        if (message.data.containsKey(EXTRA_FORM_LINK)) {
            // If the key is present with a null value, an empty link is passed on.
            builder.setContentIntent(createWebViewIntent(this.context, message.data[EXTRA_FORM_LINK] ?: ""))
        }
        // Registered as vibrating, so the id becomes "InAppPushChannelId_version2", one of the two
        // ids the channel filter below spares.
        ensureChannel(this.context, true, true, NotificationType2.NONE, ChannelType.IN_APP)
        builder.setChannelId(channelId)
        return builder.build()
    }

    /**
     * Picks the channel id for the requested type and sound/vibration settings, deletes drink
     * channels that no longer apply, registers the channel and writes the final id to channelId.
     * Re-registering an existing id cannot change its sound or vibration, so each combination gets
     * its own id. For example, playSound false with shouldVibrate true gives
     * "NoSoundAndVibration", registered as "NoSoundAndVibration_version2".
     */
    private fun ensureChannel(
        context: Context,
        playSound: Boolean, shouldVibrate: Boolean,
        customSoundName: NotificationType2,
        channelType: ChannelType
    ) {
        val channelName = when (channelType) {
            ChannelType.DRINK -> DRINK_CHANNEL_NAME
            ChannelType.IN_APP -> IN_APP_CHANNEL_NAME
            ChannelType.BADGE_EARNED -> BADGE_EARNED_CHANNEL_NAME
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Stays null for a silent drink channel, so setSound receives null attributes there.
        var notImportantAudioAttributes: AudioAttributes? = null
        val soundUri: Uri?
        val vibrationPattern: LongArray
        val tempChannelId: String
        when (channelType) {
            ChannelType.DRINK -> {
                if (playSound) {
                    soundUri = getSoundUri(context, customSoundName)
                    // Drink sounds are tagged with alarm usage and sonification content, unlike
                    // the notification usage of the in-app and badge channels.
                    notImportantAudioAttributes =
                        AudioAttributes
                            .Builder()
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    if (shouldVibrate) {
                        vibrationPattern = DEFAULT_VIBRATION_PATTERN
                        // Each sound has its own id, so switching sounds registers a new channel
                        // instead of reusing one that holds the old sound.
                        tempChannelId = when (customSoundName) {
                            NotificationType2.NONE -> SOUND_AND_VIBRATION_DEFAULT
                            NotificationType2.ECHO_DROPLET -> SOUND_AND_VIBRATION_SOUND_5
                            NotificationType2.MARIO_DROPLET -> SOUND_AND_VIBRATION_SOUND_6
                            NotificationType2.SHIP_BELL -> SOUND_AND_VIBRATION_SOUND_7
                            NotificationType2.SIMPLE_DROPLET -> SOUND_AND_VIBRATION_SOUND_8
                            NotificationType2.TINY_DROPLET -> SOUND_AND_VIBRATION_SOUND_9
                            NotificationType2.BLOP -> SOUND_AND_VIBRATION_SOUND_2
                            NotificationType2.BONG -> SOUND_AND_VIBRATION_SOUND_3
                            NotificationType2.CLICK -> SOUND_AND_VIBRATION_SOUND_4
                            NotificationType2.BELL -> SOUND_AND_VIBRATION_SOUND_1
                        }
                    } else {
                        vibrationPattern = longArrayOf()
                        tempChannelId = when (customSoundName) {
                            NotificationType2.NONE -> SOUND_AND_NO_VIBRATION_DEFAULT
                            NotificationType2.ECHO_DROPLET -> SOUND_AND_NO_VIBRATION_SOUND_5
                            NotificationType2.MARIO_DROPLET -> SOUND_AND_NO_VIBRATION_SOUND_6
                            NotificationType2.SHIP_BELL -> SOUND_AND_NO_VIBRATION_SOUND_7
                            NotificationType2.SIMPLE_DROPLET -> SOUND_AND_NO_VIBRATION_SOUND_8
                            NotificationType2.TINY_DROPLET -> SOUND_AND_NO_VIBRATION_SOUND_9
                            NotificationType2.BLOP -> SOUND_AND_NO_VIBRATION_SOUND_2
                            NotificationType2.BONG -> SOUND_AND_NO_VIBRATION_SOUND_3
                            NotificationType2.CLICK -> SOUND_AND_NO_VIBRATION_SOUND_4
                            NotificationType2.BELL -> SOUND_AND_NO_VIBRATION_SOUND_1
                        }
                    }
                } else {
                    soundUri = null
                    if (shouldVibrate) {
                        vibrationPattern = DEFAULT_VIBRATION_PATTERN
                        tempChannelId = NO_SOUND_AND_VIBRATION
                    } else {
                        vibrationPattern = longArrayOf()
                        tempChannelId = NO_SOUND_AND_NO_VIBRATION
                    }
                }
            }

            ChannelType.IN_APP -> {
                soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                notImportantAudioAttributes =
                    AudioAttributes
                        .Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                vibrationPattern = DEFAULT_VIBRATION_PATTERN
                tempChannelId = IN_APP_PUSH_CHANNEL_ID
            }

            ChannelType.BADGE_EARNED -> {
                soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                notImportantAudioAttributes =
                    AudioAttributes
                        .Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                vibrationPattern = DEFAULT_VIBRATION_PATTERN
                tempChannelId = BADGE_EARNED_CHANNEL_ID
            }
        }
        // channelId has no "_version2" suffix until after deleteStaleChannel, so that method looks
        // up the bare id.
        channelId = tempChannelId
        val listOfOtherChannels =
            notificationManager.notificationChannels.filter { it.id != IN_APP_PUSH_CHANNEL_ID && it.id != IN_APP_PUSH_CHANNEL_ID + "_version2" }
        // Only the in-app channel is excluded, so every other channel listed before the match is
        // deleted. The comparison uses the id as registered, with the "_version2" suffix when vibrating.
        if (channelType == ChannelType.DRINK) {
            // Delete channels in order until the one matching the current settings is reached
            for (channel in listOfOtherChannels) {
                // If no listed channel matches, every channel in the list is deleted, the badge
                // channel included, before the new one is created.
                if ((if (shouldVibrate) tempChannelId + "_version2" else tempChannelId) == channel.id) {
                    channelId = tempChannelId
                    break
                }
                notificationManager.deleteNotificationChannel(channel.id)
            }
        }
        deleteStaleChannel(notificationManager, shouldVibrate, vibrationPattern)
        // Example: "SoundAndVibrationSoundDefault" is registered as
        // "SoundAndVibrationSoundDefault_version2".
        if (shouldVibrate) {
            channelId += "_version2"
        }
        // If the id already exists, createNotificationChannel keeps its stored sound and
        // vibration. New settings therefore take effect only through a new id or after a deletion
        // above.
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
        channel.vibrationPattern = vibrationPattern
        channel.setSound(soundUri, notImportantAudioAttributes)
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Deletes the channel whose id equals the current channelId when vibration is requested and
     * its stored pattern differs from vibrationPattern. The createNotificationChannel call that
     * follows can then register it again with the new pattern. It runs before the suffix is added,
     * so it only finds channels registered without "_version2".
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun deleteStaleChannel(
        notificationManager: NotificationManager,
        shouldVibrate: Boolean,
        vibrationPattern: LongArray
    ) {
        val currentChannel =
            notificationManager.notificationChannels.find { it.id == channelId }

        if (shouldVibrate && currentChannel != null &&
            !currentChannel.vibrationPattern.contentEquals(vibrationPattern)
        ) {
            notificationManager.deleteNotificationChannel(channelId)
        }
    }

    /**
     * Returns the drawable's own bitmap when it has one. Otherwise it draws the drawable onto a
     * new ARGB_8888 bitmap of its intrinsic size, falling back to 1x1 when that size is not
     * positive, as with a ColorDrawable reporting -1. A null drawable gives null.
     */
    private fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val bitmap: Bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        ) else
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Anti-aliasing on the canvas and bitmap filtering on the drawable smooth edges while
        // drawing.
        canvas.drawFilter = PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.ANTI_ALIAS_FLAG)
        drawable.isFilterBitmap = true
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    private fun getSoundUri(context: Context, customSoundName: NotificationType2): Uri {
        return when (customSoundName) {
            NotificationType2.NONE -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            else -> Uri.parse("android.resource://${context.packageName}/raw/${customSoundName.resourceName}")
        }
    }

    private fun createDrinkIntent(intent: Intent): PendingIntent {
        // The type makes this Intent differ from the snooze one when PendingIntents are matched.
        // FLAG_CANCEL_CURRENT with request code 1 replaces any earlier drink PendingIntent, so the
        // newest parcelable is delivered.
        intent.type = "DRINK_A_DRINK_TYPE_INTENT"
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getBroadcast(
            context,
            1,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ) else PendingIntent.getBroadcast(
            context, 1, intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent for HomeActivity and
     * refreshes its extras.
     */
    private fun createOpenAppIntent(context: Context): PendingIntent {
        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra(EXTRA_OPENED_FROM_NOTIFICATION, true)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ) else PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun createSnoozeIntent(intent: Intent): PendingIntent {
        // Request code 2 and the snooze type keep this apart from the drink PendingIntent built
        // from the same Intent object.
        intent.type = "SNOOZE_TYPE_INTENT"
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getBroadcast(
            context,
            2,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ) else PendingIntent.getBroadcast(
            context, 2, intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    /**
     * Extras do not count when PendingIntents are matched, so request code 3 with
     * FLAG_CANCEL_CURRENT cancels any earlier form PendingIntent and the newest link replaces it.
     */
    private fun createWebViewIntent(context: Context, link: String): PendingIntent {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra(EXTRA_OPENED_FROM_NOTIFICATION, true)
        intent.putExtra(
            "CONTENT",
            3
        )
        intent.putExtra(EXTRA_FORM_LINK, link)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getActivity(
            context, 3, intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ) else PendingIntent.getActivity(
            context, 3, intent, PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    /**
     * Shared by every builder: small icon, accent colour, default priority and dismissal when
     * tapped.
     */
    private fun applyCommonSettings(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        return builder
            .setSmallIcon(R.drawable.v2)
            .setColor(ContextCompat.getColor(context, R.color.Z))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
    }

    /**
     * Declared as a member extension so it can read context, so it is callable only inside this
     * class or where a NotificationFactory is the receiver. Each title value maps to one string
     * resource.
     */
    fun NotificationTitle.getTitleText(): String {
        val titleResId = when (this) {
            NotificationTitle.TITLE -> R.string.Q5
            NotificationTitle.TITLE_1 -> R.string.R5
            NotificationTitle.TITLE_2 -> R.string.S5
            NotificationTitle.TITLE_3 -> R.string.T5
            NotificationTitle.TITLE_4 -> R.string.U5
            NotificationTitle.TITLE_5 -> R.string.V5
            NotificationTitle.TITLE_6 -> R.string.W5
            NotificationTitle.TITLE_7 -> R.string.X5
            NotificationTitle.TITLE_8 -> R.string.Y5
        }
        return context.getString(titleResId)
    }

    /**
     * Selects the channel name and the family of ids that ensureChannel uses.
     */
    private enum class ChannelType {
        DRINK,
        IN_APP,
        BADGE_EARNED
    }

    companion object {
        const val DRINK_CHANNEL_NAME = "Drink Notification"
        const val IN_APP_CHANNEL_NAME = "In App Push Notification"
        const val BADGE_EARNED_CHANNEL_NAME = "Badge Earned Notification"

        /**
         * Intent extra keys. EXTRA_FORM_LINK is also the key read from the push data map.
         */
        const val EXTRA_OPENED_FROM_NOTIFICATION = "OPENED_FROM_NOTIFICATION"
        const val EXTRA_FORM_LINK = "form_link"

        /**
         * Base channel ids for drink reminders, one per sound and vibration combination.
         * ensureChannel appends "_version2" to them when vibrating.
         */
        const val SOUND_AND_VIBRATION_DEFAULT = "SoundAndVibrationSoundDefault"
        const val SOUND_AND_VIBRATION_SOUND_1 = "SoundAndVibrationSound1"
        const val SOUND_AND_VIBRATION_SOUND_2 = "SoundAndVibrationSound2"
        const val SOUND_AND_VIBRATION_SOUND_3 = "SoundAndVibrationSound3"
        const val SOUND_AND_VIBRATION_SOUND_4 = "SoundAndVibrationSound4"
        const val SOUND_AND_VIBRATION_SOUND_5 = "SoundAndVibrationSound5"
        const val SOUND_AND_VIBRATION_SOUND_6 = "SoundAndVibrationSound6"
        const val SOUND_AND_VIBRATION_SOUND_7 = "SoundAndVibrationSound7"
        const val SOUND_AND_VIBRATION_SOUND_8 = "SoundAndVibrationSound8"
        const val SOUND_AND_VIBRATION_SOUND_9 = "SoundAndVibrationSound9"
        const val SOUND_AND_NO_VIBRATION_DEFAULT = "SoundAndNoVibrationSoundDefault"
        const val SOUND_AND_NO_VIBRATION_SOUND_1 = "SoundAndNoVibrationSound1"
        const val SOUND_AND_NO_VIBRATION_SOUND_2 = "SoundAndNoVibrationSound2"
        const val SOUND_AND_NO_VIBRATION_SOUND_3 = "SoundAndNoVibrationSound3"
        const val SOUND_AND_NO_VIBRATION_SOUND_4 = "SoundAndNoVibrationSound4"
        const val SOUND_AND_NO_VIBRATION_SOUND_5 = "SoundAndNoVibrationSound5"
        const val SOUND_AND_NO_VIBRATION_SOUND_6 = "SoundAndNoVibrationSound6"
        const val SOUND_AND_NO_VIBRATION_SOUND_7 = "SoundAndNoVibrationSound7"
        const val SOUND_AND_NO_VIBRATION_SOUND_8 = "SoundAndNoVibrationSound8"
        const val SOUND_AND_NO_VIBRATION_SOUND_9 = "SoundAndNoVibrationSound9"
        const val NO_SOUND_AND_VIBRATION = "NoSoundAndVibration"
        const val NO_SOUND_AND_NO_VIBRATION = "NoSoundAndNoVibration"
        const val BADGE_EARNED_CHANNEL_ID = "BadgeEarnedChannelId"
        const val IN_APP_PUSH_CHANNEL_ID = "InAppPushChannelId"
        /**
         * In Android's pattern format this waits 0 ms, then vibrates for 600 ms.
         */
        val DEFAULT_VIBRATION_PATTERN = longArrayOf(0L, 600L)
    }
}
