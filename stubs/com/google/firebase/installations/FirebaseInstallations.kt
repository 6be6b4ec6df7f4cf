// Stand-in for Firebase Installations (the served package needs a FirebaseApp configured by google-services and a backend to issue tokens; neither is had here): the members the app calls.
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Issues the auth token of this app installation. */
class FirebaseInstallations private constructor() {

    /** The token comes from the installations backend; none is reachable, so the task fails. */
    fun getToken(forceRefresh: Boolean): Task<InstallationTokenResult> =
        Tasks.forException(IllegalStateException("Firebase Installations backend not reachable"))

    companion object {
        private val default by lazy { FirebaseInstallations() }

        @JvmStatic
        fun getInstance(): FirebaseInstallations = default
    }
}

/** An installation auth token. */
abstract class InstallationTokenResult {
    abstract val token: String
}
