package com.cyvodex.ad.companion.display

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep

/** Gives the views shown in a zone while its advert loads and after loading failed. */
@Keep
interface AdLoadingCallback {
    fun getLoadingView(isAppInstall: Boolean, parent: ViewGroup): View

    fun getLoadingFailedView(parent: ViewGroup): View
}
