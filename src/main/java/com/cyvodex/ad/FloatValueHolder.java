/*
 * A ValueHolder whose value is read as a primitive float.
 */
package com.cyvodex.ad;

public interface FloatValueHolder extends ValueHolder {
     float getValue();
}
