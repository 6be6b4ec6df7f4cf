// Stand-in for Firebase Remote Config (not served by a registry): no server is reached; fetch brings nothing, the first activate reports the (empty) fetched set as activated.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val activeValues = HashMap<String, String>()
    private var activated = false
    private var settings: FirebaseRemoteConfigSettings? = null

    val all: Map<String, String>
        @Synchronized get() = HashMap(activeValues)

    @Synchronized
    fun getString(key: String): String = activeValues[key] ?: ""

    /** The active value as a long; 0 when the key has none or it is not a number. */
    @Synchronized
    fun getLong(key: String): Long = activeValues[key]?.toLongOrNull() ?: 0L

    fun fetch(): Task<Void> = Tasks.forResult(null)

    @Synchronized
    fun activate(): Task<Boolean> {
        val first = !activated
        activated = true
        return Tasks.forResult(first)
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
