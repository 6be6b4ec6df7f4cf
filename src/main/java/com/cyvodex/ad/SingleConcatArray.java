/*
 * Subscribes to an array of sources one after another and emits each source's single value
 * downstream in order, within what downstream has requested. ConcatSubscriber is both the
 * downstream Subscription and the observer of each source. Its drain loop is the only place that
 * emits, subscribes to the next source or terminates, and the AtomicInteger counter keeps it to
 * one thread at a time. A source error is collected and the loop moves on, so the error is
 * reported only after every source has finished.
 */
package com.cyvodex.ad;

import io.reactivex.Flowable;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Concatenates an array of single-value sources into a flowable.
 *
 * @param <T> the element type
 */
public final class SingleConcatArray<T> extends Flowable<T> {

    public final ValueSource<? extends T>[] sources;

    /**
     * @param sources the sources to concatenate
     */
    public SingleConcatArray(ValueSource<? extends T>[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // onSubscribe runs before drain so downstream can request or cancel first. Because current
        // starts as COMPLETE, drain then subscribes to the first source.
        ConcatSubscriber<T> parent = new ConcatSubscriber<>(s, sources);
        s.onSubscribe(parent);
        parent.drain();
    }

    public static final class ConcatSubscriber<T>
            extends AtomicInteger
            implements MaybeObserver<T>, Subscription {

        private static final long serialVersionUID = 3520831347801429610L;

        public final Subscriber<? super T> downstream;

        public final ValueSource<? extends T>[] sources;

        public final AtomicLong requested;

        /**
         * Holds the current source's Disposable. replace swaps it as each new source subscribes,
         * and disposing it marks the whole chain cancelled.
         */
        public final SequentialDisposable disposables;

        /**
         * Holds the latest result: a value waiting to be emitted, COMPLETE when the chain should
         * move to the next source, or null while a source is still running.
         */
        public final AtomicReference<Object> current;

        public final AtomicThrowable errors;

        /**
         * Index of the next source to subscribe. It is only changed inside drain.
         */
        public int index;

        /**
         * Count of values passed downstream, compared against requested.
         */
        public long emitted;

        public ConcatSubscriber(Subscriber<? super T> actual, ValueSource<? extends T>[] sources) {
            this.downstream = actual;
            this.sources = sources;
            this.requested = new AtomicLong();
            this.disposables = new SequentialDisposable();
            this.current = new AtomicReference<Object>(NotificationLite.COMPLETE);
            this.errors = new AtomicThrowable();
        }

        @SuppressWarnings("unchecked")
        public void drain() {
            // Only the caller that raises the counter from zero runs the loop. Other callers just
            // increment it, so the running loop makes one more pass.
            if (getAndIncrement() != 0) {
                return;
            }

            AtomicReference<Object> current = this.current;
            Subscriber<? super T> downstream = this.downstream;
            Disposable disposables = this.disposables;

            do {
                if (disposables.isDisposed()) {
                    current.lazySet(null);
                    return;
                }

                Object o = current.get();
                if (o != null) {
                    if (o != NotificationLite.COMPLETE) {
                        long e = emitted;
                        // nothing requested yet: keep the value until more is requested
                        if (e == requested.get()) {
                            // continue jumps to the loop condition, so the loop ends unless
                            // another drain was signalled. Example: with requested 1 and emitted
                            // 1, a second value waits until request calls drain.
                            continue;
                        }
                        emitted = e + 1;

                        current.lazySet(null);

                        downstream.onNext((T)o);
                    } else {
                        current.lazySet(null);
                    }

                    if (!disposables.isDisposed()) {
                        int idx = index;
                        ValueSource<? extends T>[] srcs = sources;
                        // Example: with two sources, idx is 2 after the second finishes and the
                        // chain terminates. An empty array completes on the first drain.
                        if (idx == srcs.length) {
                            if (errors.get() != null) {
                                downstream.onError(errors.terminate());
                            } else {
                                downstream.onComplete();
                            }
                            return;
                        }

                        index = idx + 1;
                        srcs[idx].subscribe(this);
                    }
                }
            } while (decrementAndGet() != 0);
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(requested, n);
                drain();
            }
        }

        @Override
        public void cancel() {
            disposables.dispose();
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposables.replace(d);
        }

        @Override
        public void onSuccess(T t) {
            current.lazySet(t);
            drain();
        }

        @Override
        public void onError(Throwable t) {
            current.lazySet(NotificationLite.COMPLETE);
            // Once errors has been terminated the throwable cannot be added, so it goes to the
            // global RxJavaPlugins handler instead.
            if (errors.addThrowable(t)) {
                drain();
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            current.lazySet(NotificationLite.COMPLETE);
            drain();
        }
    }
}
