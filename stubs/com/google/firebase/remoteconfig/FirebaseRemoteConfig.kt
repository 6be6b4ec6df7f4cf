// Stand-in for Firebase Remote Config (not served by a registry): no server is reached; each fetch brings an empty set of values, and activate reports a fetched set not yet activated as activated.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val activeValues = HashMap<String, String>()
    private var fetchedNotActivated = false
    private var settings: FirebaseRemoteConfigSettings? = null

    val all: Map<String, String>
        @Synchronized get() = HashMap(activeValues)

    @Synchronized
    fun getString(key: String): String = activeValues[key] ?: ""

    /** The active value as a long; 0 when the key has none or it is not a number. */
    @Synchronized
    fun getLong(key: String): Long = activeValues[key]?.toLongOrNull() ?: 0L

    @Synchronized
    fun fetch(): Task<Void> {
        fetchedNotActivated = true
        return Tasks.forResult(null)
    }

    @Synchronized
    fun activate(): Task<Boolean> {
        val activating = fetchedNotActivated
        fetchedNotActivated = false
        return Tasks.forResult(activating)
    }

    @Synchronized
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    companion object {
        private val sharedInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = sharedInstance
    }
}
