/*
 * Passes every exception it receives to ExceptionReporter; AdCompanion puts it in its
 * provider-startup coroutine context.
 */
package com.cyvodex.ad.companion.base

import com.cyvodex.ad.ExceptionReporter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ExceptionReporter.report(exception)
    }
}
