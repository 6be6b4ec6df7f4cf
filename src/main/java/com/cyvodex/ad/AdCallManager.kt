/*
 * Performs one ad request. A builder made by the injectable factory from the request info and
 * remote config supplies the URL and parameters, and the executor fetches the markup. Each outcome
 * is reported to the listener and then returned or rethrown as an SAS exception: onRequest comes
 * first, then onResponse, onTimeout or onFailure.
 */
package com.cyvodex.ad

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.exception.SASAdCallFailureException
import com.callara.displaysdk.exception.SASAdCallTimeoutException
import com.callara.displaysdk.exception.SASNoAdException
import kotlinx.coroutines.TimeoutCancellationException

class AdCallManager(
    private val contextInfo: AdContextInfo,
    private val adRequestExecutor: AdRequestExecutor = DefaultAdRequestExecutor(),
    private val adRequestBuilderFactory: (AdRequestInfo, SCSRemoteConfig) -> AdRequestBuilder = { adRequestInfo, remoteConfig ->
        AdRequestBuilderImpl(
            adRequestInfo = adRequestInfo,
            contextInfo = contextInfo,
            remoteConfig = remoteConfig
        )
    }
) : AdCallExecutor {

    /**
     * @param adRequestInfo information about request
     * @param config remote configuration used to build the request
     * @throws SASNoAdException when the response body is empty
     * @throws SASAdCallTimeoutException when the call times out
     * @throws SASAdCallFailureException when the call fails
     * @return body of response
     */

    override suspend fun performAdCall(adRequestInfo: AdRequestInfo, config: SCSRemoteConfig, remoteLoggerManager: AdEventListener): String? {
        // A fresh builder is made on each call, so the URL and params reflect this call's request
        // info and config.
        val adRequestBuilder = adRequestBuilderFactory(adRequestInfo, config)
        val url = adRequestBuilder.url
        val params = adRequestBuilder.params

        try {
            remoteLoggerManager.onRequest(adRequestInfo.requestId, url, params)

            val adMarkup = adRequestExecutor.execute(url, params)

            // Only an empty string counts as no ad; a body of whitespace is returned as markup.
            // onResponse gets the flag before the throw, so empty responses are still logged.
            val responseBodyBlank = adMarkup.isEmpty()
            remoteLoggerManager.onResponse(adMarkup, responseBodyBlank)
            if (responseBodyBlank) {
                throw SASNoAdException("The server did not return any ad.")
            }
            return adMarkup
        } catch (timeout: TimeoutCancellationException) {
            // This catch must stay ahead of the generic one, because TimeoutCancellationException
            // is itself an Exception and would otherwise be reported as a plain failure.
            remoteLoggerManager.onTimeout(timeout)
            throw SASAdCallTimeoutException("Timeout hit during ad call.")
        } catch (e: Exception) {
            // The SASNoAdException thrown inside the try lands here and is rethrown untouched, so
            // it is neither passed to onFailure nor wrapped.
            when (e) {
                is SASNoAdException -> throw e // already handled
                else -> {
                    remoteLoggerManager.onFailure(e)
                    // A null cause message becomes an empty string.
                    throw SASAdCallFailureException(e.message ?: "")
                }
            }
        }
    }
}
