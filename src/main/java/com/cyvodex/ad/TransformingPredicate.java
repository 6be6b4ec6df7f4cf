/*
 * A Commons Collections predicate decorator that passes each input through a transformer and then
 * evaluates the wrapped predicate on the result. create rejects a null transformer or predicate
 * with NullPointerException, and the public constructor does no such check. Serializing an
 * instance also needs both wrapped objects to be serializable.
 */
package com.cyvodex.ad;
import org.apache.commons.collections4.Predicate;
import org.apache.commons.collections4.Transformer;
import org.apache.commons.collections4.functors.PredicateDecorator;

import java.io.Serializable;

public final class TransformingPredicate<T> implements PredicateDecorator<T>, Serializable {

    private static final long serialVersionUID = -5596090919668315834L;

    public final Predicate<? super T> predicate;

    public final Transformer<? super T, ? extends T> transformer;

    public static <T> Predicate<T> create(Transformer<? super T, ? extends T> transformer, Predicate<? super T> predicate) {
        if (transformer == null) {
            throw new NullPointerException("The transformer to call must not be null");
        } else if (predicate == null) {
            throw new NullPointerException("The predicate to call must not be null");
        } else {
            return new TransformingPredicate<T>(transformer, predicate);
        }
    }

    @Override
    public boolean evaluate(T object) {
        object = transformer.transform(object);
        return predicate.evaluate(object);
    }

    @Override
    public Predicate<? super T>[] getPredicates() {
        return new Predicate[]{predicate};
    }

    public Transformer<? super T, ? extends T> getTransformer() {
        return transformer;
    }

    public TransformingPredicate(Transformer<? super T, ? extends T> transformer, Predicate<? super T> predicate) {
        super();
        this.transformer = transformer;
        this.predicate = predicate;
    }
}
