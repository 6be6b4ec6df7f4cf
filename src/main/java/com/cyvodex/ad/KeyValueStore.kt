package com.cyvodex.ad

import android.content.Context
import androidx.preference.PreferenceManager

/** The app's default shared preferences, read as plain key/value pairs. */
class KeyValueStore(context: Context) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /** Runs [block] against the store. */
    fun execute(block: () -> Unit) {
        block()
    }

    fun getString(key: String): String? = preferences.getString(key, null)
}
