package com.cyvodex.ad

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import com.cyvodex.ad.Call
import com.cyvodex.ad.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Provides the ability to make a 'Call' suspendable
 */

suspend fun Call.executeSuspend(): String {
    // This stays empty when the response has no body.
    var responseString = ""
    var ioException: IOException? = null
    val waiter = Channel<Unit>(Channel.CONFLATED)
    this.enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // The buffered send returns at once, so the callback thread is not held until receive.
            runBlocking {
                ioException = e
                waiter.send(Unit)
            }
        }
        override fun onResponse(call: Call, response: Response) {
            runBlocking {
                response.use {
                    // The body is fully read before the message is sent to our coroutine
                    // this means using `use` and `responseString` are both safe
                    try {
                        val body = it.body
                        if (body != null) {
                            responseString = body.string()
                        }
                    } catch (e: IOException) {
                        ioException = e
                    }
                    waiter.send(Unit)
                }
            }
        }
    })

    // Suspends until one of the callbacks sends to `waiter`
    waiter.receive()
    // A local copy of the captured var allows the smart cast needed to throw it.
    val exception = ioException
    if (exception != null) {
        throw exception
    }
    return responseString

}
