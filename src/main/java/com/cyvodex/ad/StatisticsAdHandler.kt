package com.cyvodex.ad

import android.view.View
import android.view.ViewGroup
import android.widget.Space
import com.cyvodex.ad.companion.display.AdLoadingCallback

/** What the statistics' native ad slot shows while an ad loads or after it failed: nothing. */
class StatisticsAdHandler {
    fun loadingCallback(): AdLoadingCallback = object : AdLoadingCallback {
        override fun getLoadingView(isAppInstall: Boolean, parent: ViewGroup): View = Space(parent.context)
        override fun getLoadingFailedView(parent: ViewGroup): View = Space(parent.context)
    }
}
