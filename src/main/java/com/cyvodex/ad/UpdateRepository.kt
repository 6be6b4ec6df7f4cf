package com.cyvodex.ad

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** When the app first offered the update that is now available. */
class UpdateRepository(context: Context) {
    private val prefs = context.getSharedPreferences("update_library", Context.MODE_PRIVATE)

    /** The time of the first offer, or now when the present update was not offered yet. */
    suspend fun readUpdateStartTime(): Long = withContext(Dispatchers.IO) {
        prefs.getLong(KEY_START_TIME, System.currentTimeMillis())
    }

    /** Keeps the time of the first offer: a later offer of the same update leaves it as it is. */
    fun saveUpdateStartTime() {
        if (!prefs.contains(KEY_START_TIME)) {
            prefs.edit().putLong(KEY_START_TIME, System.currentTimeMillis()).apply()
        }
    }

    fun clearUpdateStartTime() {
        prefs.edit().remove(KEY_START_TIME).apply()
    }

    private companion object {
        const val KEY_START_TIME = "update_start_time"
    }
}
