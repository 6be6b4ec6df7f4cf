// Stand-in for Firebase Remote Config (not served by a registry): no server is reached. A fetch takes the values the
// stand-in's local source holds (remote_config.json beside this file, read once, plus what a test puts in
// serverValues); they replace the active values only when activate is called. A key with no active value reads ""
// (0 as a long), so the app's callers fall back to their own defaults.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {
    private var activeValues: Map<String, String> = emptyMap()
    private var fetchedValues: Map<String, String>? = null
    private var settings: FirebaseRemoteConfigSettings? = null

    val all: Map<String, String>
        @Synchronized get() = HashMap(activeValues)

    @Synchronized
    fun getString(key: String): String = activeValues[key] ?: ""

    /** The active value as a long; 0 when the key has none or it is not a number. */
    @Synchronized
    fun getLong(key: String): Long = activeValues[key]?.toLongOrNull() ?: 0L

    /** Takes the local source's values as the fetched set; they stay inactive until [activate]. */
    @Synchronized
    fun fetch(): Task<Void> {
        fetchedValues = synchronized(serverValues) { HashMap(serverValues) }
        return Tasks.forResult(null)
    }

    /** The fetch with no cache to wait out: the stand-in keeps none. */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = fetch()

    /** Makes the fetched set the active one; false when no fetched set was waiting. */
    @Synchronized
    fun activate(): Task<Boolean> {
        val fetched = fetchedValues ?: return Tasks.forResult(false)
        activeValues = fetched
        fetchedValues = null
        return Tasks.forResult(true)
    }

    @Synchronized
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    companion object {
        private val sharedInstance by lazy { FirebaseRemoteConfig() }

        /** What the (absent) server holds: remote_config.json beside this class, if there is one. */
        @JvmStatic
        val serverValues: MutableMap<String, String> by lazy {
            val values = HashMap<String, String>()
            FirebaseRemoteConfig::class.java.getResourceAsStream("remote_config.json")?.bufferedReader()?.use {
                val json = JSONObject(it.readText())
                json.keys().forEach { key -> values[key] = json.getString(key) }
            }
            values
        }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = sharedInstance
    }
}
