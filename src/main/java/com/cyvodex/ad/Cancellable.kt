package com.cyvodex.ad

/** A pending wait that can be dropped. */
fun interface Cancellable {
    fun cancel()
}
