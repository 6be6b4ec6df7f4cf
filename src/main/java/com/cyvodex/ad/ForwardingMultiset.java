package com.cyvodex.ad;

import java.util.Set;

public abstract class ForwardingMultiset<E> extends q0<E> implements Xu<E> {
    private static final long serialVersionUID = -3768146017343785417L;

    public ForwardingMultiset() {
    }

    public ForwardingMultiset(Xu<E> delegate) {
        super(delegate);
    }

    @Override
    public Xu<E> c() {
        // Narrows the delegate to Xu, and every override below forwards to it.
        return (Xu) super.c();
    }

    @Override
    public boolean equals(Object object) {
        // Equality and the hash code both come from the delegate, which keeps the two consistent.
        return object == this || c().equals(object);
    }

    @Override
    public int hashCode() {
        return c().hashCode();
    }

    @Override
    public boolean i(E element, int occurrences) {
        return c().i(element, occurrences);
    }

    @Override
    public boolean k(Object element, int occurrences) {
        return c().k(element, occurrences);
    }

    @Override
    public Set<E> l() {
        return c().l();
    }

    @Override
    public int n(Object element) {
        return c().n(element);
    }
}
