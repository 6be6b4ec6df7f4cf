/*
 * These count a flow's elements, optionally only those matching a predicate, by collecting it to
 * completion.
 */
package com.cyvodex.ad

import kotlinx.coroutines.flow.Flow

suspend fun <T> Flow<T>.count(): Int {
    var i = 0
    collect {
        ++i
    }
    return i
}

suspend fun <T> Flow<T>.count(predicate: suspend (T) -> Boolean): Int {
    var i = 0
    collect { value ->
        if (predicate(value)) {
            ++i
        }
    }
    return i
}
