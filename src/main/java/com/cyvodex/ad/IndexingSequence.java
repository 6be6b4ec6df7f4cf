package com.cyvodex.ad;

import java.util.Iterator;

/**
 * Lazily maps each element together with its zero-based position. For example, [a, b] yields
 * transformer(0, a), then transformer(1, b). Each iterator() call iterates the source again.
 */
public final class IndexingSequence<T, R> implements Fu3<R> {
    @Fs2
    public final Fu3<T> sequence;
    @Fs2
    public final Ma1<Integer, T, R> transformer;

    public IndexingSequence(@Fs2 Fu3<? extends T> sequence, @Fs2 Ma1<? super Integer, ? super T, ? extends R> transformer) {
        cF1.p(sequence, "sequence");
        cF1.p(transformer, "transformer");
        this.sequence = (Fu3<T>)sequence;
        this.transformer = (Ma1<Integer, T, R>)transformer;
    }

    public static final Fu3 getSequence(IndexingSequence indexingSequence) {
        return indexingSequence.sequence;
    }

    public static final Ma1 getTransformer(IndexingSequence indexingSequence) {
        return indexingSequence.transformer;
    }

    @Override
    @Fs2
    public Iterator<R> iterator() {
        final class IndexedIterator implements Iterator<R>, jL1 {
            public final Iterator<T> sourceIterator = IndexingSequence.getSequence(IndexingSequence.this).iterator();
            /**
             * Starts at 0 for every new iterator, so each pass indexes from zero.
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
                Ma1 transformer = IndexingSequence.getTransformer(IndexingSequence.this);
                int currentIndex = this.index;
                // The index advances before the source element is fetched. It goes negative only
                // after wrapping past Integer.MAX_VALUE elements, and only then is PU.Z() called.
                this.index = currentIndex + 1;
                if (currentIndex < 0) {
                    PU.Z();
                }

                return (R)transformer.invoke(currentIndex, this.sourceIterator.next());
            }
        }

        return new IndexedIterator();
    }
}
