/*
 * Maps each upstream item to a single-value source and subscribes to all of them at once. Their
 * results go downstream in the order they finish, not in upstream order. The main observer counts
 * the upstream plus every in-flight inner source in active. It uses its own AtomicInteger value as
 * a drain counter so that only one thread emits at a time, and parks results that arrive during
 * another thread's emission in a lazily created queue. Errors are gathered in errors, and
 * delayErrors decides whether to fail at once or only after every source has finished.
 */
package com.cyvodex.ad;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapSingleObservable<T, R> extends s2<T, R> {

    public final wa1<? super T, ? extends AI3<? extends R>> mapper;

    /**
     * When false, the first error disposes the inner sources and is emitted as soon as a drain
     * runs. When true, it is held until every source is done.
     */
    public final boolean delayErrors;

    public FlatMapSingleObservable(Lx2<T> source,
            wa1<? super T, ? extends AI3<? extends R>> mapper, boolean delayErrors) {
        super(source);
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void J5(Mz2<? super R> observer) {
        // Each subscription builds its own main observer, so the counters, queue and errors are
        // never shared between subscribers.
        b_4.h(new FlatMapSingleMainObserver<T, R>(observer, mapper, delayErrors));
    }

    /**
     * Its own integer value is the drain counter: zero means nobody is emitting. Whoever moves it
     * away from zero owns emission until drainLoop brings it back to zero.
     */
    public static final class FlatMapSingleMainObserver<T, R> extends AtomicInteger
            implements Mz2<T>, Lx0 {

        private static final long serialVersionUID = 8600231336733376951L;

        public Lx0 upstream;

        public volatile boolean cancelled;

        public final Mz2<? super R> downstream;

        public final wa1<? super T, ? extends AI3<? extends R>> mapper;

        public final boolean delayErrors;

        public final c00 disposables;

        public final pn errors;

        /**
         * Starts at 1 for the upstream itself. Each item adds one, and each finished inner source
         * or upstream termination removes one, so zero means nothing can produce another result.
         */
        public final AtomicInteger active;

        public final AtomicReference<qN3<R>> queue;

        public FlatMapSingleMainObserver(Mz2<? super R> observer,
                wa1<? super T, ? extends AI3<? extends R>> mapper,
                boolean delayErrors) {
            this.downstream = observer;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.disposables = new c00();
            this.errors = new pn();
            this.active = new AtomicInteger(1);
            this.queue = new AtomicReference<>();
        }

        @Override
        public void onSubscribe(Lx0 d) {
            if (Qx0.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            AI3<? extends R> source;

            try {
                source = fv2.g(mapper.apply(t), "The mapper returned a null SingleSource");
            } catch (Throwable ex) {
                EM0.b(ex);
                // A mapper failure stops the upstream and goes through this observer's onError,
                // which also removes the upstream's share of active.
                upstream.dispose();
                onError(ex);
                return;
            }

            // Incremented before subscribing because a source may succeed synchronously. With
            // active at 1, it goes to 2 here and back to 1 on success, so completion is not
            // signalled while the upstream is still live.
            active.getAndIncrement();

            InnerObserver inner = new InnerObserver();

            if (!cancelled && disposables.c(inner)) {
                source.f(inner);
            }
        }

        @Override
        public void onError(Throwable e) {
            active.decrementAndGet();
            if (errors.a(e)) {
                if (!delayErrors) {
                    disposables.dispose();
                }
                tryDrain();
            } else {
                Zf3.Y(e);
            }
        }

        @Override
        public void onComplete() {
            active.decrementAndGet();
            tryDrain();
        }

        @Override
        public void dispose() {
            cancelled = true;
            upstream.dispose();
            disposables.dispose();
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        public void clearQueue() {
            qN3<R> q = queue.get();
            if (q != null) {
                q.clear();
            }
        }

        public void innerSuccess(FlatMapSingleMainObserver<T, R>.InnerObserver inner, R result) {
            disposables.a(inner);
            // Emit directly when no drain is running; otherwise queue the result.
            if (get() == 0) {
                // Fast path: winning the CAS from 0 to 1 lets this thread emit without touching
                // the queue.
                if (compareAndSet(0, 1)) {
                    boolean d;
                    qN3<R> q;
                    downstream.onNext(result);
                    // Example: one item, and the upstream has already completed, so active is 1
                    // here and drops to 0. With no queue, the stream terminates right after this
                    // result.
                    d = active.decrementAndGet() == 0;
                    q = queue.get();
                    if (d && (q == null || q.isEmpty())) {
                        Throwable ex = errors.c();
                        if (ex != null) {
                            downstream.onError(ex);
                        } else {
                            downstream.onComplete();
                        }
                        return;
                    }
                    // A non-zero result means other signals arrived during the emission, so the
                    // drain must run to handle them.
                    if (decrementAndGet() == 0) {
                        return;
                    }
                    drainLoop();
                    return;
                }
            }

            qN3<R> q = getOrCreateQueue();
            // Offers from inner sources that succeed on different threads are serialized on the
            // queue's monitor.
            synchronized (q) {
                q.offer(result);
            }
            // active is lowered only after the offer, so a drainer that sees zero also finds this
            // result in the queue.
            active.decrementAndGet();

            if (getAndIncrement() != 0) {
                return;
            }

            drainLoop();
        }

        public void innerError(FlatMapSingleMainObserver<T, R>.InnerObserver inner, Throwable ex) {
            disposables.a(inner);
            if (errors.a(ex)) {
                if (!delayErrors) {
                    // In fail-fast mode an inner error also cancels the upstream. Upstream onError
                    // skips this step because the upstream has already ended there.
                    upstream.dispose();
                    disposables.dispose();
                }
                active.decrementAndGet();
                tryDrain();
            } else {
                Zf3.Y(ex);
            }
        }

        public qN3<R> getOrCreateQueue() {
            qN3<R> q;
            do {
                q = queue.get();
                if (q != null) {
                    return q;
                }
                // If another thread installs its queue first, the CAS fails and the next pass
                // returns that queue in place of this candidate.
                q = new qN3<R>(rv2.a0());
            } while (!queue.compareAndSet(null, q));

            return q;
        }

        public void tryDrain() {
            if (getAndIncrement() == 0) {
                drainLoop();
            }
        }

        // Emits queued results and terminates once all sources are done and the queue is empty.
        public void drainLoop() {
            final Mz2<? super R> observer = downstream;
            final AtomicInteger n = active;
            final AtomicReference<qN3<R>> qr = queue;

            int missed = 1;
            for (;;) {

                for (;;) {

                    if (cancelled) {
                        clearQueue();
                        return;
                    }

                    // In fail-fast mode a recorded error wins over any queued results, which are
                    // dropped.
                    if (!delayErrors) {
                        Throwable ex = errors.get();
                        if (ex != null) {
                            ex = errors.c();
                            clearQueue();
                            observer.onError(ex);
                            return;
                        }
                    }

                    // active is read before polling. If it is zero and the poll finds nothing, no
                    // later result can arrive, so terminating here cannot lose one.
                    boolean d = n.get() == 0;
                    qN3<R> q = qr.get();
                    R v = q != null ? q.poll() : null;
                    boolean empty = v == null;

                    if (d && empty) {
                        Throwable ex = errors.c();
                        if (ex != null) {
                            observer.onError(ex);
                        } else {
                            observer.onComplete();
                        }
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    observer.onNext(v);
                }

                // Subtracts the passes already handled. A non-zero remainder means more signals
                // came in during this pass, so the loop runs again.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        public final class InnerObserver extends AtomicReference<Lx0>
        implements eI3<R>, Lx0 {

            private static final long serialVersionUID = -502562646270949838L;

            @Override
            public void onSubscribe(Lx0 d) {
                Qx0.setOnce(this, d);
            }

            @Override
            public void onSuccess(R t) {
                innerSuccess(this, t);
            }

            @Override
            public void onError(Throwable e) {
                innerError(this, e);
            }

            @Override
            public void dispose() {
                Qx0.dispose(this);
            }

            @Override
            public boolean isDisposed() {
                return Qx0.isDisposed(get());
            }
        }
    }
}
