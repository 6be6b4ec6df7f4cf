// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by a registry): the members the app calls; no backend can be reached, so a fetch completes with no new values and the values stay the activated ones.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** The app's remote configuration: the activated values, read by key. */
class FirebaseRemoteConfig private constructor() {
    private val activated: MutableMap<String, String> = mutableMapOf()
    private var fetched: Map<String, String>? = null
    private var settings: FirebaseRemoteConfigSettings? = null

    /** The activated value of the key, or "" when it has none. */
    @Synchronized
    fun getString(key: String): String = activated[key] ?: DEFAULT_VALUE_FOR_STRING

    /** The activated value of the key as a long, or 0 when it has none or it is not a number. */
    @Synchronized
    fun getLong(key: String): Long = activated[key]?.toLongOrNull() ?: DEFAULT_VALUE_FOR_LONG

    /** Every activated key with its value. */
    val all: Map<String, String>
        @Synchronized get() = activated.toMap()

    /** Fetches the values of the backend; with none reachable the fetch brings no new values. */
    @Synchronized
    fun fetch(): Task<Void?> = Tasks.forResult(null)

    /** Makes the last fetched values the active ones; false when there were none to activate. */
    @Synchronized
    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        fetched = null
        activated.clear()
        activated.putAll(values)
        return Tasks.forResult(true)
    }

    @Synchronized
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_LONG = 0L

        private val default by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = default
    }
}
