/*
 * Runs delayed resumes keyed by an integer handle. scheduleDelayed records a DelayedJob in
 * delayedJobs and hands it to the dispatcher; its run launches a coroutine that waits, then
 * resumes the guest service with the handle. cancelDelayed removes and cancels the entry.
 */
package com.cyvodex.ad

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class EventLoop(
    private val dispatcher: Dispatcher2,
    private val scope: CoroutineScope,
    private val guestService: GuestService
) {

    private val delayedJobs = mutableMapOf<Int, DelayedJob>()

    fun cancelDelayed(handle: Int) {
        delayedJobs.remove(handle)?.cancel()
    }

    fun scheduleDelayed(handle: Int, delayMillis: Int) {
        val job = DelayedJob(handle, delayMillis)
        // Scheduling the same handle again cancels and replaces its entry, so only the latest job
        // runs and cancelDelayed reaches it.
        delayedJobs.put(handle, job)?.cancel()

        dispatcher.dispatch(scope.coroutineContext, job)
    }

    private inner class DelayedJob(val id: Int, val delayMillis: Int) :
        Runnable {

        var cancelled = false

        var job: Job? = null

        fun cancel() {
            cancelled = true

            job?.cancel(CancellationException())
        }

        override fun run() {
            // The dispatcher may run the job after cancel(); at that point job is still null, so
            // this flag is what stops the launch.
            if (cancelled) return

            job = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                delay(delayMillis.toLong())
                scope.ensureActive()

                guestService.resume(handle = id)
                // A later schedule with the same handle may have replaced this entry, so only our
                // own entry is removed and the newer job stays cancellable.
                if (delayedJobs[id] === this@DelayedJob) delayedJobs.remove(key = id)
            }
        }
    }
}
