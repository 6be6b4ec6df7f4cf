// Stand-in for Firebase Remote Config (not served by a registry): no server is reached; fetch brings nothing, the first activate reports the (empty) fetched set as activated.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val activeValues = HashMap<String, String>()
    private var activated = false

    val all: Map<String, String>
        @Synchronized get() = HashMap(activeValues)

    @Synchronized
    fun getString(key: String): String = activeValues[key] ?: ""

    fun fetch(): Task<Void> = Tasks.forResult(null)

    @Synchronized
    fun activate(): Task<Boolean> {
        val first = !activated
        activated = true
        return Tasks.forResult(first)
    }

    companion object {
        private val sharedInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = sharedInstance
    }
}
