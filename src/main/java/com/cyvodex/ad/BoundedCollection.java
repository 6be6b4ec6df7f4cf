/*
 * Collection that also reports its capacity and whether it is full.
 */
package com.cyvodex.ad;

import java.util.Collection;

public interface BoundedCollection<E> extends Collection<E> {
    boolean isFull();
    int maxSize();
}
