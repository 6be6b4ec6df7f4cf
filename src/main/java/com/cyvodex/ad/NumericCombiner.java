/*
 * Stores one boxed Double or Float and passes it to the NumericOps routine chosen by whether the
 * first operand is a Double. Both operands and the value must share that type, or the casts throw.
 */
package com.cyvodex.ad;

public class NumericCombiner extends ValueCombiner {
    public Object value;

    public NumericCombiner(double d) {
        this.value = Double.valueOf(d);
    }

    @Override
    public void combine(Object obj, Object obj2) {
        if (obj instanceof Double) {
            NumericOps.onDoubles((Double) obj, (Double) obj2, (Double) this.value);
        } else {
            NumericOps.onFloats((Float) obj, (Float) obj2, (Float) this.value);
        }
    }

    public NumericCombiner(float f) {
        this.value = Float.valueOf(f);
    }
}
