/*
 * Adds ordered key lookups, first and last keys, and a descending view.
 */
package com.cyvodex.ad;

public interface NavigableKeyMap extends IterableEntryMap {
    Object ceilingKey(Object key);

    OrderedEntryIterator descendingMap();

    Object firstKey();

    Object lastKey();

    Object floorKey(Object key);
}
