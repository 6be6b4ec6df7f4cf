package com.cyvodex.ad

import android.app.Activity
import android.webkit.WebViewClient
import androidx.viewbinding.ViewBinding
import javax.inject.Inject

/**
 * The web view screen's view: content 1, 2 and 4 are the app's own pages, shipped as assets;
 * content 3 is the form link of a push message or of the start-up extra.
 */
class WebViewActivityMvvmView @Inject constructor(activity: Activity) {
    val binding: ViewBinding = WebViewActivityLayoutBinding.inflate(activity.layoutInflater)

    fun loadContent(content: Int, formLink: String) {
        val webView = (binding as WebViewActivityLayoutBinding).webView
        // Links, such as the form's own pages, open inside this view rather than in a browser.
        webView.webViewClient = WebViewClient()
        when (content) {
            1, 2, 4 -> webView.loadUrl("file:///android_asset/web/page_$content.html")
            3 -> {
                // The form works with scripts; the local pages need none.
                webView.settings.javaScriptEnabled = true
                webView.loadUrl(formLink)
            }
        }
    }
}
