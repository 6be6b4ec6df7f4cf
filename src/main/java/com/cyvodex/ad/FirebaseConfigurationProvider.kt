/*
 * Wraps Firebase Remote Config as a ConfigurationProvider and layers an optional in-memory
 * override map on top of it. fetchConfiguration keeps fetching and activating in the background
 * until a configuration is available, then records the time and calls back. Reads check the
 * override map first and fall back to the remote value, treating an empty string as no value.
 * observeString re-reads its key each time a fetch succeeds.
 */
package com.cyvodex.ad

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.ConfigurationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

internal class FirebaseConfigurationProvider(
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : ConfigurationProvider {

    /**
     * Replaced as a whole by overrideConfigurationValues; it is null until then, so only remote
     * values are read.
     */
    private var overriddenValues: Map<String, String>? = null

    /**
     * Holds the time of the last successful fetch; null until one succeeds. observeString listens
     * to it to know when to re-read.
     */
    private val lastFetchTime = MutableStateFlow<Long?>(null)

    // Retries every 5 seconds until a non-empty configuration is available
    private fun tryFetchAndActivateUntilSuccess(successfullyFetched: () -> Unit) {
        AdCompanion.scope.launch(Dispatchers.IO) {
            try {
                firebaseRemoteConfig.fetch().await()
                val isActivated = firebaseRemoteConfig.activate().await()

                // An activation that returns false still counts as success if values are already
                // active.
                if (isActivated || firebaseRemoteConfig.all.isNotEmpty()) {
                    lastFetchTime.value = System.currentTimeMillis()
                    successfullyFetched()
                } else {
                    // Waits five seconds and tries again; the next attempt runs in a new
                    // coroutine.
                    delay(5000)
                    tryFetchAndActivateUntilSuccess(successfullyFetched)
                }
            } catch (e: Exception) {
                delay(5000)
                tryFetchAndActivateUntilSuccess(successfullyFetched)
            }
        }
    }

    override fun fetchConfiguration(successfullyFetched: () -> Unit) {
        tryFetchAndActivateUntilSuccess(successfullyFetched)
    }

    override fun getInt(key: String): Int? {
        // An override that does not parse as an Int is skipped, and the remote value is read
        // instead.
        overriddenValues?.get(key)?.toIntOrNull()?.let {
            return it
        }

        val fromRemoteConfig = firebaseRemoteConfig.getString(key)
        return if (fromRemoteConfig.isEmpty()) null else fromRemoteConfig.toInt()
    }

    override fun getString(key: String): String? {
        overriddenValues?.get(key)?.let {
            return it
        }

        return firebaseRemoteConfig.getString(key).ifEmpty { null }
    }

    override fun observeString(key: String): Flow<String?> {
        return channelFlow {
            send(getString(key))
            // The state flow replays its current time, so a fetch that has already finished
            // repeats the first value; distinctUntilChanged then drops the copy.
            lastFetchTime.filterNotNull().collect {
                send(getString(key))
            }
        }.distinctUntilChanged()
    }

    override fun overrideConfigurationValues(overrideValues: Map<String, String>) {
        // Readers see these values at once, but observers see them only after the next successful
        // fetch.
        overriddenValues = overrideValues
    }
}
