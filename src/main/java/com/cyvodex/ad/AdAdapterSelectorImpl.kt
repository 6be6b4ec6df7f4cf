/*
 * Tries each ad in list order: it loads the ad's adapter class by reflection, checks that the
 * class fits the expected adapter type, builds it and loads it, and returns the first adapter
 * whose load succeeds. Each failure goes to handleAdError, which records it, logs it, reports it
 * to the event listener and fires the ad's general VAST error tracker; the loop then moves to the
 * next ad. A TimeoutCancellationException stops the loop at once, fires the media-fetch-timeout
 * tracker and throws SASAdLoadingTimeoutException. If no ad loads, SASAdLoadingException is
 * thrown. Both exception messages list the errors collected so far, keyed by insertion id.
 */
package com.cyvodex.ad

import android.content.Context
import com.callara.displaysdk.coresdkdisplay.vast.i.j.VAST_LINEAR_ERROR_GENERAL
import com.callara.displaysdk.coresdkdisplay.vast.i.j.VAST_LINEAR_ERROR_MEDIA_FETCH_TIMEOUT
import com.callara.displaysdk.exception.SASAdLoadingException
import com.callara.displaysdk.exception.SASAdLoadingTimeoutException
import com.callara.displaysdk.exception.SASInvalidAdapterException
import com.callara.displaysdk.exception.SASMediationErrorException
import com.callara.displaysdk.exception.SASMediationNoFillException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * The factory lets callers supply their own VastErrorHandler; by default it builds a
 * DefaultVastErrorHandler around the given logger.
 */
internal class AdAdapterSelectorImpl (
    private val context: Context,
    private val vastErrorHandlerFactory: (RemoteLogger) -> VastErrorHandler = { createVastErrorHandler(it) }
) : AdAdapterSelector {

    override suspend fun <T : AdAdapter> selectAdapter(
        expectedAdapterInterface: Class<T>,
        ads: List<Ad>,
        remoteLoggerManager: AdEventListener,
        openMeasurementManager: AdRequestContext,
        customerFeedbackController: AdCallback,
        contextInfo: ContextInfo,
        adAdapterCustomizationFactories: AdAdapterCustomizationFactories?
    ): AdLoadResult<T> {

        // One handler is built per call and shared by the timeout path and handleAdError, so both
        // report through the same listener.
        val vastErrorHandler = vastErrorHandlerFactory(remoteLoggerManager)

        // Holds insertion id and exception pairs in ad order; a null id is printed as "unknown" in
        // the final message.
        val encounteredExceptions = mutableListOf<Pair<String?, Exception>>()
        
        // Extract common error handling logic into a lambda
        val exceptionHandler: (Ad, Exception) -> Unit = { ad, e ->
            handleAdError(encounteredExceptions, remoteLoggerManager, vastErrorHandler, ad, e)
        }

        // This is set at most once, because the loop breaks right after assigning it.
        var timeoutError: Pair<Ad, TimeoutCancellationException>? = null
        // With an empty list the loop never runs and a SASAdLoadingException with only the base
        // message is thrown.
        for (ad in ads) {
            try {
                val baseAd = BaseAd.create(ad)
                // inform event tracker about current creative
                remoteLoggerManager.creativeId = ad.creativeId
                remoteLoggerManager.campaignId = ad.campaignId
                remoteLoggerManager.adapterClassName = ad.adapterClassName
                // A null adapterTypeId is passed to fromInt as -1.
                remoteLoggerManager.adapterType = AdEventTracker.AdapterType.fromInt(ad.adapterTypeId ?: -1)
                remoteLoggerManager.error = null

                // Resolve and instantiate the adapter class
                val channelClass = Class.forName(ad.adapterClassName)

                // This check runs before the constructor call, so the unchecked cast below only
                // gets classes that implement T; the exception thrown here is caught by the
                // generic catch and recorded for this ad.
                if (!expectedAdapterInterface.isAssignableFrom(channelClass)) {
                    throw SASInvalidAdapterException(
                        "A $channelClass was received but a subclass of $expectedAdapterInterface was expected."
                    )
                }

                // A missing or unusable no-argument constructor throws here, and that exception is
                // recorded as this ad's error.
                val adapter = channelClass.getDeclaredConstructor().newInstance() as T

                // Log loading time
                val startLoadTime = System.currentTimeMillis()
                // A TimeoutCancellationException thrown during this load is handled separately
                // below and ends the whole selection.
                adapter.loadAd(
                    context, ad, remoteLoggerManager, openMeasurementManager, customerFeedbackController, contextInfo,
                    adAdapterCustomizationFactories
                )
                // The time is wall-clock: a start of 1200 and an end of 1450 logs 250 ms.
                val endLoadTime = System.currentTimeMillis()
                SdkLogging.logger.log(
                    TAG,
                    "LoadAd for adapter ${ad.adapterClassName} took ${endLoadTime - startLoadTime} ms"
                )
                return AdLoadResult(adapter, ad, baseAd)
            } catch (e: TimeoutCancellationException) {
                timeoutError = ad to e
                break // Exit loop on timeout, handle outside
            } catch (e: ClassNotFoundException) {
                // The ClassNotFoundException is replaced by a message that names the insertion id
                // and the class; the original exception is not kept.
                exceptionHandler(ad, SASInvalidAdapterException(
                    "The ad whose insertion id is ${ad.insertionId} wants to use the adapter class '${ad.adapterClassName}', " +
                            "but this class can not be found. Please be sure your SDK is up-to-date."))
            } catch (e: Exception) {
                exceptionHandler(ad, e)
            }
        }

        // A timeout takes priority over earlier failures, and ads after the one that timed out are
        // never tried.
        if (timeoutError != null) {
            val (ad, e) = timeoutError
            SdkLogging.logger.log(TAG, e.toString())
            // A timeout goes to onTimeout only; it is not added to encounteredExceptions or passed
            // to onLoadError.
            remoteLoggerManager.onTimeout(e)

            // Use ErrorHandler to track using VAST trackers if available
            ad.errorUrl?.let {
                vastErrorHandler.track(
                    VAST_LINEAR_ERROR_MEDIA_FETCH_TIMEOUT, ad.errorTag, it
                )
            }

            SdkLogging.logger.log(
                TAG,
                "Timeout hit while loading ad whose insertion id is ${ad.insertionId}"
            )

            // If it's a timeout error, throw a SASAdLoadingTimeoutException
            var errorMessage = "Timeout hit while loading ad whose insertion id is ${ad.insertionId}"

            // Append previously encountered errors
            if (encounteredExceptions.isNotEmpty()) {
                // With two earlier failures, the message gets this header followed by two lines,
                // each formatted as "- insertion id <id>: <exception>".
                errorMessage += "\nPreviously encountered error per ad:\n"
                encounteredExceptions.forEach {
                    val insertionIDStr = if (it.first != null) "${it.first}" else "unknown"
                    errorMessage += "- insertion id $insertionIDStr: ${it.second}\n"
                }
            }

            throw SASAdLoadingTimeoutException(errorMessage)
        } else {
            // Build error message when no adapter could load an ad
            var errorMessage = "No valid adapter could be found to successfully load and render an ad"
            if (encounteredExceptions.isNotEmpty()) {
                errorMessage += "\nDetailed error per ad:\n"
                encounteredExceptions.forEach {
                    val adIdStr = if (it.first != null) "${it.first}" else "unknown"
                    errorMessage += "- insertion id $adIdStr: ${it.second}\n"
                }
            }
            throw SASAdLoadingException(errorMessage)
        }
    }

    companion object {
        private const val TAG = "SASAdAdapterSelectorImpl"

        @JvmStatic
        fun createVastErrorHandler(remoteLogger: RemoteLogger): DefaultVastErrorHandler =
            DefaultVastErrorHandler(remoteLogger)

        // Records, logs and reports an error encountered while loading an ad
        private fun handleAdError(
            encounteredExceptions: MutableList<Pair<String?, Exception>>,
            remoteLoggerManager: AdEventListener,
            vastErrorHandler: VastErrorHandler,
            ad: Ad,
            e: Exception
        ) {
            encounteredExceptions.add(Pair(ad.insertionId, e))
            SdkLogging.logger.log(TAG, e.toString())

            // Mediation errors go to onMediationError, no-fill is reported to neither callback,
            // and every other error goes to onLoadError.
            if (e is SASMediationErrorException) {
                remoteLoggerManager.onMediationError(e)
            } else if (e !is SASMediationNoFillException) {
                remoteLoggerManager.onLoadError(e)
            }

            // Use ErrorHandler to track using VAST trackers if available
            ad.errorUrl?.let {
                vastErrorHandler.track(
                    VAST_LINEAR_ERROR_GENERAL, ad.errorTag, it
                )
            }
        }
    }
}
