/*
 * Launches coroutines in a process-lifecycle scope: one runs a block once on the IO dispatcher,
 * and the other reruns a block whenever a lifecycle reaches a given state.
 */
package com.cyvodex.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

public fun launchOnIO(
    withDelay: Boolean = true,
    block: suspend CoroutineScope.() -> Unit
): Job = ProcessLifecycleOwner.get().lifecycle.coroutineScope.launch(Dispatchers.IO) {
    block()
    if (withDelay) {
        // Cancel this coroutine's scope, including anything the block started in it
        cancel()
        // Suspends only to throw the cancellation, so the job ends cancelled, not completed.
        awaitCancellation()
    }
}

public fun launchRepeatableOnLifecycle(
    state: Lifecycle.State,
    lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle,
    block: suspend CoroutineScope.() -> Unit
) {
    lifecycle.coroutineScope.launch {
        // Cancels the block when the lifecycle drops below the state, and restarts it on re-entry.
        lifecycle.repeatOnLifecycle(state = state) {
            block()
        }
    }
}
