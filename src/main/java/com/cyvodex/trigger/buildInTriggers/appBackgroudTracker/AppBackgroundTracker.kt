/*
 * Reports callbacks when the app has stayed paused past a delay and when it later returns. A
 * lifecycle pause starts a one-shot timer. If the timer fires, the state store is set to
 * background and background callbacks run. A resume cancels any pending timer, and foreground
 * callbacks fire only if the store said background. One instance is kept in the companion object.
 */
package com.cyvodex.trigger.buildInTriggers.appBackgroudTracker

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.AppBackgroundCallback
import com.cyvodex.ad.AppBackgroundStateStore
import com.cyvodex.ad.AppStateObserver
import java.util.Timer
import java.util.TimerTask

class AppBackgroundTracker private constructor(
    private val context: Context,
    lifecycle: Lifecycle,
    private val debug: Boolean
) : AppStateObserver {

    private var timer: Timer? = null
    private var backgroundTask: TimerTask? = null

    private val stateStore: AppBackgroundStateStore = AppBackgroundStateStore(context)

    /**
     * Seeded from the state store rather than assumed false.
     */
    private var inBackground: Boolean = readStoredState()
    private val callbacks: MutableList<AppBackgroundCallback> = mutableListOf()

    // Registered once the fields are set, since a resumed lifecycle calls onResume at once.
    init {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @SuppressWarnings("unused")
    internal fun onResume() {
        handleBackgroundChange(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @SuppressWarnings("unused")
    internal fun onPause() {
        handleBackgroundChange(true)
    }

    fun isDebug(): Boolean {
        return debug
    }

    private fun readStoredState(): Boolean {
        return stateStore.isInBackground()
    }

    private fun handleBackgroundChange(inBackground: Boolean) {
        this.inBackground = inBackground
        if (inBackground) {
            startBackgroundTimer()
        } else {
            // Read before storeState(false) overwrites it, so foreground callbacks fire only after
            // a pause long enough for the timer to have stored true; a shorter pause resumes with
            // no callbacks.
            val wasInBackground = readStoredState()
            cancelBackgroundTimer()
            storeState(false)
            if (wasInBackground) {
                notifyForeground(context)
            }
        }
    }

    fun notifyForeground(context: Context) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onAppForeground(context)
            }
        }
    }

    private fun notifyBackground(context: Context) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                callback.onAppBackground(context)
            }
        }
    }

    /**
     * Duplicates are ignored, so a callback registered twice still gets one call per event.
     */
    fun addCallback(appBackgroundCallback: AppBackgroundCallback) {
        synchronized(callbacks) {
            if (!callbacks.contains(appBackgroundCallback)) {
                callbacks.add(appBackgroundCallback)
            }
        }
    }

    @Synchronized
    fun removeCallback(appBackgroundCallback: AppBackgroundCallback) {
        synchronized(callbacks) { callbacks.remove(appBackgroundCallback) }
    }

    private fun getBackgroundDelay(): Long {
        return if (debug) {
            debugDelayMs.toLong()
        } else {
            releaseDelayMs.toLong()
        }
    }

    private fun updateBackgroundState(inBackground: Boolean) {
        storeState(inBackground)
        this.inBackground = inBackground
    }

    private fun storeState(background: Boolean) {
        stateStore.setInBackground(background)
    }

    // Marks the app as backgrounded once it has stayed paused for the whole delay.
    private fun startBackgroundTimer() {
        cancelBackgroundTimer()
        // A cancelled Timer cannot schedule again, so each pause builds a new Timer and task;
        // run() executes on that timer's own thread, so background callbacks are invoked off the
        // main thread.
        backgroundTask = object : TimerTask() {
            override fun run() {
                storeState(true)
                timer?.cancel()
                notifyBackground(context)
            }
        }.also {
            timer = Timer("BackgroundHelperTimer").also { t ->
                t.schedule(it, getBackgroundDelay())
            }
        }
    }

    private fun cancelBackgroundTimer() {
        timer?.cancel()
        timer?.purge()
        backgroundTask?.cancel()
    }
    companion object {

        /**
         * 30 * 60 * 1000 = 1,800,000 ms, so 30 minutes of pause pass before background is
         * reported.
         */
        const val releaseDelayMs: Int = 30 * 60 * 1000

        /**
         * 2 * 3000 = 6000 ms, used when debug is true.
         */
        const val debugDelayMs: Int = 2 * 3000

        private var instance: AppBackgroundTracker? = null

        /**
         * Only the first call builds the tracker; later calls return it and ignore their context,
         * lifecycle and debug arguments.
         */
        fun getOrCreate(context: Context, lifecycle: Lifecycle, debug: Boolean): AppBackgroundTracker {
            if (instance == null) {
                instance = AppBackgroundTracker(context, lifecycle, debug)
            }
            return instance!!
        }
    }
}
