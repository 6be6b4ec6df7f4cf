/*
 * Feeds a data-only Firebase message carrying a form_link to the app's MessagingService and checks
 * the notification it posts with id 1. The service is created through Robolectric and
 * onMessageReceived is called directly on the test thread, so the notification is read right
 * afterwards without any waiting.
 */
package com.cyvodex.waterdrinking.notification

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.waterdrinking.WaterApplication
import com.cyvodex.waterdrinking.ui.components.webview.WebViewActivity
import com.cyvodex.waterdrinking.ui.custom.MessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val app: WaterApplication = ApplicationProvider.getApplicationContext()

    @Test
    fun aPushWithAFormLinkPostsANotificationThatOpensTheForm() {
        // Granting the permission lets the service post its notification on API levels that
        // require it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(MessagingService::class.java).create().get()

        // Only the data entry form_link matters to the assertions below.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("form_link", "https://example.org/form").build())

        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(1)
        // savedIntent is the intent wrapped in the content PendingIntent, that is, what tapping
        // the notification would start.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        // The CONTENT extra must be 3. A missing extra reads as the default 0 and fails.
        assertEquals(3, opened.getIntExtra("CONTENT", 0))
        assertEquals("https://example.org/form", opened.getStringExtra("form_link"))
    }
}
