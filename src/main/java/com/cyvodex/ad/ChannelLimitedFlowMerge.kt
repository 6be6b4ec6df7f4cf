/*
 * Merges several flows into one by collecting each of them concurrently into the producer channel
 * that ChannelFlow sets up, so items arrive in whatever order the sources emit them. Context,
 * buffer size and overflow policy come from the constructor, and fused operators rebuild the merge
 * through create with the same source list.
 */
package com.cyvodex.ad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@OptIn(ExperimentalCoroutinesApi::class, InternalCoroutinesApi::class)
class ChannelLimitedFlowMerge<T>(
    private val flows: Iterable<Flow<T>>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collectTo(scope: ProducerScope<T>) {
        val collector = SendingCollector(scope)

        // Each source flow gets its own child coroutine, and all of them share one
        // SendingCollector; the producer waits for every child, so the merged flow ends only after
        // the last source completes.
        flows.forEach {
            scope.launch {
                it.collect(collector)
            }
        }
    }

    /**
     * ChannelFlow calls this when operators such as buffer or flowOn fuse, so the copy keeps the
     * same sources under the new settings.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        ChannelLimitedFlowMerge(flows, context, capacity, onBufferOverflow)

    override fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> =
        super.produceImpl(scope)
}
