package com.cyvodex.ad

import android.content.Context

/** Told when the app has stayed in the background long enough, and when it comes back. */
interface AppBackgroundCallback {
    fun onAppForeground(context: Context)
    fun onAppBackground(context: Context)
}
