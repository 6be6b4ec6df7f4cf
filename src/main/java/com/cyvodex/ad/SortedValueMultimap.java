/*
 * Multimap contract whose value collection for each key is a sorted set; get, removeAll and
 * replaceValues narrow their return type to SortedSet.
 */
package com.cyvodex.ad;

import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.SortedSet;

@PortableType
@ElementsNonNullByDefault
public interface SortedValueMultimap<K, V> extends SetValuedMultimap<K, V> {
    @Override
    Map<K, Collection<V>> asMap();

    @Override
    SortedSet<V> get(@TypeParameterNullness K key);

    @Override
    @IgnorableResult
    SortedSet<V> removeAll(@CheckedNullable Object key);

    @Override
    @IgnorableResult
    SortedSet<V> replaceValues(@TypeParameterNullness K key, Iterable<? extends V> values);

    /**
     * Comparator that orders each key's values; the result may be null.
     */
    @CheckedNullable
    Comparator<? super V> valueComparator();
}
