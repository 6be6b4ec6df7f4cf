/*
 * Wraps a commons-collections Bag so a subclass can override chosen operations while the rest pass
 * through unchanged; plain Collection calls are forwarded by the decorator base, and the
 * bag-specific calls here go through decorated().
 */
package com.cyvodex.ad;

import java.util.Set;

import org.apache.commons.collections4.Bag;
import org.apache.commons.collections4.collection.AbstractCollectionDecorator;

public abstract class ForwardingMultiset<E> extends AbstractCollectionDecorator<E> implements Bag<E> {
    private static final long serialVersionUID = -3768146017343785417L;

    /**
     * Leaves the delegate unset, so the subclass must supply one through the base before any
     * forwarding call runs.
     */
    public ForwardingMultiset() {
    }

    public ForwardingMultiset(Bag<E> delegate) {
        super(delegate);
    }

    @Override
    public Bag<E> decorated() {
        // Narrows the delegate to Bag, and every override below forwards to it.
        return (Bag<E>) super.decorated();
    }

    @Override
    public boolean equals(Object object) {
        // The identity check skips the delegate when an object is compared with itself; otherwise
        // equality and hashCode both come from the delegate and so stay consistent.
        return object == this || decorated().equals(object);
    }

    @Override
    public int hashCode() {
        return decorated().hashCode();
    }

    @Override
    public boolean add(E element, int occurrences) {
        return decorated().add(element, occurrences);
    }

    @Override
    public boolean remove(Object element, int occurrences) {
        return decorated().remove(element, occurrences);
    }

    @Override
    public Set<E> uniqueSet() {
        return decorated().uniqueSet();
    }

    @Override
    public int getCount(Object element) {
        return decorated().getCount(element);
    }
}
