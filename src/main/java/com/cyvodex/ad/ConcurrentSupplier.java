/*
 * Supplies a value of type T through get, which may throw the checked ConcurrentException from
 * Apache Commons Lang.
 */
package com.cyvodex.ad;

import org.apache.commons.lang3.concurrent.ConcurrentException;

public interface ConcurrentSupplier<T> {
    T get() throws ConcurrentException;
}
