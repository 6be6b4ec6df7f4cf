/*
 * Lazily maps one Sequence to another, passing each element and its zero-based position to a
 * two-argument function. Each iterator() call returns a new inner iterator that opens its own
 * iterator over the source, so every pass restarts numbering at zero. Nothing is transformed until
 * next() is called. The static getters let the inner class read the enclosing instance's fields,
 * and removal is rejected.
 */
package com.cyvodex.ad;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;
import org.jetbrains.annotations.NotNull;

public final class IndexingSequence<T, R> implements Sequence<R> {
    @NotNull
    public final Sequence<T> sequence;
    @NotNull
    public final Function2<Integer, T, R> transformer;

    public IndexingSequence(@NotNull Sequence<? extends T> sequence, @NotNull Function2<? super Integer, ? super T, ? extends R> transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        // These casts only narrow wildcard generics. They are unchecked and do nothing at run
        // time.
        this.sequence = (Sequence<T>)sequence;
        this.transformer = (Function2<Integer, T, R>)transformer;
    }

    public static final Sequence getSequence(IndexingSequence indexingSequence) {
        return indexingSequence.sequence;
    }

    public static final Function2 getTransformer(IndexingSequence indexingSequence) {
        return indexingSequence.transformer;
    }

    @Override
    @NotNull
    public Iterator<R> iterator() {
        final class IndexedIterator implements Iterator<R>, KMappedMarker {
            /**
             * Initialised when the iterator is created, so the source is iterated afresh once per
             * iterator() call.
             */
            public final Iterator<T> sourceIterator = IndexingSequence.getSequence(IndexingSequence.this).iterator();
            /**
             * Starts at 0 and is the position the next call to next() will pass to the
             * transformer.
             */
            public int index;

            public final int getIndex() {
                return this.index;
            }

            public final Iterator<T> getSourceIterator() {
                return this.sourceIterator;
            }

            @Override
            public boolean hasNext() {
                // Defers wholly to the source and never calls the transformer.
                return this.sourceIterator.hasNext();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            public final void setIndex(int index) {
                this.index = index;
            }

            @Override
            public R next() {
                Function2 transformer = IndexingSequence.getTransformer(IndexingSequence.this);
                int currentIndex = this.index;
                // The index advances before the source element is fetched. It goes negative only
                // after wrapping past Integer.MAX_VALUE elements, and only then is CollectionsKt.throwIndexOverflow() called.
                this.index = currentIndex + 1;
                if (currentIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                // With source elements a and b, successive calls give transformer(0, a) and then
                // transformer(1, b). If the source is exhausted, sourceIterator.next() throws
                // after index has already advanced.
                return (R)transformer.invoke(currentIndex, this.sourceIterator.next());
            }
        }

        return new IndexedIterator();
    }
}
