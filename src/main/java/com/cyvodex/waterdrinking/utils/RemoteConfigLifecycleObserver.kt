/*
 * Refreshes remote config through the injected manager each time an observed lifecycle reaches
 * ON_START; the ON_STOP handler does nothing.
 */
package com.cyvodex.waterdrinking.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.AppStateObserver
import com.cyvodex.ad.RemoteConfigManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RemoteConfigLifecycleObserver @Inject constructor(
    val remoteConfigManager: RemoteConfigManager,
) : AppStateObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // Runs on every ON_START, so each return to the foreground asks for a new refresh.
        remoteConfigManager.refresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
    }
}
