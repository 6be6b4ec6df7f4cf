package com.cyvodex.ad

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** Reads the reminder mode straight from the default shared preferences, for views without injection. */
class AlarmsSettingsSharedPrefs private constructor(private val preferences: SharedPreferences) {

    /** Reminders are on unless the mode is MODE_DISABLED. */
    fun areAlarmsEnabled(): Boolean =
        preferences.getInt(NotificationSettings.NOTIFICATION_MODE, NotificationSettings.MODE_DEFAULT) != NotificationSettings.MODE_DISABLED

    companion object {
        @Volatile
        private var instance: AlarmsSettingsSharedPrefs? = null

        @JvmStatic
        fun getInstance(context: Context): AlarmsSettingsSharedPrefs =
            instance ?: synchronized(this) {
                instance ?: AlarmsSettingsSharedPrefs(
                    PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
                ).also { instance = it }
            }
    }
}
