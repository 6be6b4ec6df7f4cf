/*
 * Observable operator that passes on only the upstream items the predicate accepts. Normally
 * onNext tests each item and drops any that fail. When fused with an upstream queue, onNext only
 * signals downstream, and the consumer pulls items through poll. poll skips items until one passes
 * or the queue runs dry. A predicate exception in onNext ends the stream through fail.
 */
package com.cyvodex.ad;

public final class FilterOperator<T> extends AbstractObservableWithUpstream<T, T> {
    public final Predicate<? super T> predicate;

    public FilterOperator(ObservableSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new FilterObserver<>(observer, this.predicate));
    }

    public static final class FilterObserver<T> extends BasicFuseableObserver<T, T> {
        public final Predicate<? super T> predicate;

        public FilterObserver(Observer<? super T> observer, Predicate<? super T> predicate) {
            super(observer);
            this.predicate = predicate;
        }

        @Override
        public void onNext(T t) {
            // Mode 0 means no fusion: the item arrived directly and must be tested here.
            if (this.sourceMode == 0) {
                boolean passed;
                try {
                    passed = this.predicate.test(t);
                } catch (Throwable th) {
                    fail(th);
                    return;
                }
                if (passed) {
                    this.downstream.onNext(t);
                }
            } else {
                // fused mode: the value is taken later through poll()
                this.downstream.onNext(null);
            }
        }

        @Override
        @Tt2
        public T poll() throws Exception {
            T t;
            do {
                // A null from the queue means it is empty, so poll returns null and no item is
                // ready.
                t = (T) this.qs.poll();
                if (t == null) {
                    break;
                }
            } while (!this.predicate.test(t));
            return t;
        }

        @Override
        public int requestFusion(int i) {
            // Fusion is refused when a thread boundary is requested, so the predicate keeps
            // running on the upstream thread.
            return transitiveBoundaryFusion(i);
        }
    }
}
