/*
 * A Single that emits 0L once after a delay on the given scheduler. subscribeActual hands the
 * downstream a TimerObserver first, then schedules that same observer as the task; the observer
 * holds the scheduled task's Disposable, so disposing it cancels the pending emission.
 */
package com.cyvodex.ad;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TimerObservable extends Single<Long> {
    public final long delay;
    public final Scheduler scheduler;
    public final TimeUnit unit;

    /**
     * Extends AtomicReference so the scheduled task's Disposable can be swapped and disposed
     * atomically.
     */
    public static final class TimerObserver extends AtomicReference<Disposable> implements Disposable, Runnable {
        private static final long serialVersionUID = 8465401857522493082L;
        public final SingleObserver<? super Long> downstream;

        public TimerObserver(SingleObserver<? super Long> singleObserver) {
            this.downstream = singleObserver;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void run() {
            // The value is always zero; only its timing matters.
            this.downstream.onSuccess(0L);
        }

        public void setResource(Disposable disposable) {
            // If dispose ran before the task was scheduled, replace disposes the new task
            // immediately instead of storing it.
            DisposableHelper.replace(this, disposable);
        }
    }

    public TimerObservable(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Long> s) {
        TimerObserver timerObserver = new TimerObserver(s);
        // onSubscribe comes before scheduling so the downstream can dispose even before the timer
        // exists.
        s.onSubscribe(timerObserver);
        timerObserver.setResource(this.scheduler.scheduleDirect(timerObserver, this.delay, this.unit));
    }
}
