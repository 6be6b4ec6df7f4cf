/*
 * A Maybe operator that forwards every signal from its source unchanged. DelegateObserver sits
 * between the source and the downstream, so the downstream receives the wrapper as its Disposable
 * instead of the upstream one.
 */
package com.cyvodex.ad;

public final class SingleDelegate<T> extends AbstractMaybeWithUpstream<T, T> {
    public SingleDelegate(ValueSource<T> valueSource) {
        super(valueSource);
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new DelegateObserver<>(observer));
    }

    public static final class DelegateObserver<T> implements MaybeObserver<T>, Disposable {
        public final MaybeObserver<? super T> downstream;
        /**
         * Set in onSubscribe. Calling dispose or isDisposed before that point reads null.
         */
        public Disposable upstream;

        public DelegateObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            // Replaces the reference with the DISPOSED marker after disposing, so isDisposed then
            // reports the marker's state.
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate accepts only the first subscription. A second one is disposed and reported
            // instead of replacing upstream.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }
    }
}
