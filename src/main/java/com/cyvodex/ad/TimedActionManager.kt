package com.cyvodex.ad

import android.os.Handler
import android.os.Looper

/**
 * Two main-thread timers of a rotator: the load timeout and the delayed restart of the stack.
 * Starting a timer replaces the pending one of the same kind.
 */
class TimedActionManager {
    private val handler = Handler(Looper.getMainLooper())
    private var onTimeout: () -> Unit = {}
    private var onRestart: () -> Unit = {}
    private val timeoutRunnable = Runnable { onTimeout() }
    private val restartRunnable = Runnable { onRestart() }

    fun setActions(onTimeout: () -> Unit, onRestart: () -> Unit) {
        this.onTimeout = onTimeout
        this.onRestart = onRestart
    }

    fun startTimeout(delayMillis: Int) {
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, delayMillis.toLong())
    }

    fun cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable)
    }

    fun scheduleRestart(delayMillis: Int) {
        handler.removeCallbacks(restartRunnable)
        handler.postDelayed(restartRunnable, delayMillis.toLong())
    }

    fun cancelRestart() {
        handler.removeCallbacks(restartRunnable)
    }

    fun release() {
        cancelTimeout()
        cancelRestart()
        onTimeout = {}
        onRestart = {}
    }
}
