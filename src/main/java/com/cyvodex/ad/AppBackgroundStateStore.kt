package com.cyvodex.ad

import android.content.Context

/** Remembers across restarts whether the app was last marked as in the background. */
class AppBackgroundStateStore(context: Context) {
    private val prefs = context.getSharedPreferences("app_background_state", Context.MODE_PRIVATE)

    fun isInBackground(): Boolean = prefs.getBoolean(KEY, false)

    fun setInBackground(inBackground: Boolean) {
        prefs.edit().putBoolean(KEY, inBackground).apply()
    }

    private companion object {
        const val KEY = "in_background"
    }
}
