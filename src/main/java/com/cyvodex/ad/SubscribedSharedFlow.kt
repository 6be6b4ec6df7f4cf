/*
 * Passes every SharedFlow member through to upstream except collect, which wraps each collector in
 * SubscribedFlowCollector together with collectBlock.
 */
package com.cyvodex.ad

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class SubscribedSharedFlow<T>(
    private val upstream: SharedFlow<T>,
    private val collectBlock: suspend FlowCollector<T>.() -> Unit,
) :
    SharedFlow<T> by upstream {

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        upstream.collect(SubscribedFlowCollector(collector, collectBlock))
    }
}
