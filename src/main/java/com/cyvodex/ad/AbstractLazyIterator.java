/*
 * Lazy read-only iterator skeleton: a subclass implements computeNext, which must end by calling
 * setNext with the next element or done when nothing is left. hasNext and next run that
 * computation through tryToComputeNext. One computed element is cached in nextValue until next
 * hands it out, so hasNext can be called repeatedly without advancing.
 */
package com.cyvodex.ad;

import kotlin.jvm.internal.markers.KMappedMarker;
import org.jetbrains.annotations.Nullable;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class AbstractLazyIterator<T> implements Iterator<T>, KMappedMarker {
    // 0: not computed, 1: value ready, 2: done, 3: computing or failed
    public int state;
    @Nullable
    public T nextValue;

    public abstract void computeNext();

    @Override
    public boolean hasNext() {
        if (this.state != 0) {
            if (this.state != 1) {
                if (this.state != 2) {
                    throw new IllegalArgumentException("hasNext called when the iterator is in the FAILED state.");
                }
                return false;
            }
            return true;
        }
        return this.tryToComputeNext();
    }

    @Override
    public T next() {
        if (this.state == 1) {
            this.state = 0;
            return this.nextValue;
        }
        if (this.state == 2 || !this.tryToComputeNext()) {
            throw new NoSuchElementException();
        }
        // Resetting to 0 hands the cached value out only once; the following hasNext or next
        // computes a fresh one.
        this.state = 0;
        return this.nextValue;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final void done() {
        this.state = 2;
    }

    public final void setNext(T value) {
        this.nextValue = value;
        this.state = 1;
    }

    public final boolean tryToComputeNext() {
        this.state = 3;
        this.computeNext();
        return this.state == 1;
    }
}
