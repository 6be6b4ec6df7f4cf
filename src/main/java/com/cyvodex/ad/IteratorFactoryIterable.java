/*
 * Turns a factory of iterators into an iterable of index-value pairs. Each iterator() call invokes
 * the factory again and wraps the result in an IndexingIterator, which pairs each element with a
 * running index starting at 0.
 */
package com.cyvodex.ad;

import java.util.Iterator;

import androidx.annotation.NonNull;
import kotlin.collections.IndexedValue;
import kotlin.collections.IndexingIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class IteratorFactoryIterable<T> implements Iterable<IndexedValue<T>>, KMappedMarker {

    @NonNull
    public final Function0<Iterator<T>> iteratorFactory;

    public IteratorFactoryIterable(@NonNull Function0<? extends Iterator<? extends T>> iteratorFactory) {
        Intrinsics.checkNotNullParameter(iteratorFactory, "iteratorFactory");
        this.iteratorFactory = (Function0<Iterator<T>>) (Function0) iteratorFactory;
    }

    @Override // java.lang.Iterable
    @NonNull
    public Iterator<IndexedValue<T>> iterator() {
        // Iterating more than once visits fresh data only if the factory returns a new iterator on
        // each call.
        return (Iterator<IndexedValue<T>>) (Iterator) new IndexingIterator<>(this.iteratorFactory.invoke());
    }
}
