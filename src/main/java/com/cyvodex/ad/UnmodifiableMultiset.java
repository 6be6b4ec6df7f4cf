package com.cyvodex.ad;

import java.util.Set;
import org.apache.commons.collections.Bag;
import org.apache.commons.collections.Transformer;
import org.apache.commons.collections.collection.TransformedCollection;
import org.apache.commons.collections.set.TransformedSet;

/**
 * Only add applies the transformer; remove, getCount and uniqueSet pass objects through unchanged.
 */
public class UnmodifiableMultiset extends TransformedCollection implements
        Bag {

    /**
     * Serialization version
     */
    private static final long serialVersionUID = 5421170911299074185L;

    /**
     * Factory method that wraps the given collection with the given transformer.
     *
     * @param collection  the collection to decorate
     * @param transformer the transformer applied to added objects
     * @return a new decorated collection
     */
    public static Bag unmodifiableMultiset(Bag collection,
                                          Transformer transformer) {
        return new UnmodifiableMultiset(collection, transformer);
    }

    public UnmodifiableMultiset(Bag collection,
                                Transformer transformer) {
        super(collection, transformer);
    }

    // The object is transformed before it reaches the decorated collection.
    @Override
    public boolean add(Object o, int i) {
        Object o1 = transform(o);
        return getDelegate().add(o1, i);
    }

    @Override
    public boolean remove(Object o, int i) {
        // Unlike add, remove forwards o without transforming it.
        return getDelegate().remove(o, i);
    }

    @Override
    public Set uniqueSet() {
        // The delegate's uniqueSet() is wrapped by TransformedSet.decorate together with transformer.
        return TransformedSet.decorate(getDelegate().uniqueSet(),
                transformer);
    }

    public Bag getDelegate() {
        // Casts the inherited collection to Bag; any other type there throws ClassCastException.
        return (Bag) collection;
    }

    @Override
    public int getCount(Object object) {
        // Looks up the raw object, not its transformed form.
        return getDelegate().getCount(object);
    }

}
