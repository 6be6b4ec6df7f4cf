package com.cyvodex.ad

import android.app.Application
import android.os.Handler
import android.os.Looper

/**
 * Tells the registered tasks when the application goes to background or comes back. A pause is
 * judged after [BACKGROUND_DELAY_MS], so moving from one activity to the next is no background.
 */
class BackgroundStateController(private val applicationStateProvider: ApplicationStateProvider) {
    private val tasks = LinkedHashSet<ActivityLifecycleListener>()
    private val handler = Handler(Looper.getMainLooper())
    private var inBackground = false

    @Synchronized
    fun addTask(task: ActivityLifecycleListener) {
        tasks.add(task)
    }

    @Synchronized
    fun removeTask(task: ActivityLifecycleListener) {
        tasks.remove(task)
    }

    fun updateActivityState(isBackground: Boolean, application: Application) {
        handler.removeCallbacksAndMessages(null)
        if (isBackground) {
            handler.postDelayed({ setInBackground(applicationStateProvider.isInBackground(), application) }, BACKGROUND_DELAY_MS)
        } else {
            setInBackground(false, application)
        }
    }

    private fun setInBackground(background: Boolean, application: Application) {
        if (background == inBackground) return
        inBackground = background
        val current = synchronized(this) { tasks.toList() }
        current.forEach { if (background) it.onBackground(application) else it.onForeground(application) }
    }

    private companion object {
        const val BACKGROUND_DELAY_MS = 700L
    }
}
