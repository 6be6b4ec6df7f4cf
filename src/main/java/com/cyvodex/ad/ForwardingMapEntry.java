/*
 * Wraps an existing Map.Entry and forwards every Map.Entry and KeyValue call to it. Subclasses can
 * override selected methods while the rest behave like the wrapped entry.
 */
package com.cyvodex.ad;
import org.apache.commons.collections4.KeyValue;

import java.util.Map;

public abstract class ForwardingMapEntry<K, V> implements Map.Entry<K, V>, KeyValue<K, V> {
    public final Map.Entry<K, V> entry;

    public ForwardingMapEntry(Map.Entry<K, V> mapEntry) {
        // Rejected here so that every forwarding method can call the entry without a null check of
        // its own.
        if (mapEntry == null) {
            throw new NullPointerException("Map Entry must not be null.");
        }
        this.entry = mapEntry;
    }

    public Map.Entry<K, V> getEntry() {
        return this.entry;
    }

    @Override // java.util.Map.Entry
    public boolean equals(Object obj) {
        // Comparing the wrapper with itself short-circuits; otherwise equality is whatever the
        // wrapped entry reports for obj.
        return obj == this || this.entry.equals(obj);
    }

    @Override // java.util.Map.Entry
    public K getKey() {
        return this.entry.getKey();
    }

    @Override // java.util.Map.Entry
    public V getValue() {
        return this.entry.getValue();
    }

    @Override // java.util.Map.Entry
    public int hashCode() {
        return this.entry.hashCode();
    }

    @Override // java.util.Map.Entry
    public V setValue(V value) {
        // Writes through to the wrapped entry, so for an entry taken from a live map, the map's
        // value changes too.
        return this.entry.setValue(value);
    }

    @Override // java.util.Map.Entry
    public String toString() {
        return this.entry.toString();
    }
}
