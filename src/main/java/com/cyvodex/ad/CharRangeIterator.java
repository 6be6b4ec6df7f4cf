/*
 * Iterates chars from a start to an inclusive end by a signed step. hasNextValue decides up front
 * whether any value exists, and iteration ends when the current value equals the end.
 */
package com.cyvodex.ad;
import kotlin.collections.CharIterator;
import kotlin.jvm.internal.Intrinsics;

import java.util.NoSuchElementException;

public final class CharRangeIterator extends CharIterator {
    public final int last;
    public int next;
    public final int step;
    public boolean hasNextValue;

    /**
     * For a positive step a value exists only if start <= end; otherwise, zero step included, only
     * if start >= end. For example, ('a','c',1) yields a, b, c, while ('c','a',1) yields nothing.
     */
    public CharRangeIterator(char c, char c2, int i) {
        this.step = i;
        this.last = (int) c2;
        boolean z = false;
        if (i > 0) {
            z = Intrinsics.compare(c, c2) <= 0;
        } else {
            if (Intrinsics.compare(c, c2) >= 0) {
                z = true;
            }
        }
        this.hasNextValue = z;
        this.next = this.hasNextValue ? (int) c : this.last;
    }

    public final int getStep() {
        return this.step;
    }

    @Override
    public char nextChar() {
        int i = this.next;
        if (i != this.last) {
            this.next = this.step + i;
        } else {
            if (!this.hasNextValue) {
                throw new NoSuchElementException();
            }
            // The end value is returned once and then hasNextValue is cleared, so a further call
            // throws NoSuchElementException.
            this.hasNextValue = false;
        }
        return (char) i;
    }

    @Override
    public boolean hasNext() {
        return this.hasNextValue;
    }
}
