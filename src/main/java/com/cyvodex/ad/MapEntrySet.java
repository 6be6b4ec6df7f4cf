/*
 * Presents the entries of a BidirectionalTreeMap as a Set, matched on the value side. contains and
 * remove find the node by the entry's value at index 1 and accept it only if the node's index-0
 * data equals the entry's key; remove then deletes that node. size and clear go straight to the
 * map, and iteration uses a ViewIterator over index 1.
 */
package com.cyvodex.ad;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet extends AbstractSet {
  public final BidirectionalTreeMap map;

  public MapEntrySet(BidirectionalTreeMap map) {
    this.map = map;
  }

  public static BidirectionalTreeMap getMap(MapEntrySet entrySet) {
    return entrySet.map;
  }

  @Override
  public void clear() {
    this.map.clear();
  }

  @Override
  public boolean contains(Object object) {
    if (!(object instanceof Map.Entry)) {
      return false;
    } else {
      // looks the entry up by its value, then checks that the stored key matches
      Map.Entry entry = (Map.Entry) object;
      Object key = entry.getKey();
      // The entry's value must be Comparable or the cast throws ClassCastException. A node found
      // under the same value but holding another key counts as absent, for example the entry (a,
      // 5) against a stored (b, 5).
      BidirectionalTreeMap.Node node = BidirectionalTreeMap.lookup(this.map, (Comparable) entry.getValue(), 1);
      return node != null && BidirectionalTreeMap.Node.getData(node, 0).equals(key);
    }
  }

  @Override
  public boolean remove(Object object) {
    if (!(object instanceof Map.Entry)) {
      return false;
    } else {
      Map.Entry entry = (Map.Entry) object;
      Object key = entry.getKey();
      BidirectionalTreeMap.Node node = BidirectionalTreeMap.lookup(this.map, (Comparable) entry.getValue(), 1);
      if (node != null && BidirectionalTreeMap.Node.getData(node, 0).equals(key)) {
        BidirectionalTreeMap.delete(this.map, node);
        return true;
      }
      return false;
    }
  }

  @Override
  public int size() {
    return this.map.size();
  }

  @Override
  public Iterator iterator() {
    // Index 1 matches the value-side lookups in contains and remove.
    return new ViewIterator(this, 1);
  }
}
