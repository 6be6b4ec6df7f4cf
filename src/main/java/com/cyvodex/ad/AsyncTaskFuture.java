/*
 * Runs compute() once as a RunnableFuture and passes its result, exception or cancellation to
 * waiting threads. run() claims the task under lock by recording the runner thread, opens
 * startedSignal, stores the result or exception, then opens doneSignal and clears runnerThread
 * under the same lock. cancel() takes that lock too, so it either stops run() from starting or
 * sees the runner thread. get() and awaitDone() wait on doneSignal, and getResult() turns the
 * stored state into a value or an exception.
 */
package com.cyvodex.ad;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class AsyncTaskFuture<R, E extends Exception> implements RunnableFuture<R> {

    public boolean cancelled;
    @Nullable
    public Thread runnerThread;
    @Nullable
    public R result;
    @Nullable
    public Exception exception;

    public final ConditionVariable startedSignal = new ConditionVariable();

    public final ConditionVariable doneSignal = new ConditionVariable();

    public final Object lock = new Object();

    public final void awaitDone() {
        this.doneSignal.blockUninterruptible();
    }

    public final void awaitStart() {
        this.startedSignal.blockUninterruptible();
    }


    /**
     * Hook called under lock, at most once, by the cancel call that succeeds, before any interrupt
     * or signal opening.
     */
    public void onCancelled() {
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        synchronized (this.lock) {
            if (!this.cancelled) {
                // A task whose doneSignal is already open cannot be cancelled, so cancel returns
                // false.
                if (!this.doneSignal.isOpen()) {
                    cancelled = true;
                    onCancelled();
                    // Before run() starts, opening both signals releases waiters at once; while
                    // running, doneSignal opens only when compute returns, so get() after
                    // cancel(true) waits for that, then throws CancellationException.
                    if (runnerThread != null) {
                        if (mayInterruptIfRunning) {
                            runnerThread.interrupt();
                        }
                    } else {
                        startedSignal.open();
                        doneSignal.open();
                    }
                    return true;
                }
            }
            return false;
        }
    }

    @Dh4
    public abstract R compute() throws E;

    @Dh4
    public final R getResult() throws ExecutionException {
        // Cancellation wins over a stored exception or result; this does not wait, so callers must
        // wait on doneSignal first, as get does.
        if (this.cancelled) {
            throw new CancellationException();
        }
        if (this.exception != null) {
            throw new ExecutionException(this.exception);
        }
        return this.result;
    }

    @Dh4
    @Override
    public final R get() throws ExecutionException, InterruptedException {
        this.doneSignal.block();
        return getResult();
    }

    @Dh4
    @Override
    public final R get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // TimeUnit.convert truncates, so 1500 microseconds becomes 1 millisecond.
        long millis = TimeUnit.MILLISECONDS.convert(timeout, unit);
        if (doneSignal.block(millis)) {
            return getResult();
        }
        throw new TimeoutException();
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public final boolean isDone() {
        return this.doneSignal.isOpen();
    }

    @Override
    public final void run() {
        synchronized (this.lock) {
            if (this.cancelled) {
                return;
            }
            this.runnerThread = Thread.currentThread();
        }
        this.startedSignal.open();
        try {
            try {
                this.result = compute();
                synchronized (this.lock) {
                    this.doneSignal.open();
                    this.runnerThread = null;
                    // Clears an interrupt left by cancel(true).
                    Thread.interrupted();
                }
            } catch (Exception e2) {
                this.exception = e2;
                synchronized (this.lock) {
                    this.doneSignal.open();
                    this.runnerThread = null;
                    Thread.interrupted();
                }
            }
        } catch (Throwable th) {
            synchronized (this.lock) {
                this.doneSignal.open();
                this.runnerThread = null;
                Thread.interrupted();
                throw th;
            }
        }
    }
}
