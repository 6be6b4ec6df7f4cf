/*
 * A mutable int holder that is also a Number, so one counter object can be passed around and
 * updated in place while still converting to long, float or double and sorting by value. Every
 * mutator works on the single public value field with plain int arithmetic, so results wrap on
 * overflow, and Number arguments are narrowed through intValue first.
 */
package com.cyvodex.ad;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.mutable.Mutable;

public class MutableInteger extends Number implements Comparable<MutableInteger>, Mutable<Number> {
    private static final long serialVersionUID = 512176391864L;
    /**
     * Public, so callers can read or change it directly without going through the methods below.
     */
    public int value;

    public MutableInteger() {
    }

    public MutableInteger(int value) {
        this.value = value;
    }

    /**
     * Narrows through intValue, so a Double of 3.9 stores 3.
     */
    public MutableInteger(Number value) {
        this.value = value.intValue();
    }

    /**
     * Throws NumberFormatException when the text is not a decimal int.
     */
    public MutableInteger(String value) {
        this.value = Integer.parseInt(value);
    }

    public void add(int delta) {
        this.value += delta;
    }

    public void add(Number delta) {
        this.value += delta.intValue();
    }

    public int addAndGet(int delta) {
        this.value += delta;
        return this.value;
    }

    public int addAndGet(Number delta) {
        this.value += delta.intValue();
        return this.value;
    }

    public double doubleValue() {
        return (double) this.value;
    }

    /**
     * Orders by the held int; a null argument fails on the field read.
     */
    public int compareTo(MutableInteger mi) {
        return NumberUtils.compare(this.value, mi.value);
    }

    /**
     * Equal only to another MutableInteger holding the same int; hashCode returns that int, so the
     * two stay consistent.
     */
    public boolean equals(Object obj) {
        return (obj instanceof MutableInteger) && this.value == ((MutableInteger) obj).intValue();
    }

    public void decrement() {
        this.value--;
    }

    public float floatValue() {
        return (float) this.value;
    }

    public int decrementAndGet() {
        this.value--;
        return this.value;
    }

    /**
     * Returns the value from before the add: with value 5, getAndAdd(3) returns 5 and leaves 8
     * stored.
     */
    public int getAndAdd(int delta) {
        int result = this.value;
        this.value += delta;
        return result;
    }

    public int hashCode() {
        return this.value;
    }

    public int getAndAdd(Number delta) {
        int result = this.value;
        this.value += delta.intValue();
        return result;
    }

    public int intValue() {
        return this.value;
    }

    public int getAndDecrement() {
        int result = this.value;
        this.value--;
        return result;
    }

    public int getAndIncrement() {
        int result = this.value;
        this.value++;
        return result;
    }

    public Integer getValue() {
        return Integer.valueOf(this.value);
    }

    public long longValue() {
        return (long) this.value;
    }

    public void increment() {
        this.value++;
    }

    public int incrementAndGet() {
        this.value++;
        return this.value;
    }

    public void set(int value) {
        this.value = value;
    }

    public void setValue(Number value) {
        this.value = value.intValue();
    }

    public void subtract(int delta) {
        this.value -= delta;
    }

    public void subtract(Number delta) {
        this.value -= delta.intValue();
    }

    public Integer boxed() {
        return Integer.valueOf(intValue());
    }

    public String toString() {
        return String.valueOf(this.value);
    }
}
