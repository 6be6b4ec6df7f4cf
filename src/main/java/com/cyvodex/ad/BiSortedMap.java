/*
 * A bidirectional map whose keys stay sorted; its inverse is sorted too, ordered by the comparator
 * from valueComparator.
 */
package com.cyvodex.ad;

import com.google.common.collect.BiMap;
import java.util.Comparator;
import java.util.SortedMap;

public interface BiSortedMap<K, V> extends BiMap<K, V>, SortedMap<K, V> {
    @Override
    BiSortedMap<V, K> inverse();

    Comparator<? super V> valueComparator();
}
