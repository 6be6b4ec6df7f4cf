/*
 * Turns an exception from a provider's initialization coroutine into an error report and an
 * INITIALIZATION_ERROR result for the ad type's callback.
 */
package com.cyvodex.ad.companion.display.providers

import com.cyvodex.ad.ExceptionReporter
import com.cyvodex.ad.ProviderResult
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.display.providers.controller.AdProviderCallback
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Uses CoroutineExceptionHandler as its context key, so adding it to a coroutine context installs
 * it as that context's exception handler.
 */
internal class InitializationErrorHandler(
        val callback: AdProviderCallback,
        val adType: AdType
) :
        CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ExceptionReporter.report(exception)
        callback.onAdProviderResult(ProviderResult.INITIALIZATION_ERROR, adType)
    }
}
