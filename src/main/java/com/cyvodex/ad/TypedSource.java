/*
 * Joins a disposable ValueSource2 with access to an underlying value source.
 */
package com.cyvodex.ad;

public interface TypedSource extends ValueSource2, Disposable {
   ValueSource2 getValueSource();
}
