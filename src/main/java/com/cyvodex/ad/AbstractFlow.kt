/*
 * Each collect wraps the collector in a SafeCollector tied to the caller's coroutine context and
 * passes it to the subclass's e.
 */
package com.cyvodex.ad

import kotlin.coroutines.coroutineContext

public abstract class AbstractFlow<T> : Flow<T>, rK<T> {
    public abstract suspend fun e(collector: FlowCollector<T>)
    final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            e(safeCollector)
        } finally {
            // Runs in finally, so release happens even when e throws.
            safeCollector.releaseIntercepted()
        }
    }
}
