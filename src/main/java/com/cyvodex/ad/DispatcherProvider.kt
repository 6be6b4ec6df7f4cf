package com.cyvodex.ad

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher SDK set-up and consent updates run on, off the main thread. */
object DispatcherProvider {
    @JvmStatic
    fun get(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = get()
}
