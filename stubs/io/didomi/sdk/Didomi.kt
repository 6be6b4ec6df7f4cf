// Stand-in for the Didomi consent SDK (not served by a registry): called members only. No notice UI
// and no server: it is ready once initialized, never records a choice (so the user's status stays
// to be collected), and a notice asked for is reported as shown and closed at once.
package io.didomi.sdk

import android.app.Application
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.EventListener
import java.util.concurrent.CopyOnWriteArrayList

class Didomi private constructor() {

    fun interface ReadyCallback {
        fun call()
    }

    private val listeners = CopyOnWriteArrayList<EventListener>()
    private val readyCallbacks = CopyOnWriteArrayList<ReadyCallback>()

    @Volatile
    private var ready = false

    var logLevel: Int = 0

    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        ready = true
        readyCallbacks.forEach { it.call() }
        readyCallbacks.clear()
    }

    fun addEventListener(listener: EventListener) {
        listeners.add(listener)
    }

    fun onReady(callback: ReadyCallback) {
        if (ready) callback.call() else readyCallbacks.add(callback)
    }

    fun isReady(): Boolean = ready

    fun shouldUserStatusBeCollected(): Boolean = true

    fun showNotice(activity: FragmentActivity) = showAndClose()

    fun showPreferences(activity: FragmentActivity) = showAndClose()

    private fun showAndClose() {
        listeners.forEach { it.showNotice() }
        listeners.forEach { it.hideNotice() }
    }

    companion object {
        private val shared by lazy { Didomi() }

        @JvmStatic
        fun getInstance(): Didomi = shared
    }
}
