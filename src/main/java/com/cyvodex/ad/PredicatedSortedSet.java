package com.cyvodex.ad;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.set.PredicatedSet;

import java.util.Comparator;
import java.util.SortedSet;

/**
 * Decorates another <code>SortedSet</code>; the views it returns are
 * decorated with the same predicate.
 */
public class PredicatedSortedSet extends PredicatedSet implements SortedSet {

    /** Serialization version */
    private static final long serialVersionUID = -1675486811351124386L;
    /**
     * Factory method to create a predicated sorted set.
     *
     * @param set  the set to decorate
     * @param predicate  the predicate to use
     * @return a new predicated SortedSet
     */
    public static SortedSet decorate(SortedSet set, Predicate predicate) {
        // This wraps the given set without copying it.
        return new PredicatedSortedSet(set, predicate);
    }

    /**
     * Constructor that wraps (not copies).
     *
     * @param set  the set to decorate
     * @param predicate  the predicate to use
     */
    public PredicatedSortedSet(SortedSet set, Predicate predicate) {
        super(set, predicate);
    }

    /**
     * Gets the sorted set being decorated.
     *
     * @return the decorated sorted set
     */
    public SortedSet getDecorated() {
        // The cast holds because the only constructor accepts a SortedSet.
        return (SortedSet) collection;
    }

    // SortedSet interface
    //-------------------------------------------------------------------------

    public Comparator comparator() {
        // Per the SortedSet contract, null means natural ordering.
        return getDecorated().comparator();
    }

    public Object first() {
        // On an empty set, first() and last() throw NoSuchElementException per the SortedSet
        // contract.
        return getDecorated().first();
    }

    public SortedSet headSet(Object toElement) {
        SortedSet sub = getDecorated().headSet(toElement);
        // The view stays backed by the original set and gets the same predicate, so additions
        // through it are checked too.
        return new PredicatedSortedSet(sub, predicate);
    }

    public Object last() {
        return getDecorated().last();
    }

    public SortedSet subSet(Object fromElement, Object toElement) {
        SortedSet sub = getDecorated().subSet(fromElement, toElement);
        return new PredicatedSortedSet(sub, predicate);
    }

    public SortedSet tailSet(Object fromElement) {
        SortedSet sub = getDecorated().tailSet(fromElement);
        return new PredicatedSortedSet(sub, predicate);
    }

}
