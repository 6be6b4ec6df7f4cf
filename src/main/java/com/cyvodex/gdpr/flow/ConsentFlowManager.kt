/*
 * Coordinates consent notice setup as a process-wide singleton: a notice configuration is loaded
 * from a key-value store, a caller picks a view type, and the consent helper is then initialized
 * with the matching notice id. createInstance must run first, because getInstance returns null
 * until then. The helper writes readiness and the show decision through two callbacks into state
 * flows that observers only read. Each new configuration or view type resets both flags and starts
 * a fresh initialization.
 */
package com.cyvodex.gdpr.flow

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.cyvodex.ad.DidomiConsentManager
import com.cyvodex.ad.DispatcherProvider
import com.cyvodex.ad.KeyValueStore
import com.cyvodex.gdpr.R
import com.cyvodex.gdpr.didomi.DidomiConfiguration
import com.cyvodex.gdpr.didomi.DidomiViewType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConsentFlowManager private constructor(var application: Application) {
    private val preferences = KeyValueStore(application)
    private val configurationState = MutableStateFlow<DidomiConfiguration?>(null)
    private val viewTypeState = MutableStateFlow<DidomiViewType?>(null)
    private val initializedState = MutableStateFlow(false)
    private val showFlowState = MutableStateFlow(false)

    private val defaultConfiguration = DidomiConfiguration(
        application.getString(R.string.b),
        application.getString(R.string.a)
    )

    private val didomiHelper = DidomiConsentManager(
        application,
        { initializedState.value = it },
        { showFlowState.value = it }
    )

    init {
        loadDidomiConfiguration()
        observeDidomiInitialization()
    }

    @Keep
    fun initializeDidomiView(didomiViewType: DidomiViewType) {
        // Passing the type already set is ignored, so an initialization in progress for it is
        // neither reset nor restarted.
        if (viewTypeState.value != didomiViewType) {
            initializedState.value = false
            showFlowState.value = false
            viewTypeState.value = didomiViewType
        }
    }

    @Keep
    fun isConsentReadyToShowFlow(): StateFlow<Boolean> =
        initializedState.asStateFlow()

    @Keep
    fun shouldShowConsentFlow(): StateFlow<Boolean> =
        showFlowState.asStateFlow()

    @Keep
    fun tryStartConsentFlow(shouldCheckConditions: Boolean = true) {
        // Before the helper reports ready, the request is dropped rather than queued, so callers
        // can watch isConsentReadyToShowFlow and retry.
        if (initializedState.value) {
            didomiHelper.refreshDidomiActivity(shouldCheckConditions)
        }
    }

    // A missing or malformed stored configuration falls back to the bundled one.
    fun loadDidomiConfiguration() {
        preferences.execute {
            val config = preferences.getString("DidomiConfiguration")?.let {
                (try {
                    Gson().fromJson(it, DidomiConfiguration::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }) ?: defaultConfiguration
            } ?: defaultConfiguration
            // This non-null value, together with a chosen view type, is what lets the combine in
            // observeDidomiInitialization emit.
            configurationState.value = config
        }
    }

    fun observeDidomiInitialization() {
        // The scope belongs to the process lifecycle, so this collector runs for the life of the
        // app process.
        ProcessLifecycleOwner.get().lifecycle.coroutineScope.launch {
            // Nothing is emitted until both flows are non-null, and collectLatest cancels an
            // unfinished initialization on any change; switching from POPUP to FULLSCREEN mid-way
            // restarts with fullscreenNoticeId.
            combine(
                configurationState
                    .filterNotNull(),
                viewTypeState
                    .filterNotNull()
            ) { config, viewType ->
                config to viewType
            }.collectLatest { (config, viewType) ->
                initializedState.value = false
                // Clearing both flags first keeps observers from seeing readiness left over from
                // the previous notice.
                showFlowState.value = false

                val noticeId = when (viewType) {
                    DidomiViewType.POPUP -> config.popupNoticeId
                    DidomiViewType.FULLSCREEN -> config.fullscreenNoticeId
                }

                // The lifecycle scope runs on the main dispatcher, so initialization moves to the
                // provider's dispatcher.
                withContext(DispatcherProvider.dispatcher()) {
                    didomiHelper.initializeDidomi(noticeId)
                }
            }
        }
    }

    companion object {
        const val DIDOMI_API_KEY = "YOUR_DIDOMI_API_KEY"

        @Volatile
        private var instance: ConsentFlowManager? = null

        @JvmStatic
        fun getInstance(): ConsentFlowManager? = instance

        @JvmStatic
        fun createInstance(application: Application): ConsentFlowManager =
            instance ?: synchronized(ConsentFlowManager::class.java) {
                instance ?: ConsentFlowManager(application).also { instance = it }
            }
    }
}
