/*
 * Wraps a single value of any type, possibly null, that can be read and replaced through the
 * Mutable interface or through the public field directly.
 */
package com.cyvodex.ad;
import org.apache.commons.lang3.mutable.Mutable;

import java.io.Serializable;

public class MutableValue<T> implements Mutable<T>, Serializable {
    private static final long serialVersionUID = 86241875189L;
    public T value;

    public MutableValue() {
    }

    public MutableValue(T value) {
        this.value = value;
    }

    /**
     * Equal only to an instance of exactly the same class whose value is either also null or equal
     * by value.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (getClass() == obj.getClass()) {
            Object otherValue = ((MutableValue<?>) obj).value;
            return this.value == null ? otherValue == null : this.value.equals(otherValue);
        }
        return false;
    }

    @Override // com.cyvodex.ad.ValueHolder3
    public T getValue() {
        return this.value;
    }

    /**
     * Returns 0 for null, consistent with equals, which treats two null values as equal.
     */
    @Override
    public int hashCode() {
        T t = this.value;
        if (t == null) {
            return 0;
        }
        return t.hashCode();
    }

    @Override // com.cyvodex.ad.ValueHolder3
    public void setValue(T t) {
        this.value = t;
    }

    @Override
    public String toString() {
        T t = this.value;
        return t == null ? "null" : t.toString();
    }
}
