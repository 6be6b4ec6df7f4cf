package com.cyvodex.ad;

import java.util.Iterator;

@PlatformCompatible
@NonnullElements
public abstract class ForwardingIterator<T> extends ForwardingBase implements Iterator<T> {
    @Override
    public abstract Iterator<T> delegate();

    @Override // java.util.Iterator
    public boolean hasNext() {
        return delegate().hasNext();
    }

    @IgnorableResult
    @NullnessParam
    @Override // java.util.Iterator
    public T next() {
        return delegate().next();
    }

    @Override // java.util.Iterator
    public void remove() {
        delegate().remove();
    }
}
