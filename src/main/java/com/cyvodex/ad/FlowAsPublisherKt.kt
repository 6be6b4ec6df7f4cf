/*
 * Adapts a receive channel into a Reactive Streams publisher whose coroutine drains the channel
 * into the subscriber.
 */
package com.cyvodex.ad

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.reactive.publish
import org.reactivestreams.Publisher
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Hidden level removes the function from source use while already compiled callers can still link
 * to it.
 */
@Deprecated(
    level = DeprecationLevel.HIDDEN,
    message = "Deprecated in the favour of consumeAsFlow()",
    replaceWith = ReplaceWith("this.consumeAsFlow().asPublisher(context)", "kotlinx.coroutines.flow.consumeAsFlow"),
)
fun <T> ReceiveChannel<T>.asPublisher2(context: CoroutineContext = EmptyCoroutineContext): Publisher<T> {
    val source = this
    return publish(context) {
        // Each send suspends until the subscriber requests more, so the channel is read only as
        // fast as demand allows.
        for (e in source) send(e)
    }
}
