package com.cyvodex.ad

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Exceptions escaping the rotator's coroutines are reported, not rethrown.
 */
object OMPExceptionHandler {
    fun handler(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        ExceptionReporter.report(throwable)
    }
}
