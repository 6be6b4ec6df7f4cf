/*
 * Iterator that chains iterators a subclass supplies lazily through nextIterator, called with
 * indexes 1, 2, 3 and onward until it returns null. hasNext and next first skip over empty
 * iterators, and last records the iterator used most recently so remove can delegate to it.
 */
package com.cyvodex.ad;

import java.util.Iterator;

import org.apache.commons.collections4.iterators.EmptyIterator;

public abstract class LazyIteratorChain<E> implements Iterator<E> {
    public int index = 0;
    public boolean exhausted = false;
    public Iterator<? extends E> current = null;
    public Iterator<? extends E> last = null;

    public abstract Iterator<? extends E> nextIterator(int count);

    // Fetches iterators lazily by 1-based index until one has elements or none is left.
    public final void advance() {
        // Runs only on the first call, and a null first iterator is replaced by an empty one so
        // current is never null afterwards.
        if (this.index == 0) {
            Iterator<? extends E> nextIterator = nextIterator(++this.index);
            this.current = nextIterator;
            if (nextIterator == null) {
                this.current = EmptyIterator.emptyIterator();
                this.exhausted = true;
            }
            this.last = this.current;
        }
        // Once nextIterator returns null, current stays on the last empty iterator, so hasNext
        // reports false from then on.
        while (!this.current.hasNext() && !this.exhausted) {
            Iterator<? extends E> nextIterator2 = nextIterator(++this.index);
            if (nextIterator2 == null) {
                this.exhausted = true;
            } else {
                this.current = nextIterator2;
            }
        }
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        advance();
        this.last = this.current;
        return this.current.hasNext();
    }

    @Override // java.util.Iterator
    public E next() {
        advance();
        this.last = this.current;
        return this.current.next();
    }

    @Override // java.util.Iterator
    public void remove() {
        if (this.current == null) {
            advance();
        }
        // Before any next call, last is the first iterator, so that iterator's own remove decides
        // the outcome.
        this.last.remove();
    }
}
