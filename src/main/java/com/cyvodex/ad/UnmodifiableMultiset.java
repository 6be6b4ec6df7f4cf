package com.cyvodex.ad;

import java.util.Set;

/**
 * Only i applies the transformer; k, n and l pass objects through unchanged.
 */
public class UnmodifiableMultiset extends Z84 implements
        Yu {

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
    public static Yu unmodifiableMultiset(Yu collection,
                                          v94 transformer) {
        return new UnmodifiableMultiset(collection, transformer);
    }

    public UnmodifiableMultiset(Yu collection,
                                v94 transformer) {
        super(collection, transformer);
    }

    // The object is transformed before it reaches the decorated collection.
    @Override
    public boolean i(Object o, int i) {
        Object o1 = e(o);
        return getDelegate().i(o1, i);
    }

    @Override
    public boolean k(Object o, int i) {
        // Unlike i, k forwards o without transforming it.
        return getDelegate().k(o, i);
    }

    @Override
    public Set l() {
        // The delegate's l() set is wrapped by m94.g together with c.
        return m94.g(getDelegate().l(),
                c);
    }

    public Yu getDelegate() {
        // Casts the inherited b to Yu; any other type there throws ClassCastException.
        return (Yu) b;
    }

    @Override
    public int n(Object object) {
        // Looks up the raw object, not its transformed form.
        return getDelegate().n(object);
    }

}
