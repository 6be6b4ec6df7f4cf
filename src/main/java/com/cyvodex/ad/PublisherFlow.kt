/*
 * Turns a Publisher into a Kotlin Flow built on ChannelFlow, so buffer and flowOn settings are
 * folded into new instances through create. If no dispatcher was requested, or it matches the
 * collector's, collection runs collectImpl in the caller's coroutine. Otherwise it goes through
 * produceImpl in its own scope, which comes back into collectImpl via collectTo. collectImpl
 * subscribes a G33 built from getBufferSize and calls its b method after each batch of that many
 * emitted items.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cyvodex.ad

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.plus
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.SendingCollector
import com.cyvodex.ad.Publisher

@OptIn(InternalCoroutinesApi::class)
class PublisherFlow<T>(
    val publisher: Publisher<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collect(collector: FlowCollector<T>) {
        val currentContext = currentCoroutineContext()
        val thisDispatcher = context[ContinuationInterceptor]
        // Same dispatcher (or none requested): subscribe directly in the collecting coroutine
        if (thisDispatcher == null || thisDispatcher == currentContext[ContinuationInterceptor]) {
            // Joins this flow's context onto the collector's, so its other elements apply while
            // values are emitted in the calling coroutine.
            collectImpl(currentContext + context, collector)
        } else {
            collectSlowPath(collector)
        }
    }

    override suspend fun collectTo(scope: ProducerScope<T>) {
        // Runs in the producer coroutine, where SendingCollector sends each emitted value into the
        // scope's channel for the consumer side of produceImpl.
        collectImpl(scope.coroutineContext, SendingCollector(scope.channel))
    }

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> {
        // Keeps the same publisher, so only the context and buffering settings change when
        // operators fuse.
        return PublisherFlow(publisher, context, capacity, onBufferOverflow)
    }

    // Number of items requested from the publisher at a time
    private fun getBufferSize(): Long =
            if (onBufferOverflow == BufferOverflow.SUSPEND) {
                // Example: RENDEZVOUS gives 1, UNLIMITED gives Long.MAX_VALUE and capacity 8 gives
                // 8, while any other value below 1 fails the check with IllegalStateException.
                when (capacity) {
                    Channel.BUFFERED -> Channel.CHANNEL_DEFAULT_CAPACITY.toLong()
                    Channel.RENDEZVOUS -> 1
                    Channel.UNLIMITED -> Long.MAX_VALUE
                    else -> {
                        check(capacity >= 1)
                        capacity.toLong()
                    }
                }
            } else {
                // Overflow policies that drop values never suspend, so the batch size is
                // unbounded.
                Long.MAX_VALUE
            }

    private suspend fun collectImpl(context: CoroutineContext, collector: FlowCollector<T>) {
        val channel = G33<T>(capacity, onBufferOverflow, getBufferSize())
        F33.e(publisher, context).subscribe(channel)
        try {
            var receivedCount = 0L
            while (true) {
                // A null from c() ends collection normally.
                val value = channel.c() ?: break
                // Checked before each emit, so a cancelled collector stops without passing on
                // further values.
                currentCoroutineContext().ensureActive()
                collector.emit(value)
                receivedCount++
                if (receivedCount == getBufferSize()) {
                    // With batch size 8, b() runs after items 8, 16, 24 and so on, while with
                    // Long.MAX_VALUE the count does not reach it in practice.
                    channel.b()
                    receivedCount = 0
                }
            }
        } finally {
            // Runs whether the loop ends normally, emit throws or the coroutine is cancelled.
            channel.a()
        }
    }

    private suspend fun collectSlowPath(collector: FlowCollector<T>) {
        coroutineScope {
            collector.emitAll(produceImpl(this + context))
        }
    }
}
