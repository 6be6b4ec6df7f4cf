/*
 * A NumericBase that also exposes its value as double and long.
 */
package com.cyvodex.ad;

public interface PrimitiveNumber extends NumericBase {
    double asDouble();

    long asLong();
}
