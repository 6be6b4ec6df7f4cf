/*
 * Re-subscribes to an upstream Flowable each time it completes until a condition reports true,
 * giving one downstream subscriber all rounds as a single stream. A shared SubscriptionArbiter
 * carries downstream demand and cancellation across rounds, and drain swaps in each new upstream
 * subscription.
 */
package com.cyvodex.ad;

import java.util.concurrent.atomic.AtomicInteger;

public final class RepeatUntilFlowable<T> extends FlowableWithUpstream<T, T> {
    public final BooleanSupplier stopCondition;

    public RepeatUntilFlowable(Flowable<T> source, BooleanSupplier stop) {
        super(source);
        this.stopCondition = stop;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> child) {
        // The arbiter reaches downstream before any upstream exists, so requests and cancellation
        // made now apply to every later round.
        SubscriptionArbiter arbiter = new SubscriptionArbiter(false);
        child.onSubscribe(arbiter);
        new RepeatUntilSubscriber(child, this.stopCondition, arbiter, source).drain();
    }

    public static final class RepeatUntilSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T> {
        private static final long serialVersionUID = -7098360935104053232L;
        public final SubscriptionArbiter arbiter;
        public final Subscriber<? super T> downstream;
        /**
         * Items emitted in the current round, settled against the arbiter before the next
         * subscription.
         */
        public long produced;
        public final Publisher<? extends T> source;
        public final BooleanSupplier stopCondition;

        public RepeatUntilSubscriber(Subscriber<? super T> child, BooleanSupplier stopCondition, SubscriptionArbiter arbiter, Publisher<? extends T> source) {
            this.downstream = child;
            this.arbiter = arbiter;
            this.source = source;
            this.stopCondition = stopCondition;
        }

        @Override
        public void onSubscribe(Subscription s) {
            this.arbiter.setSubscription(s);
        }

        @Override
        public void onNext(T t) {
            this.produced++;
            this.downstream.onNext(t);
        }

        // Resubscribes to the source; re-entrant calls are counted and replayed by the running loop.
        public void drain() {
            if (getAndIncrement() == 0) {
                int missed = 1;
                do {
                    if (this.arbiter.isCancelled()) {
                        return;
                    }
                    long c = this.produced;
                    if (c != 0) {
                        this.produced = 0L;
                        // Deducts delivered items from outstanding demand; with 10 requested and 4
                        // emitted, the next round starts owing 6.
                        this.arbiter.produced(c);
                    }
                    this.source.subscribe(this);
                    // If onComplete re-entered drain during subscribe, the counter is 2;
                    // subtracting 1 leaves 1 and the loop runs again instead of recursing.
                    missed = addAndGet(-missed);
                } while (missed != 0);
            }
        }

        @Override
        public void onError(Throwable t) {
            // Errors are not repeated: the first one ends the stream.
            this.downstream.onError(t);
        }

        // Completes downstream once the stop condition holds, otherwise repeats the source.
        @Override
        public void onComplete() {
            boolean b;
            try {
                b = this.stopCondition.getAsBoolean();
            } catch (Throwable e) {
                // Fatal errors are rethrown here; any other failure of the condition goes
                // downstream as the stream's error.
                Exceptions.throwIfFatal(e);
                this.downstream.onError(e);
                return;
            }
            if (b) {
                this.downstream.onComplete();
            } else {
                drain();
            }
        }
    }
}
