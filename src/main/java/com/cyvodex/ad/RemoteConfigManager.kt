package com.cyvodex.ad

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's remote config values, read by key. A key without a remote value gives null, so each
 * caller falls back to its own default.
 */
@Singleton
class RemoteConfigManager @Inject constructor() {

    private val remoteConfig: FirebaseRemoteConfig
        get() = RemoteConfigHolder.COMPANION.getInstance().getRemoteConfig()

    /** Called once at app start: applies the settings and fetches the values. */
    fun initialize() {
        refresh()
    }

    /** Fetches the remote values and activates them once the fetch has succeeded. */
    fun refresh() {
        val config = remoteConfig
        config.fetch().addOnCompleteListener { fetch ->
            if (fetch.isSuccessful) {
                config.activate()
            }
        }
    }

    fun getString(key: String): String? = remoteConfig.getString(key).ifEmpty { null }
}
