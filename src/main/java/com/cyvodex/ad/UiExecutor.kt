package com.cyvodex.ad

import android.os.Handler
import android.os.Looper

/**
 * Runs blocks on the main thread, after the current message.
 */
object UiExecutor {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
