/*
 * Collects entries into a HashMap sized for the expected count and hands out a read-only view.
 * build returns Collections.emptyMap when nothing was added. Otherwise the view wraps the
 * builder's own map, so later put or putAll calls show through maps that were already built.
 */
package com.cyvodex.ad;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Map;

public final class ImmutableMapBuilder<K, V> {

    public final Map<K, V> map;

    public ImmutableMapBuilder(int size) {
        this.map = Maps.newHashMapWithExpectedSize(size);
    }

    public static <K, V> ImmutableMapBuilder<K, V> create(int size) {
        return new ImmutableMapBuilder<K, V>(size);
    }

    public Map<K, V> build() {
        if (this.map.isEmpty()) {
            return Collections.emptyMap();
        }
        return Collections.unmodifiableMap(this.map);
    }

    /**
     * A later put for an equal key replaces the earlier value.
     */
    public ImmutableMapBuilder<K, V> put(K key, V value) {
        this.map.put(key, value);
        return this;
    }

    public ImmutableMapBuilder<K, V> putAll(Map<K, V> otherMap) {
        this.map.putAll(otherMap);
        return this;
    }
}
