/*
 * Turns an Observable source into a blocking Iterator. Each iterator() call subscribes a new
 * BlockingSubscriber to the source and returns it. That subscriber is both the Observer and the
 * Iterator. As Observer it pushes items into a queue and signals a condition. As Iterator, hasNext
 * waits on that condition until an item, an error or completion arrives. The queue, the done flag
 * and the error field are the state shared between the producing and consuming threads.
 */
package com.cyvodex.ad;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.internal.util.ExceptionHelper;

public final class BlockingIterable<T> implements Iterable<T> {
    public final ObservableSource<? extends T> source;
    public final int bufferSize;

    public BlockingIterable(ObservableSource<? extends T> source, int bufferSize) {
        this.source = source;
        this.bufferSize = bufferSize;
    }

    @Override
    public Iterator<T> iterator() {
        BlockingSubscriber<T> bs = new BlockingSubscriber<T>(bufferSize);
        // Each iterator subscribes on its own, so iterating the same BlockingIterable twice
        // subscribes to the source twice.
        source.subscribe(bs);
        return bs;
    }

    public static final class BlockingSubscriber<T> extends AtomicReference<Disposable> implements Observer<T>, Iterator<T>, Disposable {
        private static final long serialVersionUID = 6695226475494099826L;
        /**
         * Single-producer single-consumer: only onNext offers and only the iterating thread polls.
         * The linked queue grows in chunks of bufferSize, so it does not throttle a fast source.
         */
        public final SpscLinkedArrayQueue<T> queue;
        public final Lock lock;
        public final Condition notEmpty;
        public volatile boolean done;
        public Throwable error;

        public BlockingSubscriber(int bufferSize) {
            this.queue = new SpscLinkedArrayQueue<T>(bufferSize);
            this.lock = new ReentrantLock();
            this.notEmpty = lock.newCondition();
        }

        @Override
        public boolean hasNext() {
            for (;;) {
                // done is read before the queue, so when done was true an empty queue means no
                // further item can still arrive.
                boolean d = done;

                // the queue might have items to be drained even if we were disposed
                boolean empty = queue.isEmpty();
                // Once done is seen with an error, the error is thrown even if items are still
                // queued.
                if (d) {
                    Throwable e = error;
                    if (e != null) {
                        throw ExceptionHelper.wrapOrThrow(e);
                    } else
                    if (empty) {
                        return false;
                    }
                }

                if (!empty) {
                    return true;
                }

                try {
                    // Fails fast when the current thread is marked non-blocking and RxJava is
                    // configured to reject blocking there.
                    BlockingHelper.verifyNonBlocking();
                    lock.lock();
                    try {
                        // Re-checked under the lock that signalConsumer also takes, so a signal
                        // sent between the unlocked check above and await is not missed.
                        while (!done && queue.isEmpty()) {
                            notEmpty.await();
                        }
                    } finally {
                        lock.unlock();
                    }
                } catch (InterruptedException ex) {
                    // make sure the consumers see we are disposed
                    dispose();
                    signalConsumer();
                    throw ExceptionHelper.wrapOrThrow(ex);
                }
            }
        }

        @Override
        public T next() {
            if (hasNext()) {
                // hasNext returned true, so the queue holds at least one item and poll returns it.
                return queue.poll();
            }

            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("remove");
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
        public void onSubscribe(Disposable d) {
            // A second subscription is disposed and reported as a protocol violation instead of
            // replacing the first.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onNext(T value) {
            queue.offer(value);
            signalConsumer();
        }

        @Override
        public void onError(Throwable e) {
            // error is written before the volatile done, so a reader that sees done as true also
            // sees the error.
            error = e;
            done = true;
            signalConsumer();
        }

        @Override
        public void onComplete() {
            done = true;
            signalConsumer();
        }

        public void signalConsumer() {
            lock.lock();
            try {
                notEmpty.signalAll();
            } finally {
                lock.unlock();
            }
        }
    }
}
