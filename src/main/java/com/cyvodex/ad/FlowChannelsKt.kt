package com.cyvodex.ad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed
import kotlinx.coroutines.flow.ChannelAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.ensureActive
import kotlinx.coroutines.flow.internal.asChannelFlow

/**
 * Emits all elements of [channel] and cancels it afterwards.
 */
suspend fun <T> FlowCollector<T>.emitAll(
    channel: ReceiveChannel<T>
) = emitAllImpl(channel, consume = true)

private suspend fun <T> FlowCollector<T>.emitAllImpl(
    channel: ReceiveChannel<T>,
    consume: Boolean
) {
    // Runs before the try block, so if the collector is already cancelled this throws without
    // cancelling the channel.
    ensureActive()

    var cause: Throwable? = null

    try {
        for (element in channel) emit(element)
    } catch (e: Throwable) {
        // Recorded so the channel is cancelled with the real failure; on normal completion the
        // cause stays null.
        cause = e
        throw e
    } finally {
        // With consume false the channel stays open for other receivers.
        if (consume) {
            channel.cancelConsumed(cause)
        }
    }
}

/**
 * Flow over this channel that cancels the channel when the collection completes.
 */
fun <T> ReceiveChannel<T>.consumeAsFlow(): Flow<T> = ChannelAsFlow(this, consume = true)

/**
 * Flow over this channel that leaves the channel open when the collection completes.
 */
fun <T> ReceiveChannel<T>.receiveAsFlow(): Flow<T> = ChannelAsFlow(this, consume = false)

fun <T> Flow<T>.produceIn(scope: CoroutineScope): ReceiveChannel<T> =
    asChannelFlow().produceImpl(scope)
