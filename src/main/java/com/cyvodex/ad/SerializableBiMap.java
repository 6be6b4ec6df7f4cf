/*
 * Two-way map over a pair of HashMaps that supports Java serialisation, with inverse views created
 * as the same class so that they can be serialised too.
 */
package com.cyvodex.ad;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SerializableBiMap<K, V> extends DualMapBase<K, V> implements Serializable {
    private static final long serialVersionUID = 721969328361808L;

    public SerializableBiMap() {
        // Both directions start empty.
        super(new HashMap(), new HashMap());
    }

    public SerializableBiMap(Map<? extends K, ? extends V> map) {
        super(new HashMap(), new HashMap());
        // putAll fills both directions from the given map.
        putAll(map);
    }

    public SerializableBiMap(Map<K, V> map, Map<V, K> map2, TwoWayMap<V, K> inverse) {
        super(map, map2, inverse);
    }

    // Only the forward map is written; both maps are rebuilt from it on read.
    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        // Fresh maps must exist before putAll, which writes into both.
        this.normalMap = new HashMap();
        this.reverseMap = new HashMap();
        putAll((Map) objectInputStream.readObject());
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        objectOutputStream.writeObject(this.normalMap);
    }

    @Override
    public TwoWayMap<V, K> newInverse(Map<V, K> map, Map<K, V> map2, TwoWayMap<K, V> inverse) {
        // Called when the base class builds the inverse; the three arguments go straight to the
        // sharing constructor.
        return new SerializableBiMap<>(map, map2, inverse);
    }
}
