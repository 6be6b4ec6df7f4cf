package com.cyvodex.ad.companion.display.providers

import android.app.Application
import com.cyvodex.ad.Cancellable
import com.cyvodex.ad.companion.base.AdCompanion
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A provider's SDK set-up, run once per process however often [initialize] is called.
 */
abstract class ProviderCore {
    private val initialized = MutableStateFlow(false)
    private val mutex = Mutex()

    protected abstract suspend fun initializeInternal(application: Application)

    open suspend fun updateConsent(application: Application) {}

    suspend fun initialize(application: Application) {
        mutex.withLock {
            if (!initialized.value) {
                initializeInternal(application)
                initialized.value = true
            }
        }
    }

    /** Runs [block] once the provider is initialized (at once if it already is). */
    fun awaitInitialized(block: suspend () -> Unit): Cancellable {
        val job = AdCompanion.scope.launch {
            initialized.first { it }
            block()
        }
        return Cancellable { job.cancel() }
    }
}
