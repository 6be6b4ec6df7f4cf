/*
 * Enriches a list of ads with data from VAST, keeping input order. Each ad with a non-blank VAST
 * url or markup has its markup downloaded through urlDownloaderLambda when none is inline. That
 * markup goes to vastManagerFactory, whose manager returns inline ad data within timeoutMs, and
 * createAdFromInline merges that data into a copy of the ad. Ads without VAST pass through
 * unchanged, while ads whose fetch or parse fails or lacks a media url are logged and dropped.
 * Both the downloader and the factory are constructor parameters, so callers can replace them.
 */
package com.cyvodex.ad

import com.callara.displaysdk.coresdkdisplay.vast.k
import com.callara.displaysdk.coresdkdisplay.vast.l
import kotlin.coroutines.cancellation.CancellationException

/**
 * Processes list of [Ad] and returns a list with the [Ad]s fed from received VAST.
 * An [Ad] without VAST url or markup is kept as it is, an [Ad] whose VAST could not
 * be processed is left out of the output list.
 *
 * @param vastSiteId SAS site ID used for generating the VAST request parameters
 */
class VastProcessorImpl(
    vastSiteId: String?,
    private val timeoutMs: Long,
    sasLibraryInfo: SasLibraryInfo = DefaultSasLibraryInfo,
    private val vastManagerFactory: (vastMarkup: String, RemoteLoggerManager) -> VastManager = { vastMarkup, remoteLoggerManager ->
        val packageName = AdUtils.getContext()?.let { context -> context.toApplicationContext().packageName }
        l.b(vastMarkup)
            .l(false)
            .o(remoteLoggerManager)
            .p { l.j(packageName, "Callara", sasLibraryInfo.libraryVersion, vastSiteId) }
            .i()
    },
    private val urlDownloaderLambda: suspend (url: String) -> String =
        { url ->
            HttpClientProvider.getClient().newCall(
                HttpRequest.Builder().url(url).build()
            ).executeSuspend()
        }
) : VastProcessor {

    // Ads are handled one after another, so each VAST download and parse finishes before the next
    // ad starts.
    override suspend fun processAdsIfNeeded(
        ads: List<Ad>,
        remoteLoggerManager: RemoteLoggerManager
    ): List<Ad> {
        val outerAds = mutableListOf<Ad>()
        for (ad in ads) {
            // An ad with a url of only spaces and a null markup counts as non-VAST and is kept as
            // is.
            if (ad.vastUrl.isNullOrBlank() && ad.vastMarkup.isNullOrBlank()) {
                outerAds.add(ad)
                continue
            }

            // Load VAST XML from network unless the markup is already present
            var vastMarkup = ""
            // Keeps the failure so its message can be logged after the try; it stays null when no
            // exception was thrown.
            var exception: Exception? = null
            val vastAdDataList = try {
                // Inline markup wins over the url, so the cast of vastUrl only runs when markup is
                // blank, and the check above then guarantees the url is non-blank.
                vastMarkup = if (ad.vastMarkup.isNullOrBlank()) {
                    urlDownloaderLambda(ad.vastUrl as String)
                } else {
                    ad.vastMarkup
                }

                vastManagerFactory(vastMarkup, remoteLoggerManager).getVastAdInline(timeoutMs)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                exception = e
                null
            }
            if (vastAdDataList != null) {
                val outerAd = createAdFromInline(ad, vastAdDataList, vastMarkup)
                if (outerAd != null) {
                    outerAds.add(outerAd)
                } else {
                    SasLogger.logError(
                        "SASVastProcessorImpl",
                        "Could not find a valid media url in received VAST"
                    )
                }
            } else {
                SasLogger.logError(
                    "SASVastProcessorImpl",
                    exception?.message ?: "received VAST contains no ad"
                )
            }
        }
        return outerAds
    }

    companion object {

        /**
         * A duration offset becomes seconds and a percentage becomes its negative, so 25 percent
         * yields -25. Any other offset type gives null, as does a missing offset or a helper
         * result of -1 or below.
         */
        private fun parseDurationOffset(creative: k): Int? {
            var retOffset: Int? = null
            val offset = creative.i()?.let { VastOffsetUtils.parseDurationOffset(it).let { type -> Pair(type, it) } }

            offset?.let {
                when (it.first) {
                    VastOffsetUtils.OffsetType.DURATION -> {
                        val seconds = VastOffsetUtils.timeToSeconds(it.second)
                        if (seconds > -1) {
                            retOffset = seconds
                        }
                    }
                    VastOffsetUtils.OffsetType.PERCENTAGE -> {
                        val percentage = VastOffsetUtils.percentageToInt(it.second)
                        if (percentage > -1) {
                            retOffset = percentage * -1
                        }
                    }
                    else -> {

                    }
                }
            }
            return retOffset
        }

        /**
         * Returns null without a linear creative, linear or media url, which makes the caller drop
         * the ad. List fields keep the ad's entries first and append the VAST ones, treating null
         * as empty. Scalar fields prefer the ad's own value, except mediaUrl, vastRawData and
         * errorUrl, which always come from VAST.
         */
        fun createAdFromInline(ad: Ad, vastAdInline: VastAdInline, usedVastMarkup: String): Ad? {
            val linearCreative = vastAdInline.linearCreatives.firstOrNull() ?: return null
            val linear = linearCreative.h() ?: return null
            //linear media file url takes precedence over the original
            val mediaUrl = linear.l() ?: return null
            var objectMaxDuration = ad.objectMaxDuration
            var canBeSkipped = ad.canBeSkipped
            val type = ad.canBeSkipped
            // With canBeSkipped 2, both fields are rebuilt from the creative offset: a parsed
            // offset gives 0, no offset gives 1, and objectMaxDuration may become null.
            if (type == 2) {
                objectMaxDuration = parseDurationOffset(linearCreative)
                canBeSkipped = if (objectMaxDuration != null) 0 else 1
            }

            // clickUrl and errorUrl become null instead of empty lists when nothing is collected.
            return ad.copy(
                beacons = (ad.beacons ?: listOf()).plus(vastAdInline.impressionUrls),
                clickUrl = (ad.clickUrl ?: listOf()).plus(
                    linearCreative.b() ?: listOf()
                ).ifEmpty { null },
                adDescription = ad.adDescription ?: linearCreative.a(),
                impressionUrls = (ad.impressionUrls ?: listOf()).plus(vastAdInline.extraImpressionUrls()),
                thirdPartyViewability = (ad.thirdPartyViewability ?: listOf()).plus(vastAdInline.viewabilityUrls()),
                width = ad.width ?: linear.m().toInt(),
                height = ad.height ?: linear.g().toInt(),
                canBeSkipped = canBeSkipped,
                objectMaxDuration = objectMaxDuration,
                numSecondsBeforeSkip = ad.numSecondsBeforeSkip ?: linearCreative.f(),
                mediaUrl = mediaUrl,
                vastRawData = usedVastMarkup,
                progressEvents = (ad.progressEvents ?: listOf()).plus(vastAdInline.adVerification),
                errorUrl = vastAdInline.errorUrls.ifEmpty { null }
            )
        }
    }
}
