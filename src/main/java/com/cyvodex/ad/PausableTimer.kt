/*
 * Runs a one-shot countdown on the AdCompanion scope and invokes onFinished on the main thread;
 * pause keeps the time already spent. start must come first, resume and refresh do nothing until
 * it has, and stop returns the timer to that unstarted state.
 */
package com.cyvodex.ad

import com.cyvodex.ad.companion.base.AdCompanion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PausableTimer {
    private var job: Job? = null
    private var period: Long = 0L
    private var remaining: Long = 0L
    private var startTime: Long = 0L
    private var started: Boolean = false
    var onFinished: () -> Unit = {}

    fun start(remainingMs: Long, periodMs: Long) {
        this.period = periodMs
        this.remaining = remainingMs

        runTimer()
        started = true
    }

    fun pause() {
        job?.cancel()
        job = null

        val currentTime = System.currentTimeMillis()
        // Subtracts the time since the last runTimer, e.g. 10000 remaining with 3000 elapsed
        // leaves 7000 for resume.
        remaining -= (currentTime - startTime)
    }

    fun resume() {
        if (started) {
            // Goes on from the time that pause() left.
            runTimer()
        }
    }

    /**
     * Restarts with the stored remaining value, so time spent since the last start or resume is
     * not deducted.
     */
    fun refresh() {
        if (started) {
            runTimer()
        }
    }

    private fun runTimer() {
        startTime = System.currentTimeMillis()
        // Cancelling the previous job keeps only one countdown pending at a time.
        job?.cancel()

        job = AdCompanion.scope.launch(Dispatchers.Default) {
            // The wait never drops below period: with period 5000, 7000 remaining waits 7000 but
            // 2000 remaining still waits 5000.
            delay(remaining.coerceAtLeast(period))
            ensureActive()

            withContext(Dispatchers.Main) {
                onFinished()
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null

        started = false
    }
}
