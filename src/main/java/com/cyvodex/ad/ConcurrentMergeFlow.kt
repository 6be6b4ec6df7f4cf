/*
 * Merges the flows emitted by an outer flow into one channel-backed flow, collecting at most
 * concurrency inner flows at once. Each inner flow runs in its own coroutine in the producer
 * scope, gated by a semaphore. All inner flows send through one shared SendingCollector, so their
 * values interleave in arrival order.
 */
package com.cyvodex.ad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.SendingCollector
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
internal class ConcurrentMergeFlow<T>(
    private val flowOfFlows: Flow<Flow<T>>,
    private val concurrency: Int,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    /**
     * Called when the flow is fused with operators such as buffer or flowOn. It keeps the source
     * and the limit and takes the new context and buffer settings.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = ConcurrentMergeFlow(flowOfFlows, concurrency, context, capacity, onBufferOverflow)

    override fun additionalToStringProps(): String = "concurrency=$concurrency"

    override suspend fun collectTo(scope: ProducerScope<T>) {
        // Concurrency must be positive, because Semaphore rejects zero or negative permits.
        val semaphore = Semaphore(concurrency)
        val sendingCollector = SendingCollector(scope)
        val currentJob = coroutineContext[Job]
        flowOfFlows.collect(MergeEmitter(currentJob, semaphore, scope, sendingCollector))
    }

    override fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> =
        scope.produce(context, capacity) { collectTo(this) }


    class MergeEmitter<T>(
        private val job: Job?,
        private val semaphore: Semaphore,
        private val scope: ProducerScope<T>,
        private val sendingCollector: SendingCollector<T>
    ) : FlowCollector<Flow<T>> {

        override suspend fun emit(value: Flow<T>) {
            // Throws CancellationException once the collecting job is cancelled, so no new inner
            // flows start.
            job?.ensureActive()

            // Suspends the outer collection while concurrency inner flows are running. With
            // concurrency 2, a third inner flow waits here until one of the first two completes.
            semaphore.acquire()
            scope.launch {
                try {
                    value.collect(sendingCollector)
                } finally {
                    // Released in finally, so a failing or cancelled inner flow still frees its
                    // permit.
                    semaphore.release()
                }
            }
        }
    }
}
