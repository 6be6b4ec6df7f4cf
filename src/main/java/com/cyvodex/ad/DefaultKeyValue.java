/*
 * Mutable key-value pair on top of commons-collections AbstractKeyValue. It can be built empty,
 * from a key and value, or by copying a Map.Entry or another KeyValue. Setters return the previous
 * value and refuse the pair itself. Equality and hashing use the same null-safe key and value
 * formula as Map.Entry, and toEntry wraps the pair as a DefaultMapEntry.
 */
package com.cyvodex.ad;
import org.apache.commons.collections.keyvalue.DefaultMapEntry;
import org.apache.commons.collections.KeyValue;
import org.apache.commons.collections.keyvalue.AbstractKeyValue;

import java.util.Map;

public class DefaultKeyValue extends AbstractKeyValue {
   public DefaultKeyValue() {
      super(null, null);
   }

   public DefaultKeyValue(final Object key, final Object value) {
      super(key, value);
   }

   public DefaultKeyValue(final Map.Entry entry) {
      super(entry.getKey(), entry.getValue());
   }

   public DefaultKeyValue(final KeyValue kv) {
      super(kv.getKey(), kv.getValue());
   }

   public Object setKey(final Object key) {
      // Storing the pair inside itself is refused because equals and hashCode would then call
      // themselves without end.
      if (key == this) {
         throw new IllegalArgumentException("DefaultKeyValue may not contain itself as a key.");
      }
      final Object original = this.key;
      this.key = key;
      return original;
   }

   public Object setValue(final Object value) {
      if (value == this) {
         throw new IllegalArgumentException("DefaultKeyValue may not contain itself as a value.");
      }
      final Object original = this.value;
      this.value = value;
      return original;
   }

   @Override
   public boolean equals(final Object other) {
      if (other == this) return true;
      // Only another DefaultKeyValue can be equal; a plain Map.Entry with the same key and value
      // is not.
      if (!(other instanceof DefaultKeyValue)) return false;

      final DefaultKeyValue that = (DefaultKeyValue) other;

      return (getKey() == null
              ? that.getKey() == null
              : getKey().equals(that.getKey()))
              && (getValue() == null
              ? that.getValue() == null
              : getValue().equals(that.getValue()));
   }

   @Override
   public int hashCode() {
      // XOR of the key and value hashes, with 0 for null, so equal pairs hash alike; a key and
      // value with the same hash give 0.
      return (getKey() == null ? 0 : getKey().hashCode()) ^
              (getValue() == null ? 0 : getValue().hashCode());
   }

   /**
    * @return Map.Entry representation of this DefaultKeyValue.
    */
   public Map.Entry toEntry() {
      return new DefaultMapEntry(this);
   }
}
