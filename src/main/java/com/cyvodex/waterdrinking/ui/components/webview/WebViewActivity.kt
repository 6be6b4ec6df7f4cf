/*
 * Shows content in a screen whose toolbar title and loaded content are chosen by an integer code
 * and an optional link from the launch intent. Callers use start, which puts both into intent
 * extras; onCreate reads them back, uses the injected view's binding root as the layout, sets up
 * the toolbar, then passes both values to that view's loadContent.
 */
package com.cyvodex.waterdrinking.ui.components.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.cyvodex.ad.BaseActivity
import com.cyvodex.ad.WebViewActivityLayoutBinding
import com.cyvodex.ad.WebViewActivityMvvmView
import com.cyvodex.ad.WebViewActivityViewModel
import com.cyvodex.waterdrinking.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class WebViewActivity : Hilt_WebViewActivity<WebViewActivityViewModel>() {
    @Inject
    lateinit var webViewActivityMvvmView: WebViewActivityMvvmView
    override val viewModel: WebViewActivityViewModel by viewModels()

    companion object {
        // The extra keys here must match the ones onCreate reads; formLink defaults to an empty
        // string, so a call without a link still sets that extra.
        fun start(source: Context, content: Int, formLink: String = "") {
            val showContentIntent = Intent(source, WebViewActivity::class.java)
            showContentIntent.putExtra("CONTENT", content)
            showContentIntent.putExtra("form_link", formLink)
            source.startActivity(showContentIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(webViewActivityMvvmView.binding.root)

        // A missing CONTENT extra gives -1, which setupToolbar maps to an empty title.
        val content: Int = intent.getIntExtra("CONTENT", -1)
        // A missing link comes back as null and is turned into an empty string before loadContent.
        val formLink = intent.getStringExtra("form_link")

        setupToolbar(content)

        webViewActivityMvvmView.loadContent(content, formLink ?: "")
    }

    fun setupToolbar(content: Int) {
        // This cast throws ClassCastException if the injected view's binding is of any other type.
        setSupportActionBar((webViewActivityMvvmView.binding as WebViewActivityLayoutBinding).toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The action bar's own title is hidden because the text is shown in the binding's title
        // view instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Toolbar title depends on the content type passed in the intent
        val title: String = when (content) {
            1 -> {
                getString(R.string.g5).capitalize()
            }
            2 -> {
                getString(R.string.W4).capitalize()
            }
            // Code 4 upper-cases the whole string in the device locale, while codes 1 and 2 only
            // capitalize the first character.
            4 -> {
                getString(R.string.c8).uppercase(Locale.getDefault())
            }
            else -> {
                ""
            }
        }
        (webViewActivityMvvmView.binding as WebViewActivityLayoutBinding).title.text = title

        (webViewActivityMvvmView.binding as WebViewActivityLayoutBinding).toolbar.setNavigationOnClickListener { finish() }
    }
}
