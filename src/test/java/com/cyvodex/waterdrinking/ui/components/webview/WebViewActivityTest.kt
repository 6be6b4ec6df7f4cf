package com.cyvodex.waterdrinking.ui.components.webview

import android.app.Application
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.cyvodex.waterdrinking.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Starts WebViewActivity the way the app does and returns the started screen. */
    private fun open(content: Int, formLink: String = ""): WebViewActivity {
        val source = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        WebViewActivity.start(source, content, formLink)
        val intent: Intent = shadowOf(source).nextStartedActivity
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    private fun loadedUrl(activity: WebViewActivity): String? =
        shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl

    @Test
    fun ownPagesShowTheirTitleAndTheLocalPage() {
        for ((content, title) in listOf(1 to "Privacy policy", 2 to "Terms of use", 4 to "FAQ")) {
            val activity = open(content)
            assertEquals(title, activity.findViewById<TextView>(R.id.title).text.toString())
            val url = loadedUrl(activity)!!
            assertEquals("file:///android_asset/web/page_$content.html", url)
            // the page ships with the app and names its title
            val page = app.assets.open(url.removePrefix("file:///android_asset/")).bufferedReader().readText()
            assertTrue(page.contains("<h1>$title</h1>"))
        }
    }

    @Test
    fun formContentLoadsTheFormLinkWithAnEmptyTitle() {
        val activity = open(3, "https://forms.example/water")
        assertEquals("https://forms.example/water", loadedUrl(activity))
        assertEquals("", activity.findViewById<TextView>(R.id.title).text.toString())
    }
}
