package com.cyvodex.ad;

import java.util.Iterator;

public final class IteratorFactoryIterable<T> implements Iterable<IndexedValue<T>>, ListMarker {

    @NonNull
    public final Function0<Iterator<T>> iteratorFactory;

    public IteratorFactoryIterable(@NonNull Function0<? extends Iterator<? extends T>> iteratorFactory) {
        Intrinsics.checkNotNullParameter(iteratorFactory, "iteratorFactory");
        this.iteratorFactory = (Function0<Iterator<T>>) (Function0) iteratorFactory;
    }

    @Override // java.lang.Iterable
    @NonNull
    public Iterator<IndexedValue<T>> iterator() {
        // Each call gets a fresh source iterator from the factory, so this iterable can be
        // traversed more than once.
        return new IteratorWrapper<>(this.iteratorFactory.invoke());
    }
}
