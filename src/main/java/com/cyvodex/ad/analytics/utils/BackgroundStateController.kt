/*
 * Tracks whether the app is in the foreground, in the background, or in "deep background", meaning
 * it has stayed in the background for the full timeout. ON_PAUSE starts the timer. When the timer
 * fires, the deep-background flag is saved as true through the repository and every registered
 * task is told it entered. ON_RESUME cancels the timer, reads the previous flag, saves false, and
 * tells tasks they exited only if that previous flag was true. The flag is loaded lazily from the
 * repository, so a true saved earlier makes the first resume report an exit. The task list is
 * guarded by synchronizing on the list itself.
 */
package com.cyvodex.ad.analytics.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvodex.ad.AppStateObserver
import com.cyvodex.ad.BackgroundStateRepository
import com.cyvodex.ad.DeepBackgroundAwareTask
import com.cyvodex.ad.DelayedTimer

class BackgroundStateController(
    private val backgroundStateRepository: BackgroundStateRepository,
    private val timerController: DelayedTimer = DelayedTimer("analyticBackgroundTimer")
) : AppStateObserver {
    private val deepBackgroundTasks: ArrayList<DeepBackgroundAwareTask> = ArrayList()
    /**
     * Holds the deep-background flag. Null means it has not been loaded yet, or the repository
     * returned null; in either case the next getBackgroundState call asks the repository again.
     */
    private var cachedBackgroundState: Boolean? = null
    private var inBackground = false

    init {
        // Triggers the first repository load. A null result counts as not in background.
        inBackground = getBackgroundState() ?: false
    }

    fun getBackgroundState(): Boolean? {
        if (cachedBackgroundState == null) {
            cachedBackgroundState = backgroundStateRepository.loadBackgroundState()
        }
        return cachedBackgroundState
    }

    private fun notifyDeepBackgroundExited() {
        synchronized(deepBackgroundTasks) {
            deepBackgroundTasks.forEach { deepBackgroundAwareTask: DeepBackgroundAwareTask -> deepBackgroundAwareTask.onDeepBackgroundExited() }
        }
    }

    private fun notifyDeepBackgroundEntered() {
        synchronized(deepBackgroundTasks) {
            deepBackgroundTasks.forEach { deepBackgroundAwareTask -> deepBackgroundAwareTask.onDeepBackgroundEntered() }
        }
    }

    /**
     * Runs from the timer callback once the app has stayed paused for deepBackgroundTimeoutMs.
     */
    private fun onApplicationInDeepBackground() {
        updateBackgroundState(true)
        timerController.cancel()
        notifyDeepBackgroundEntered()
    }

    fun addDeepBackgroundTask(deepBackgroundAwareTask: DeepBackgroundAwareTask) {
        synchronized(deepBackgroundTasks) {
            // Adding a task that is already registered does nothing, so each task is notified at
            // most once per event.
            if (!deepBackgroundTasks.contains(deepBackgroundAwareTask)) {
                deepBackgroundTasks.add(deepBackgroundAwareTask)
            }
        }
    }

    // The app counts as being in deep background once it stays in background for the timeout.
    private fun scheduleDeepBackgroundTimer() {
        // Cancelling first means repeated pauses restart the window instead of stacking callbacks.
        timerController.cancel()
        timerController.schedule(deepBackgroundTimeoutMs, ::onApplicationInDeepBackground)
    }

    private fun updateBackgroundState(value: Boolean?) {
        // A null value resets the cache without saving, which forces a reload on the next read.
        cachedBackgroundState = value
        value?.let { backgroundStateRepository.saveBackgroundState(it) }
    }

    private fun setInBackground(isInBackground: Boolean) {
        inBackground = isInBackground
        if (isInBackground) {
            scheduleDeepBackgroundTimer()
        } else {
            // Must be read before updateBackgroundState(false) overwrites the cache; otherwise an
            // exit would never be detected.
            val wasInDeepBackground = getBackgroundState()
            timerController.cancel()
            updateBackgroundState(false)
            if (wasInDeepBackground == true) {
                notifyDeepBackgroundExited()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppInBackground() {
        setInBackground(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppInForeground() {
        setInBackground(false)
    }

    fun removeDeepBackgroundTask(deepBackgroundAwareTask: DeepBackgroundAwareTask) {
        synchronized(deepBackgroundTasks) {
            deepBackgroundTasks.remove(
                deepBackgroundAwareTask
            )
        }
    }

    companion object {
        /**
         * 6000 ms, so the app must stay paused six seconds to count as deep background.
         */
        private const val deepBackgroundTimeoutMs: Long = 6000
    }
}
