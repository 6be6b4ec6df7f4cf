/*
 * Adds a no-argument produce method returning an Object to Hilt's GeneratedComponentManager
 * contract.
 */
package com.cyvodex.ad;

import dagger.hilt.internal.GeneratedComponentManager;

public interface ObjectProducer extends GeneratedComponentManager<Object> {
    Object produce();
}
