/*
 * A coroutine dispatcher that sends every block through its own DispatchQueue and decides when
 * dispatching can be skipped.
 */
package com.cyvodex.ad;

public final class LocalQueueDispatcher extends Dispatcher2 {

    @NotNull
    @GuardedField
    public final DispatchQueue queue;

    public LocalQueueDispatcher() {
        this.queue = new DispatchQueue();
    }

    @Override
    public void dispatch(@NotNull Continuation coroutineContext, @NotNull Runnable runnable) {
        Intrinsics.checkNotNullParameter(coroutineContext, "context");
        Intrinsics.checkNotNullParameter(runnable, "block");
        // The queue both dispatches and enqueues the block, so ordering is left to DispatchQueue.
        this.queue.dispatchAndEnqueue(coroutineContext, runnable);
    }

    @Override
    public boolean isDispatchNeeded(@NotNull Continuation coroutineContext) {
        Intrinsics.checkNotNullParameter(coroutineContext, "context");
        // Dispatch is needed whenever the main immediate dispatcher would need it; otherwise only
        // when the queue cannot run now.
        if(Dispatchers.getMain().getImmediate().isDispatchNeeded(coroutineContext)) return true;
        return !queue.canRun();
    }
}
