/*
 * Narrows Multimap so that entries, get, removeAll and replaceValues are typed to return Sets
 * rather than general collections; asMap and equals are redeclared with unchanged types.
 */
package com.cyvodex.ad;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

@BG0
@Cj1
public interface SetMultimap<K, V> extends Multimap<K, V> {
    @Override
    Map<K, Collection<V>> asMap();

    @Override
    boolean equals(@eQ Object obj);

    @Override
    Set<Map.Entry<K, V>> entries();

    @Override
    Set<V> get(@KJ2 K k);

    @Override
    @ZJ
    Set<V> removeAll(@eQ Object obj);

    @Override
    @ZJ
    Set<V> replaceValues(@KJ2 K k, Iterable<? extends V> iterable);
}
