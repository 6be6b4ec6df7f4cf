/*
 * Keeps entries in memory under two indexes that putEntry keeps in step. entriesByKey maps each
 * key, in sorted order, to its stored entry, which records the int it was written with.
 * keysByGroup maps that int to the keys last written with it. removeGroup drops every entry
 * written under one int, while the find methods scan the sorted map for entries whose recorded int
 * exceeds a caller's threshold.
 */
package com.cyvodex.ad;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;

public class InMemoryEntryStore implements EntryStore {
    public final Map<Integer, Set<EntryKey>> keysByGroup = new HashMap();
    public final TreeMap<EntryKey, StoredEntry> entriesByKey = new TreeMap<>();

    @Override
    public void removeGroup(int i) {
        if (this.keysByGroup.containsKey(Integer.valueOf(i))) {
            Set<EntryKey> set = this.keysByGroup.get(Integer.valueOf(i));
            this.keysByGroup.remove(Integer.valueOf(i));
            Iterator<EntryKey> it = set.iterator();
            while (it.hasNext()) {
                this.entriesByKey.remove(it.next());
            }
        }
    }

    @Override
    public void putEntries(int i, Map<EntryKey, EntryValue> map) {
        for (Map.Entry<EntryKey, EntryValue> entry : map.entrySet()) {
            EntryValue value = entry.getValue();
            Object[] formatArgs = {entry.getKey()};
            // Each value passes through Checks.checkNotNull, with the key as the message argument,
            // before being stored.
            putEntry(i, Checks.checkNotNull(value, "null value for key: %s", formatArgs));
        }
    }

    public final void putEntry(int i, EntryValue entryValue) {
        StoredEntry entry = this.entriesByKey.get(entryValue.getKey());
        if (entry != null) {
            // A rewritten key leaves the set of the int it was stored under, so each key sits in
            // exactly one set; this lookup relies on that set existing.
            this.keysByGroup.get(Integer.valueOf(entry.getVersion())).remove(entryValue.getKey());
        }
        this.entriesByKey.put(entryValue.getKey(), StoredEntry.of(i, entryValue));
        if (this.keysByGroup.get(Integer.valueOf(i)) == null) {
            this.keysByGroup.put(Integer.valueOf(i), new HashSet());
        }
        this.keysByGroup.get(Integer.valueOf(i)).add(entryValue.getKey());
    }

    @Override
    public Map<EntryKey, StoredEntry> getEntries(SortedSet<EntryKey> sortedSet) {
        HashMap map = new HashMap();
        for (EntryKey entryKey : sortedSet) {
            StoredEntry entry = this.entriesByKey.get(entryKey);
            if (entry != null) {
                map.put(entryKey, entry);
            }
        }
        return map;
    }

    @Override
    public Map<EntryKey, StoredEntry> findByPattern(KeyPattern keyPattern, int i) {
        HashMap map = new HashMap();
        int childSegmentCount = keyPattern.segmentCount() + 1;
        // Starts at the first key not below the pattern's key; the break below relies on matching
        // keys lying next to each other in sorted order.
        SortedMap<EntryKey, StoredEntry> tail = this.entriesByKey.tailMap(EntryKey.of(keyPattern.valueOr("")));
        for (StoredEntry storedEntry : tail.values()) {
            EntryKey key = storedEntry.getKey();
            if (!keyPattern.matches(key.getPath())) {
                break;
            }
            // Keeps only direct children: for a two-segment pattern, three-segment keys with a
            // recorded int above i.
            if (key.getPath().segmentCount() == childSegmentCount && storedEntry.getVersion() > i) {
                map.put(storedEntry.getKey(), storedEntry);
            }
        }
        return map;
    }

    @Override
    public Map<EntryKey, StoredEntry> findByGroup(String str, int i, int i2) {
        TreeMap treeMap = new TreeMap();
        for (StoredEntry storedEntry : this.entriesByKey.values()) {
            if (storedEntry.getKey().getGroup().equals(str) && storedEntry.getVersion() > i) {
                Map map = (Map) treeMap.get(Integer.valueOf(storedEntry.getVersion()));
                if (map == null) {
                    map = new HashMap();
                    treeMap.put(Integer.valueOf(storedEntry.getVersion()), map);
                }
                map.put(storedEntry.getKey(), storedEntry);
            }
        }
        HashMap result = new HashMap();
        Iterator it = treeMap.values().iterator();
        while (it.hasNext()) {
            result.putAll((Map) it.next());
            // Whole buckets are added in ascending order before the size check, so the limit can
            // be passed: with i2 of 3 and two buckets of two entries, four are returned.
            if (result.size() >= i2) {
                break;
            }
        }
        return result;
    }

    @Override
    @Nullable3
    public StoredEntry getEntry(EntryKey entryKey) {
        return this.entriesByKey.get(entryKey);
    }
}
