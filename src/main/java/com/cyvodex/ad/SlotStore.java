/*
 * Holds up to ten int settings, each in a slot i whose bit 1 << i in setMask records that it was
 * set, with matching bits in primaryFlags and secondaryFlags for two per-slot flags. set writes a
 * value and its flags together, the getters return a slot's value only when its bit is present and
 * the caller's default otherwise, copyFrom merges another store in, and reset clears everything.
 */
package com.cyvodex.ad;

import java.util.Arrays;

public final class SlotStore {
    public static final int ATTR_10A = 10;
    public static final int ATTR_1A = 1;
    public static final int ATTR_1B = 1;
    public static final int ATTR_1C = 1;
    public static final int ATTR_1D = 1;
    public static final int ATTR_2A = 2;
    public static final int ATTR_2B = 2;
    public static final int ATTR_3 = 3;
    public static final int ATTR_4 = 4;
    public static final int ATTR_5A = 5;
    public static final int ATTR_5B = 5;
    public static final int ATTR_6A = 6;
    public static final int ATTR_6B = 6;
    public static final int ATTR_7 = 7;
    public static final int ATTR_8 = 8;
    public static final int FLAG_PRIMARY = 1;
    public static final int FLAG_SECONDARY = 2;
    public static final int MAX_SIZE = 10;
    public static final int MAX_VALUE_BIT = 65536;
    public int setMask;
    public int primaryFlags;
    public int secondaryFlags;
    /**
     * The length of 10 is the bound that set() checks before writing.
     */
    public final int[] values = new int[10];

    public SlotStore() {
    }

    public int getOrDefault1(int i) {
        // Mask 2 is 1 << 1, so this reads slot 1; each getOrDefaultN tests bit 1 << N, so setMask
        // 6 makes slots 1 and 2 present.
        return (this.setMask & 2) != 0 ? this.values[1] : i;
    }

    public int getOrDefault2(int i) {
        return (this.setMask & 4) != 0 ? this.values[2] : i;
    }

    public int getOrDefault3(int i) {
        return (this.setMask & 8) != 0 ? this.values[3] : i;
    }

    public boolean isSecondaryFlagSet(int i) {
        return (this.secondaryFlags & (1 << i)) != 0;
    }

    // Bit 1 of the result is the secondary flag, bit 0 the primary flag.
    public int getFlags(int i) {
        return (isSecondaryFlagSet(i) ? 2 : 0) | (isPrimaryFlagSet(i) ? 1 : 0);
    }

    public boolean isPrimaryFlagSet(int i) {
        return (this.primaryFlags & (1 << i)) != 0;
    }

    public boolean isSet(int i) {
        return (this.setMask & (1 << i)) != 0;
    }

    public int getOrDefault4(int i) {
        return (this.setMask & 16) != 0 ? this.values[4] : i;
    }

    public int getOrDefault5(int i) {
        return (this.setMask & 32) != 0 ? this.values[5] : i;
    }

    public int getOrDefaultFromSlot5(int i) {
        return (this.setMask & 32) != 0 ? this.values[5] : i;
    }

    public int getOrDefault6(int i) {
        return (this.setMask & 64) != 0 ? this.values[6] : i;
    }

    public int getOrDefaultFromSlot6(int i) {
        return (this.setMask & 64) != 0 ? this.values[6] : i;
    }

    public int getOrDefault7(int i) {
        return (this.setMask & 128) != 0 ? this.values[7] : i;
    }

    public int getOrDefault8(int i) {
        return (this.setMask & 256) != 0 ? this.values[8] : i;
    }

    // Slot 10 lies beyond the value array; set() never marks it, so this reads 0.
    public boolean isSlot10Flagged() {
        return (((this.setMask & 1024) != 0 ? this.values[10] : 0) & 1) != 0;
    }

    public int getSlot1OrNegative() {
        // Returns -1 instead of a caller default when slot 1 is absent.
        return (this.setMask & 2) != 0 ? this.values[1] : -1;
    }

    public boolean getBooleanOrDefault2(boolean z) {
        // An absent slot falls back to z as 1 or 0; either way only the exact value 1 gives true,
        // so a stored 2 reads false.
        return ((this.setMask & 4) != 0 ? this.values[2] : (z ? 1 : 0)) == 1;
    }

    // Stores a value with its flags; slots outside the array are ignored.
    public SlotStore set(int i, int i2, int i3) {
        int[] iArr = this.values;
        if (i >= iArr.length) {
            return this;
        }
        int i4 = 1 << i;
        this.setMask = i4 | this.setMask;
        if ((i2 & 1) != 0) {
            this.primaryFlags |= i4;
        } else {
            // i4 ^ -1 equals ~i4 and clears only this slot's bit, so each set replaces the slot's
            // earlier flags; set(3, 2, 7) adds 8 to setMask, clears primary bit 3, sets secondary
            // bit 3 and stores 7.
            this.primaryFlags &= i4 ^ -1;
        }
        if ((i2 & 2) != 0) {
            this.secondaryFlags |= i4;
        } else {
            this.secondaryFlags &= i4 ^ -1;
        }
        iArr[i] = i3;
        return this;
    }

    public void copyFrom(SlotStore slotStore) {
        // Only slots present in the source are copied, with their flags; slots present here but
        // absent there are kept, so this merges rather than replaces.
        for (int i = 0; i < 10; i++) {
            if (slotStore.isSet(i)) {
                set(i, slotStore.getFlags(i), slotStore.getValue(i));
            }
        }
    }

    public int getValue(int i) {
        // Ignores setMask; an unset slot reads 0, since this class writes values only in set(),
        // which also marks the slot, and reset zeroes both.
        return this.values[i];
    }

    public int count() {
        // Counts present slots, so setMask 10 (bits 1 and 3) gives 2.
        return Integer.bitCount(this.setMask);
    }

    public void reset() {
        this.secondaryFlags = 0;
        this.primaryFlags = 0;
        this.setMask = 0;
        Arrays.fill(this.values, 0);
    }
}
