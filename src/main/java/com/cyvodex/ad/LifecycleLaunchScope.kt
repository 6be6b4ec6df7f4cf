/*
 * Lets a subclass supply both the coroutine context and a Lifecycle. Each launch method starts a
 * coroutine in this scope right away, and the androidx whenCreated, whenStarted or whenResumed
 * call inside it runs the block only while the lifecycle is at least that state. It pauses the
 * block below that state and cancels it when the lifecycle is destroyed.
 */
package com.cyvodex.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenResumed
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Coroutine scope bound to a [Lifecycle] that can run blocks once the lifecycle reaches a given state.
 */
abstract class LifecycleLaunchScope : CoroutineScope {
    /**
     * Read inside the launched coroutine, so it must be ready by the time that coroutine runs.
     */
    abstract val lifecycle: Lifecycle

    @Deprecated(
        message = "launchWhenCreated is deprecated as it can lead to wasted resources in some cases. Replace with suspending repeatOnLifecycle to run the block whenever the Lifecycle state is at least Lifecycle.State.CREATED."
    )
    /**
     * Returns the Job of the outer launch. Cancelling that Job also cancels the block.
     */
    fun launchWhenCreated(
        block: suspend CoroutineScope.() -> Unit
    ) = launch { lifecycle.whenCreated(block) }

    @Deprecated(
        message = "launchWhenResumed is deprecated as it can lead to wasted resources in some cases. Replace with suspending repeatOnLifecycle to run the block whenever the Lifecycle state is at least Lifecycle.State.RESUMED."
    )
    fun launchWhenResumed(
        block: suspend CoroutineScope.() -> Unit
    ) = launch { lifecycle.whenResumed(block) }

    @Deprecated(
        message = "launchWhenStarted is deprecated as it can lead to wasted resources in some cases. Replace with suspending repeatOnLifecycle to run the block whenever the Lifecycle state is at least Lifecycle.State.STARTED."
    )
    fun launchWhenStarted(
        block: suspend CoroutineScope.() -> Unit
    ) = launch { lifecycle.whenStarted(block) }
}
