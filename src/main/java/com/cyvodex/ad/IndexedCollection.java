/*
 * A raw-typed Collection that adds positional operations. insertAt and setAt take an element and
 * an index, indexOf finds an element's position, and asSet returns the contents as a Set.
 */
package com.cyvodex.ad;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public interface IndexedCollection extends Collection {

    @Override
    int size();

    @Override
    boolean add(Object object);

    @Override
    boolean remove(Object object);

    @Override
    Iterator iterator();

    @Override
    boolean containsAll(Collection objects);

    boolean insertAt(Object object, int index);

    Set asSet();

    boolean setAt(Object object, int index);

    @Override
    boolean retainAll(Collection objects);

    @Override
    boolean removeAll(Collection objects);

    int indexOf(Object object);

}
