/*
 * Operator that forwards at most one upstream item per sampling period. Each new item replaces the
 * held one; drain() emits it at once when no period is running, or when the worker's timer ticks.
 * The timer is rearmed only after an emission, so a quiet stream lets the period end and its next
 * item goes out immediately. drain() is serialised by the AtomicInteger counter the emitter
 * extends, and the held item is emitted on completion only when emitLast is set.
 */
package com.cyvodex.ad;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Operator that applies sampling to events.
 */
public final class SampleOperator<Q> extends AbstractObservableWithUpstream<Q, Q> {

    public final long period;

    public final TimeUnit unit;

    public final Scheduler scheduler;

    public final boolean emitLast;

    /**
     * Creates a new instance of the operator.
     *
     * @param source   source upstream we want to append to
     * @param period   sampling period
     * @param unit     sampling period unit
     * @param scheduler   scheduler to use for timing requests
     * @param emitLast emit last event on completion
     */
    public SampleOperator(
            EventSource<Q> source,
            long period,
            TimeUnit unit,
            Scheduler scheduler,
            boolean emitLast) {
        super(source);
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
        this.emitLast = emitLast;
    }

    @Override
    public void subscribeActual(Observer<? super Q> t) {
        // Each subscription gets its own worker and so its own timer, which the emitter disposes
        // on a terminal event or on dispose().
        source.subscribe(new SampleEmitter<>(t, period, unit, scheduler.createWorker(), emitLast));
    }

    public static final class SampleEmitter<Q> extends AtomicInteger
            implements Observer<Q>, Disposable, Runnable {

        private static final long serialVersionUID = -8296689127439125014L;

        public final Observer<? super Q> downstream;

        public final long period;

        public final TimeUnit unit;

        public final Scheduler.Worker worker;

        public final boolean emitLast;

        public final AtomicReference<Q> current;

        public Disposable upstream;

        public volatile boolean done;
        /**
         * Set by the timer in run() and cleared by drain() once it has acted on the tick.
         */
        public volatile boolean requested;
        public volatile boolean cancelled;

        /**
         * Written before the volatile done flag, so a drain that reads done as true also sees the
         * error.
         */
        public Throwable error;

        /**
         * True while a period started by an emission is running; new items are then only held
         * until the timer ticks. It is read and written only inside the serialised drain loop.
         */
        public boolean hasPending;

        /**
         * Initialises the emitter.
         *
         * @param downstream downstream consumer
         * @param period     sampling period
         * @param unit       sampling period unit
         * @param worker     worker to use for timing
         * @param emitLast   emit last event on completion
         */
        public SampleEmitter(
                Observer<? super Q> downstream,
                long period,
                TimeUnit unit,
                Scheduler.Worker worker,
                boolean emitLast) {
            this.downstream = downstream;
            this.period = period;
            this.unit = unit;
            this.worker = worker;
            this.emitLast = emitLast;
            this.current = new AtomicReference<>();
        }

        public void drain() {
            // Only the caller that moves the counter from 0 runs the loop; any other caller just
            // raises it, so the running loop goes round again.
            if (getAndIncrement() != 0) {
                return;
            }

            final AtomicReference<Q> current = this.current;
            final Observer<? super Q> a = downstream;

            int missed = 1;

            for (; ; ) {
                if (cancelled) {
                    current.lazySet(null);
                    return;
                }

                boolean d = done;

                // An error wins over a held item, which is dropped and never emitted, even with
                // emitLast set.
                if (d && error != null) {
                    current.lazySet(null);
                    a.onError(error);
                    worker.dispose();
                    return;
                }

                boolean empty = current.get() == null;

                if (d) {
                    Q v = current.getAndSet(null);


                    if (!empty && emitLast) {
                        a.onNext(v);
                    }

                    a.onComplete();
                    worker.dispose();
                    return;
                }

                if (empty) {
                    // A tick found nothing new, so the period ends; with hasPending cleared, the
                    // next item is emitted at once.
                    if (requested) {
                        requested = false;
                        hasPending = false;
                    }
                } else if (!hasPending || requested) {
                    a.onNext(current.getAndSet(null));

                    requested = false;
                    hasPending = true;
                    worker.schedule(this, period, unit);
                    continue;
                }

                // Subtracts the signals already handled; a non-zero result means more arrived
                // meanwhile and the loop runs again.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        @Override
        public void dispose() {
            cancelled = true;
            upstream.dispose();
            worker.dispose();

            // Clears the held item only if no drain is running; otherwise the running loop sees
            // cancelled and clears it. Either way the counter stays above zero, so no later drain
            // enters the loop.
            if (getAndIncrement() == 0) {
                current.lazySet(null);
            }
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
            drain();
        }

        @Override
        public void onNext(Q t) {
            current.set(t);
            drain();
        }

        @Override
        public void onSubscribe(Disposable s) {
            if (DisposableHelper.validate(upstream, s)) {
                upstream = s;

                // Downstream receives this emitter as its Disposable, so disposing it cancels
                // upstream and the timer together.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void run() {
            // The timer only flags the tick; the emission itself happens inside the serialised
            // drain().
            requested = true;
            drain();
        }
    }
}
