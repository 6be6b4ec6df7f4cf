/*
 * Emits true as soon as any item of a Flowable satisfies a predicate, or false if the Flowable
 * completes with no match, as a Single<Boolean>. subscribeActual subscribes an AnyMatchObserver to
 * the source, which requests every item and tests each one. On the first match it cancels upstream
 * and signals success. The done flag ensures downstream gets exactly one terminal signal, and
 * replacing upstream with CANCELLED marks the observer disposed. fuseToFlowable offers the same
 * check as a FlowableAny when an operator wants a Flowable instead.
 */
package com.cyvodex.ad;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.fuseable.FuseToFlowable;
import io.reactivex.internal.operators.flowable.FlowableAny;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;

public final class SingleAnyMatch<T> extends Single<Boolean> implements FuseToFlowable<Boolean> {
    public final Flowable<T> source;
    public final Predicate<? super T> predicate;

    public SingleAnyMatch(Flowable<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public Flowable<Boolean> fuseToFlowable() {
        // Lets RxJava fusion swap this Single for the Flowable form; onAssembly gives installed
        // plugin hooks a chance to wrap it.
        return RxJavaPlugins.onAssembly(new FlowableAny<>(this.source, this.predicate));
    }

    @Override
    public void subscribeActual(SingleObserver<? super Boolean> observer) {
        // Each subscriber gets its own observer, so done and upstream are never shared across
        // subscriptions.
        this.source.subscribe(new AnyMatchObserver<>(observer, this.predicate));
    }

    public static final class AnyMatchObserver<T> implements FlowableSubscriber<T>, Disposable {
        public final SingleObserver<? super Boolean> downstream;
        public final Predicate<? super T> matcher;
        public boolean done;
        public Subscription upstream;

        public AnyMatchObserver(SingleObserver<? super Boolean> downstream, Predicate<? super T> matcher) {
            this.downstream = downstream;
            this.matcher = matcher;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // validate rejects a second subscription while one is already set, so the wiring below
            // happens only once.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                // Unbounded demand: the predicate must see every item until one matches, so no
                // backpressure is applied to the source.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            // Items that still arrive after a match or an error are ignored.
            if (this.done) {
                return;
            }
            boolean matched;
            try {
                matched = this.matcher.test(t);
            } catch (Throwable th) {
                // Fatal errors are rethrown. Others first cancel upstream so that no more items
                // arrive, then become the Single's error through onError, where done is still
                // false.
                Exceptions.throwIfFatal(th);
                this.upstream.cancel();
                this.upstream = SubscriptionHelper.CANCELLED;
                onError(th);
                return;
            }
            if (matched) {
                // done is set before cancelling and signalling, so a later onComplete or onError
                // cannot reach downstream a second time.
                this.done = true;
                this.upstream.cancel();
                this.upstream = SubscriptionHelper.CANCELLED;
                this.downstream.onSuccess(Boolean.TRUE);
            }
        }

        @Override
        public void onError(Throwable th) {
            // An error after a terminal signal cannot go downstream, so it goes to the global
            // RxJavaPlugins error handler instead of being lost.
            if (this.done) {
                RxJavaPlugins.onError(th);
                return;
            }
            this.done = true;
            this.upstream = SubscriptionHelper.CANCELLED;
            this.downstream.onError(th);
        }

        @Override
        public void onComplete() {
            // Completion without a match yields false, so an empty source also gives false.
            if (!this.done) {
                this.done = true;
                this.upstream = SubscriptionHelper.CANCELLED;
                this.downstream.onSuccess(Boolean.FALSE);
            }
        }

        @Override
        public void dispose() {
            // Disposal only cancels upstream; downstream receives no signal.
            this.upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            // Disposed means upstream has been replaced by the CANCELLED marker, which happens on
            // dispose, on a match and on any terminal signal.
            return this.upstream == SubscriptionHelper.CANCELLED;
        }
    }
}
