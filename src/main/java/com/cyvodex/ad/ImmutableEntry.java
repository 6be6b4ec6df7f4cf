/*
 * Map entry whose key and value are fixed at construction. setValue always throws
 * UnsupportedOperationException, so the entry can be shared without being changed through this
 * API.
 */
package com.cyvodex.ad;

import java.io.Serializable;

@BG0
@GwtCompatible(serializable = true)
public class ImmutableEntry<K, V> extends AbstractMapEntry<K, V> implements Serializable {
    private static final long serialVersionUID = 0;
    @KJ2
    public final K key;
    @KJ2
    public final V value;

    /**
     * Stores the arguments as given, with no null check.
     */
    public ImmutableEntry(@KJ2 K key, @KJ2 V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    @KJ2
    public final K getKey() {
        return this.key;
    }

    @Override
    @KJ2
    public final V getValue() {
        return this.value;
    }

    @Override
    @KJ2
    public final V setValue(@KJ2 V v) {
        throw new UnsupportedOperationException();
    }
}
