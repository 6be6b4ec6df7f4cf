package com.cyvodex.ad;

/**
 * Maps int keys to objects using two parallel arrays kept sorted by key and searched by binary
 * search. Removal only marks a slot with the shared DELETED sentinel and sets garbageNeeded; gc()
 * later moves the live entries to the front. Index-based readers such as size, keyAt, valueAt,
 * indexOfKey and setValueAt compact first, so their indices count only live entries. get, put and
 * delete search the uncompacted arrays and treat DELETED as absent.
 */
public class SparseObjectArray<E> implements Cloneable {
    /**
     * Matched by identity, so no caller value can be mistaken for it.
     */
    public static final Object DELETED = new Object();
    public boolean garbageNeeded;
    public int[] keys;
    public int size;
    public Object[] values;

    public SparseObjectArray() {
        this(10);
    }

    public SparseObjectArray(int i) {
        this.garbageNeeded = false;
        // A capacity of zero uses shared empty arrays, so the first insert must allocate. Other
        // capacities are rounded by idealIntArraySize.
        if (i == 0) {
            this.keys = ArrayHelpers.EMPTY_INTS;
            this.values = ArrayHelpers.EMPTY_OBJECTS;
        } else {
            int e = ArrayHelpers.idealIntArraySize(i);
            this.keys = new int[e];
            this.values = new Object[e];
        }
        this.size = 0;
    }

    public void append(int i, E e) {
        int i2 = this.size;
        // Fast path: when the map is empty or the key is larger than the last key, the entry is
        // written at the end without shifting. For keys [2,5], append(7) lands at index 2, while
        // append(3) goes through put.
        if (i2 == 0 || i > this.keys[i2 - 1]) {
            // Compacting is tried only when the arrays are full, so deleted slots are reclaimed
            // before growing.
            if (this.garbageNeeded && this.size >= this.keys.length) {
                gc();
            }
            int i3 = this.size;
            if (i3 >= this.keys.length) {
                int e2 = ArrayHelpers.idealIntArraySize(i3 + 1);
                int[] iArr = new int[e2];
                Object[] objArr = new Object[e2];
                int[] iArr2 = this.keys;
                System.arraycopy(iArr2, 0, iArr, 0, iArr2.length);
                Object[] objArr2 = this.values;
                System.arraycopy(objArr2, 0, objArr, 0, objArr2.length);
                this.keys = iArr;
                this.values = objArr;
            }
            this.keys[i3] = i;
            this.values[i3] = e;
            this.size = i3 + 1;
            return;
        }
        put(i, e);
    }

    public void clear() {
        int i = this.size;
        Object[] objArr = this.values;
        // Values are nulled so the objects can be garbage-collected; stale keys stay but lie
        // beyond size.
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = null;
        }
        this.size = 0;
        this.garbageNeeded = false;
    }

    @Override
    public SparseObjectArray<E> clone() {
        try {
            SparseObjectArray<E> sparseObjectArray = (SparseObjectArray) super.clone();
            // Cloning the arrays stops the copy and the original from sharing storage; the value
            // objects themselves are still shared.
            sparseObjectArray.keys = (int[]) this.keys.clone();
            sparseObjectArray.values = (Object[]) this.values.clone();
            return sparseObjectArray;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public boolean containsKey(int i) {
        return indexOfKey(i) >= 0;
    }

    public boolean containsValue(E e) {
        return indexOfValue(e) >= 0;
    }

    @Deprecated
    public void remove(int i) {
        delete(i);
    }

    /**
     * Two-index compaction: i3 reads and i2 writes. With keys [1,3,4] and values [a,DELETED,c],
     * the result is keys [1,4], values [a,c,null] and size 2.
     */
    public final void gc() {
        int i = this.size;
        int[] iArr = this.keys;
        Object[] objArr = this.values;
        int i2 = 0;
        for (int i3 = 0; i3 < i; i3++) {
            Object obj = objArr[i3];
            if (obj != DELETED) {
                if (i3 != i2) {
                    iArr[i2] = iArr[i3];
                    objArr[i2] = obj;
                    objArr[i3] = null;
                }
                i2++;
            }
        }
        this.garbageNeeded = false;
        this.size = i2;
    }

    @Nullable3
    public E get(int i) {
        return get(i, null);
    }

    public E get(int i, E e) {
        // No compaction here; a DELETED hit returns the default, the same as a missing key.
        int a = ArrayHelpers.binarySearch(this.keys, this.size, i);
        if (a >= 0) {
            Object obj = this.values[a];
            if (obj != DELETED) {
                return (E) obj;
            }
        }
        return e;
    }

    public int indexOfKey(int i) {
        if (this.garbageNeeded) {
            gc();
        }
        return ArrayHelpers.binarySearch(this.keys, this.size, i);
    }

    public int indexOfValue(E e) {
        if (this.garbageNeeded) {
            gc();
        }
        int i = 0;
        while (true) {
            int i2 = this.size;
            if (i >= i2) {
                return -1;
            }
            // Values are compared by identity, not equals, and the first match wins.
            if (this.values[i] == e) {
                return i;
            }
            i++;
        }
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    public int keyAt(int i) {
        if (this.garbageNeeded) {
            gc();
        }
        return this.keys[i];
    }

    public void put(int i, E e) {
        int a = ArrayHelpers.binarySearch(this.keys, this.size, i);
        // An exact key hit overwrites even a DELETED slot, which brings that key back.
        if (a >= 0) {
            this.values[a] = e;
            return;
        }
        // The negative miss result is inverted to get the insertion index.
        int i2 = ~a;
        int i3 = this.size;
        // If the insertion slot holds DELETED, it is reused without shifting, because the new key
        // still fits between its neighbours. With keys [2,5,9] and 5 deleted, put(4) overwrites
        // index 1.
        if (i2 >= i3 || this.values[i2] != DELETED) {
            if (this.garbageNeeded && i3 >= this.keys.length) {
                gc();
                // Compaction moves entries, so the insertion index must be searched again.
                i2 = ~ArrayHelpers.binarySearch(this.keys, this.size, i);
            }
            int i4 = this.size;
            if (i4 >= this.keys.length) {
                int e2 = ArrayHelpers.idealIntArraySize(i4 + 1);
                int[] iArr = new int[e2];
                Object[] objArr = new Object[e2];
                int[] iArr2 = this.keys;
                System.arraycopy(iArr2, 0, iArr, 0, iArr2.length);
                Object[] objArr2 = this.values;
                System.arraycopy(objArr2, 0, objArr, 0, objArr2.length);
                this.keys = iArr;
                this.values = objArr;
            }
            int i5 = this.size;
            // Entries from the insertion index on are shifted right by one to open the slot.
            if (i5 - i2 != 0) {
                int[] iArr3 = this.keys;
                int i6 = i2 + 1;
                System.arraycopy(iArr3, i2, iArr3, i6, i5 - i2);
                Object[] objArr3 = this.values;
                System.arraycopy(objArr3, i2, objArr3, i6, this.size - i2);
            }
            this.keys[i2] = i;
            this.values[i2] = e;
            this.size++;
            return;
        }
        this.keys[i2] = i;
        this.values[i2] = e;
    }

    public void putAll(@NonNull3 SparseObjectArray<? extends E> sparseObjectArray) {
        int size2 = sparseObjectArray.size();
        for (int i = 0; i < size2; i++) {
            // The source's keyAt and valueAt compact it first, so only live entries are copied.
            put(sparseObjectArray.keyAt(i), sparseObjectArray.valueAt(i));
        }
    }

    @Nullable3
    public E putIfAbsent(int i, E e) {
        // A stored null counts as absent and gets replaced; the old non-null value, or null, is
        // returned.
        E e2 = get(i);
        if (e2 == null) {
            put(i, e);
        }
        return e2;
    }

    /**
     * Deleting a missing or already deleted key changes nothing.
     */
    public void delete(int i) {
        int a = ArrayHelpers.binarySearch(this.keys, this.size, i);
        if (a >= 0) {
            Object[] objArr = this.values;
            Object obj = objArr[a];
            Object obj2 = DELETED;
            if (obj != obj2) {
                objArr[a] = obj2;
                this.garbageNeeded = true;
            }
        }
    }

    public boolean remove(int i, Object obj) {
        int indexOfKey = indexOfKey(i);
        if (indexOfKey < 0) {
            return false;
        }
        E valueAt = valueAt(indexOfKey);
        // The value matches by identity or equals; indexOfKey has already compacted, so the index
        // points at a live entry.
        if (obj != valueAt && (obj == null || !obj.equals(valueAt))) {
            return false;
        }
        removeAt(indexOfKey);
        return true;
    }

    public void removeAt(int i) {
        Object[] objArr = this.values;
        Object obj = objArr[i];
        Object obj2 = DELETED;
        if (obj != obj2) {
            objArr[i] = obj2;
            this.garbageNeeded = true;
        }
    }

    public void removeRange(int i, int i2) {
        // The second argument is a count, clamped to size. removeRange(3,5) with size 6 marks
        // indices 3 to 5.
        int min = Math.min(this.size, i + i2);
        for (int i3 = i; i3 < min; i3++) {
            removeAt(i3);
        }
    }

    @Override
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }
        // Space for about 28 characters per entry is reserved up front; a value that is the map
        // itself prints as "(this Map)" so toString cannot recurse.
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(i));
            sb.append('=');
            E valueAt = valueAt(i);
            if (valueAt != this) {
                sb.append(valueAt);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    @Nullable3
    public E replace(int i, E e) {
        // Null is returned both for an absent key and for a stored null.
        int indexOfKey = indexOfKey(i);
        if (indexOfKey < 0) {
            return null;
        }
        Object[] eArr = this.values;
        Object e2 = eArr[indexOfKey];
        eArr[indexOfKey] = e;
        return (E) e2;
    }

    public boolean replace(int i, E e, E e2) {
        int indexOfKey = indexOfKey(i);
        if (indexOfKey < 0) {
            return false;
        }
        E valueAt = valueAt(indexOfKey);
        if (valueAt != e && (e == null || !e.equals(valueAt))) {
            return false;
        }
        this.values[indexOfKey] = e2;
        return true;
    }

    /**
     * The index refers to post-compaction positions, like keyAt.
     */
    public void setValueAt(int i, E e) {
        if (this.garbageNeeded) {
            gc();
        }
        this.values[i] = e;
    }

    public int size() {
        if (this.garbageNeeded) {
            gc();
        }
        return this.size;
    }

    public E valueAt(int i) {
        if (this.garbageNeeded) {
            gc();
        }
        return (E) this.values[i];
    }
}
