/*
 * Iterator whose hasNext, next and remove each go straight to the iterator returned by delegate(),
 * so subclasses supply that iterator and override only the calls they need to change.
 */
package com.cyvodex.ad;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ForwardingObject;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import java.util.Iterator;
import org.jspecify.annotations.NullMarked;

@GwtCompatible
@NullMarked
public abstract class ForwardingIterator<T> extends ForwardingObject implements Iterator<T> {
    /**
     * Called on every operation, so it must return the same iterator each time or hasNext and next
     * would act on different iterators.
     */
    @Override
    public abstract Iterator<T> delegate();

    @Override // java.util.Iterator
    public boolean hasNext() {
        return delegate().hasNext();
    }

    @CanIgnoreReturnValue
    @NullabilityUnknown
    @Override // java.util.Iterator
    public T next() {
        return delegate().next();
    }

    @Override // java.util.Iterator
    public void remove() {
        delegate().remove();
    }
}
